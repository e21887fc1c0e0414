/*
 * Fills the package-private @Inject fields of a LearnPresenter from Dagger providers. The
 * constructor, or create, stores one provider per dependency. injectMembers then calls get() on
 * each and passes the result to a static setter that assigns the field. A single MemoListDBHelper
 * provider serves both cardListDBHelper and memoListDBHelper.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class LearnPresenter_MembersInjector implements MembersInjector<LearnPresenter> {
  /**
   * Providers are kept instead of instances, so no dependency is created when the injector is
   * built, only when injectMembers asks for it.
   */
  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<CardToListDBHelper> cardToListDBHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<MemoListDBHelper> cardListDBHelperAndMemoListDBHelperProvider;

  private final Provider<ActionDBHelper> actionDBHelperProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<CardCountHelper> cardCountHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * Takes the providers in the order injectMembers uses them. That order follows LearnPresenter's
   * field order, except that the list provider covers two fields.
   */
  public LearnPresenter_MembersInjector(
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> cardListDBHelperAndMemoListDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.cardToListDBHelperProvider = cardToListDBHelperProvider;
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.cardListDBHelperAndMemoListDBHelperProvider =
        cardListDBHelperAndMemoListDBHelperProvider;
    this.actionDBHelperProvider = actionDBHelperProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.cardCountHelperProvider = cardCountHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  /**
   * Static factory that only forwards its arguments to the constructor.
   */
  public static MembersInjector<LearnPresenter> create(
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> cardListDBHelperAndMemoListDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new LearnPresenter_MembersInjector(
        memoCardDBHelperProvider,
        cardToListDBHelperProvider,
        dictionaryDbHelperProvider,
        langProfileDBHelperProvider,
        cardListDBHelperAndMemoListDBHelperProvider,
        actionDBHelperProvider,
        syncHelperProvider,
        cardCountHelperProvider,
        sharedPreferencesHelperProvider);
  }

  /**
   * Every get() call happens here, at injection time. If a provider throws, fields assigned
   * earlier in this sequence stay set and later ones keep their previous values.
   */
  @Override
  public void injectMembers(LearnPresenter instance) {
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectCardToListDBHelper(instance, cardToListDBHelperProvider.get());
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    // The shared provider is asked twice, once per field, so whether both fields hold the same
    // MemoListDBHelper depends on how that binding is scoped.
    injectCardListDBHelper(instance, cardListDBHelperAndMemoListDBHelperProvider.get());
    injectMemoListDBHelper(instance, cardListDBHelperAndMemoListDBHelperProvider.get());
    injectActionDBHelper(instance, actionDBHelperProvider.get());
    injectSyncHelper(instance, syncHelperProvider.get());
    injectCardCountHelper(instance, cardCountHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  /**
   * Each static setter writes one field directly, which works because the fields are
   * package-private and this class is in the same package. injectMembers uses them, and they can
   * also be called alone to set a single dependency.
   */
  public static void injectMemoCardDBHelper(
      LearnPresenter instance, MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectCardToListDBHelper(
      LearnPresenter instance, CardToListDBHelper cardToListDBHelper) {
    instance.cardToListDBHelper = cardToListDBHelper;
  }

  public static void injectDictionaryDbHelper(
      LearnPresenter instance, DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  public static void injectLangProfileDBHelper(
      LearnPresenter instance, LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectCardListDBHelper(
      LearnPresenter instance, MemoListDBHelper cardListDBHelper) {
    instance.cardListDBHelper = cardListDBHelper;
  }

  public static void injectMemoListDBHelper(
      LearnPresenter instance, MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectActionDBHelper(LearnPresenter instance, ActionDBHelper actionDBHelper) {
    instance.actionDBHelper = actionDBHelper;
  }

  public static void injectSyncHelper(LearnPresenter instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }

  public static void injectCardCountHelper(
      LearnPresenter instance, CardCountHelper cardCountHelper) {
    instance.cardCountHelper = cardCountHelper;
  }

  public static void injectSharedPreferencesHelper(
      LearnPresenter instance, SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
