/*
 * Dagger members injector for LearnHearingPresenter. It keeps one Provider for each helper type
 * and, when injectMembers runs, takes a value from each provider and writes it straight into the
 * presenter's package-visible fields through the static inject methods. The two MemoListDBHelper
 * fields are both fed from the single memoListDBHelperProvider. This injection must finish before
 * the presenter copies its fields into BaseLearningPresenter.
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

public final class LearnHearingPresenter_MembersInjector implements MembersInjector<LearnHearingPresenter> {
  /**
   * Providers are kept instead of values; nothing is fetched until injectMembers, so each
   * injection gets whatever the provider returns at that moment.
   */
  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<CardToListDBHelper> cardToListDBHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  /**
   * Serves both MemoListDBHelper fields of the presenter; there is no separate provider for
   * cardListDBHelper.
   */
  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  private final Provider<ActionDBHelper> actionDBHelperProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<CardCountHelper> cardCountHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * Takes one provider per distinct helper type, nine in all, because the two MemoListDBHelper
   * fields share one parameter.
   */
  public LearnHearingPresenter_MembersInjector(Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider, Provider<SyncHelper> syncHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.cardToListDBHelperProvider = cardToListDBHelperProvider;
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.memoListDBHelperProvider = memoListDBHelperProvider;
    this.actionDBHelperProvider = actionDBHelperProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.cardCountHelperProvider = cardCountHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  /**
   * Static factory with the same arguments as the constructor, returned as the MembersInjector
   * interface.
   */
  public static MembersInjector<LearnHearingPresenter> create(
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider, Provider<SyncHelper> syncHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new LearnHearingPresenter_MembersInjector(
        memoCardDBHelperProvider,
        cardToListDBHelperProvider,
        dictionaryDbHelperProvider,
        langProfileDBHelperProvider,
        memoListDBHelperProvider,
        actionDBHelperProvider,
        syncHelperProvider,
        cardCountHelperProvider,
        sharedPreferencesHelperProvider);
  }

  /**
   * Each line calls get() again at injection time, so injecting a second presenter asks every
   * provider anew.
   */
  @Override
  public void injectMembers(LearnHearingPresenter instance) {
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectCardToListDBHelper(instance, cardToListDBHelperProvider.get());
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    // get() is called once for each of the two fields; whether both receive one instance depends
    // on the provider's scope, because an unscoped javax.inject.Provider may return a new object
    // on every call.
    injectCardListDBHelper(instance, memoListDBHelperProvider.get());
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
    injectActionDBHelper(instance, actionDBHelperProvider.get());
    injectSyncHelper(instance, syncHelperProvider.get());
    injectCardCountHelper(instance, cardCountHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  /**
   * Each static method assigns one field directly, which works only because the fields are
   * non-private and this class shares the presenter's package.
   */
  public static void injectMemoCardDBHelper(
      LearnHearingPresenter instance, MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectCardToListDBHelper(
      LearnHearingPresenter instance, CardToListDBHelper cardToListDBHelper) {
    instance.cardToListDBHelper = cardToListDBHelper;
  }

  public static void injectDictionaryDbHelper(
      LearnHearingPresenter instance, DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  public static void injectLangProfileDBHelper(
      LearnHearingPresenter instance, LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  /**
   * Writes cardListDBHelper, which has the same type as memoListDBHelper but is a separate field.
   */
  public static void injectCardListDBHelper(
      LearnHearingPresenter instance, MemoListDBHelper cardListDBHelper) {
    instance.cardListDBHelper = cardListDBHelper;
  }

  public static void injectMemoListDBHelper(
      LearnHearingPresenter instance, MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectActionDBHelper(
      LearnHearingPresenter instance, ActionDBHelper actionDBHelper) {
    instance.actionDBHelper = actionDBHelper;
  }

  public static void injectSyncHelper(LearnHearingPresenter instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }

  public static void injectCardCountHelper(
      LearnHearingPresenter instance, CardCountHelper cardCountHelper) {
    instance.cardCountHelper = cardCountHelper;
  }

  /**
   * Sets the one field the presenter does not mirror into its base class; only
   * checkIfShowingAvailable reads it.
   */
  public static void injectSharedPreferencesHelper(
      LearnHearingPresenter instance, SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
