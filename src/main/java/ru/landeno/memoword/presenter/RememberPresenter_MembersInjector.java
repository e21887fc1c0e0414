/*
 * Implements Dagger's MembersInjector for RememberPresenter. It keeps one Provider per distinct
 * dependency type and, in injectMembers, assigns values from them to the presenter's twelve
 * fields. There are eleven providers for twelve fields because cardListDBHelper and
 * memoListDBHelper are both MemoListDBHelper and share one provider. Each static inject method
 * performs one field assignment and can be used on its own, for example to set a single dependency
 * without a Provider.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/**
 * Holds no state besides the providers, which are fixed at construction, so one instance can
 * inject any number of presenters.
 */
public final class RememberPresenter_MembersInjector implements MembersInjector<RememberPresenter> {
  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<CardToListDBHelper> cardToListDBHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  /**
   * Feeds both cardListDBHelper and memoListDBHelper, so each injectMembers call asks it for a
   * value twice, once per field.
   */
  private final Provider<MemoListDBHelper> cardListDBHelperAndMemoListDBHelperProvider;

  private final Provider<ActionDBHelper> actionDBHelperProvider;

  private final Provider<CardCountHelper> cardCountHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * Stores the providers without calling them. Callers must keep the parameter order, with the
   * shared MemoListDBHelper provider in fourth place, the same as in create.
   */
  public RememberPresenter_MembersInjector(
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> cardListDBHelperAndMemoListDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<Logger> loggerProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.cardToListDBHelperProvider = cardToListDBHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.cardListDBHelperAndMemoListDBHelperProvider = cardListDBHelperAndMemoListDBHelperProvider;
    this.actionDBHelperProvider = actionDBHelperProvider;
    this.cardCountHelperProvider = cardCountHelperProvider;
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.loggerProvider = loggerProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  /**
   * Passes its eleven providers unchanged, in the same order, to the constructor and returns the
   * instance through the MembersInjector interface.
   */
  public static MembersInjector<RememberPresenter> create(
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> cardListDBHelperAndMemoListDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<Logger> loggerProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new RememberPresenter_MembersInjector(memoCardDBHelperProvider, cardToListDBHelperProvider, langProfileDBHelperProvider, cardListDBHelperAndMemoListDBHelperProvider, actionDBHelperProvider, cardCountHelperProvider, dictionaryDbHelperProvider, syncHelperProvider, loggerProvider, languageDBHelperProvider, sharedPreferencesHelperProvider);
  }

  /**
   * Fetches a value from each provider in field order and writes it. An exception from any get()
   * stops the sequence, and the later fields keep their previous values.
   */
  @Override
  public void injectMembers(RememberPresenter instance) {
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectCardToListDBHelper(instance, cardToListDBHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    // These two lines call get() separately. cardListDBHelper and memoListDBHelper therefore hold
    // the same object only when the provider returns one shared instance; otherwise each field may
    // get its own helper.
    injectCardListDBHelper(instance, cardListDBHelperAndMemoListDBHelperProvider.get());
    injectMemoListDBHelper(instance, cardListDBHelperAndMemoListDBHelperProvider.get());
    injectActionDBHelper(instance, actionDBHelperProvider.get());
    injectCardCountHelper(instance, cardCountHelperProvider.get());
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    injectSyncHelper(instance, syncHelperProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  /**
   * Each setter assigns the field directly with no null check, so a null argument just clears that
   * field. The presenter's fields must be package-visible for these assignments to compile.
   */
  public static void injectMemoCardDBHelper(RememberPresenter instance,
      MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectCardToListDBHelper(RememberPresenter instance,
      CardToListDBHelper cardToListDBHelper) {
    instance.cardToListDBHelper = cardToListDBHelper;
  }

  public static void injectLangProfileDBHelper(RememberPresenter instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  /**
   * Takes the same MemoListDBHelper type as injectMemoListDBHelper but writes the separate
   * cardListDBHelper field, so calling one does not set the other.
   */
  public static void injectCardListDBHelper(RememberPresenter instance,
      MemoListDBHelper cardListDBHelper) {
    instance.cardListDBHelper = cardListDBHelper;
  }

  public static void injectMemoListDBHelper(RememberPresenter instance,
      MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectActionDBHelper(RememberPresenter instance,
      ActionDBHelper actionDBHelper) {
    instance.actionDBHelper = actionDBHelper;
  }

  public static void injectCardCountHelper(RememberPresenter instance,
      CardCountHelper cardCountHelper) {
    instance.cardCountHelper = cardCountHelper;
  }

  public static void injectDictionaryDbHelper(RememberPresenter instance,
      DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  /**
   * This presenter receives a SyncHelper here, not the NewSyncHelper that MemowordPresenter and
   * MySubscriptionPresenter receive.
   */
  public static void injectSyncHelper(RememberPresenter instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }

  public static void injectLogger(RememberPresenter instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectLanguageDBHelper(RememberPresenter instance,
      LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }

  public static void injectSharedPreferencesHelper(RememberPresenter instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
