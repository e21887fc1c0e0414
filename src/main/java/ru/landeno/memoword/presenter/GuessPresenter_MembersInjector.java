/*
 * Fills GuessPresenter's injected fields from providers. create or the constructor stores one
 * provider for each dependency type without resolving any of them. injectMembers then calls get()
 * on each provider and writes the value through a matching static setter, in a fixed order. One
 * MemoListDBHelper provider serves two fields, so it is asked twice.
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

public final class GuessPresenter_MembersInjector implements MembersInjector<GuessPresenter> {
  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  /**
   * Shared by cardListDBHelper and memoListDBHelper. get() is called once for each field, so
   * whether both fields hold the same object depends on how the provider is bound.
   */
  private final Provider<MemoListDBHelper> cardListDBHelperAndMemoListDBHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<CardToListDBHelper> cardToListDBHelperProvider;

  private final Provider<ActionDBHelper> actionDBHelperProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<CardCountHelper> cardCountHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public GuessPresenter_MembersInjector(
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
   * Takes its parameters in the same order as the constructor, so swapping two providers of the
   * same type would swap the fields they fill.
   */
  public static MembersInjector<GuessPresenter> create(
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> cardListDBHelperAndMemoListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new GuessPresenter_MembersInjector(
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
  public void injectMembers(GuessPresenter instance) {
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    // The two calls that follow each call get() separately on the shared provider.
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
   * The static setters write package-private fields directly, which works because this class
   * shares the presenter's package; other code can use them to set a single dependency.
   */
  public static void injectDictionaryDbHelper(
      GuessPresenter instance, DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  public static void injectLangProfileDBHelper(
      GuessPresenter instance, LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectCardListDBHelper(
      GuessPresenter instance, MemoListDBHelper cardListDBHelper) {
    instance.cardListDBHelper = cardListDBHelper;
  }

  public static void injectMemoListDBHelper(
      GuessPresenter instance, MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectMemoCardDBHelper(
      GuessPresenter instance, MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectCardToListDBHelper(
      GuessPresenter instance, CardToListDBHelper cardToListDBHelper) {
    instance.cardToListDBHelper = cardToListDBHelper;
  }

  public static void injectActionDBHelper(
      GuessPresenter instance, ActionDBHelper actionDBHelper) {
    instance.actionDBHelper = actionDBHelper;
  }

  /**
   * Assigns the SyncHelper that the presenter later copies into its base class.
   */
  public static void injectSyncHelper(GuessPresenter instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }

  public static void injectCardCountHelper(
      GuessPresenter instance, CardCountHelper cardCountHelper) {
    instance.cardCountHelper = cardCountHelper;
  }

  /**
   * This field is not copied to the base class; only countCards reads it.
   */
  public static void injectSharedPreferencesHelper(
      GuessPresenter instance, SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
