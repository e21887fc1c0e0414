/*
 * Fills the @Inject fields of a GuessHearingPresenter from Dagger providers. The constructor and
 * create take one provider per dependency and only keep them. injectMembers then calls get() on
 * each provider and hands the value to the matching static inject method, which assigns the
 * package-visible field directly. A single MemoListDBHelper provider serves both cardListDBHelper
 * and memoListDBHelper, with a separate get() call for each. The static methods also let one field
 * be set on its own.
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

public final class GuessHearingPresenter_MembersInjector implements MembersInjector<GuessHearingPresenter> {
  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  /**
   * Shared by the two MemoListDBHelper fields; whether they receive one instance or two depends on
   * how this provider is bound.
   */
  private final Provider<MemoListDBHelper> cardListDBHelperAndMemoListDBHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<CardToListDBHelper> cardToListDBHelperProvider;

  private final Provider<ActionDBHelper> actionDBHelperProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<CardCountHelper> cardCountHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * Only stores the providers; no get() happens here, so dependencies are resolved at each
   * injectMembers call, not when this object is built.
   */
  public GuessHearingPresenter_MembersInjector(
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> cardListDBHelperAndMemoListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.cardListDBHelperAndMemoListDBHelperProvider = cardListDBHelperAndMemoListDBHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.cardToListDBHelperProvider = cardToListDBHelperProvider;
    this.actionDBHelperProvider = actionDBHelperProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.cardCountHelperProvider = cardCountHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  /**
   * Static factory that forwards all nine providers, in the same order, to the constructor.
   */
  public static MembersInjector<GuessHearingPresenter> create(
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> cardListDBHelperAndMemoListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new GuessHearingPresenter_MembersInjector(
        dictionaryDbHelperProvider,
        langProfileDBHelperProvider,
        cardListDBHelperAndMemoListDBHelperProvider,
        memoCardDBHelperProvider,
        cardToListDBHelperProvider,
        actionDBHelperProvider,
        syncHelperProvider,
        cardCountHelperProvider,
        sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(GuessHearingPresenter instance) {
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    // The same provider is asked twice, once for each MemoListDBHelper field.
    injectCardListDBHelper(instance, cardListDBHelperAndMemoListDBHelperProvider.get());
    injectMemoListDBHelper(instance, cardListDBHelperAndMemoListDBHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectCardToListDBHelper(instance, cardToListDBHelperProvider.get());
    injectActionDBHelper(instance, actionDBHelperProvider.get());
    injectSyncHelper(instance, syncHelperProvider.get());
    injectCardCountHelper(instance, cardCountHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  /**
   * Each static inject method writes its field without a null check, so passing null leaves that
   * field null.
   */
  public static void injectDictionaryDbHelper(GuessHearingPresenter instance,
      DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  public static void injectLangProfileDBHelper(GuessHearingPresenter instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectCardListDBHelper(GuessHearingPresenter instance,
      MemoListDBHelper cardListDBHelper) {
    instance.cardListDBHelper = cardListDBHelper;
  }

  public static void injectMemoListDBHelper(GuessHearingPresenter instance,
      MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectMemoCardDBHelper(GuessHearingPresenter instance,
      MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectCardToListDBHelper(GuessHearingPresenter instance,
      CardToListDBHelper cardToListDBHelper) {
    instance.cardToListDBHelper = cardToListDBHelper;
  }

  public static void injectActionDBHelper(GuessHearingPresenter instance,
      ActionDBHelper actionDBHelper) {
    instance.actionDBHelper = actionDBHelper;
  }

  public static void injectSyncHelper(GuessHearingPresenter instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }

  public static void injectCardCountHelper(GuessHearingPresenter instance,
      CardCountHelper cardCountHelper) {
    instance.cardCountHelper = cardCountHelper;
  }

  /**
   * Sets the field that checkIfShowingAvailable in the presenter reads and writes.
   */
  public static void injectSharedPreferencesHelper(GuessHearingPresenter instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
