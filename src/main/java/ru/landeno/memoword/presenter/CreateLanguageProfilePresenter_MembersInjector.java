/*
 * Fills the twelve package-visible dependency fields of CreateLanguageProfilePresenter from twelve
 * Provider objects. The providers are only recorded when the injector is built, through the
 * constructor or the static create factory, and nothing is resolved until injectMembers runs. Each
 * injectMembers call asks every provider for a value with get() and passes it to the matching
 * static inject method, which assigns one field. Those static methods also work alone, so a single
 * field can be set without an injector.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.ValidateUtils;

/**
 * Holds no presenter and no resolved objects, only providers, so one injector can fill any number
 * of presenters, each getting whatever its providers return at that moment.
 */
public final class CreateLanguageProfilePresenter_MembersInjector implements MembersInjector<CreateLanguageProfilePresenter> {
  /**
   * Kept as a Provider rather than a value so that resolution waits until injection time; the
   * eleven fields below follow the same pattern.
   */
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<JsonHelper> jsonHelperProvider;

  private final Provider<ValidateUtils> validateUtilsProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<CardToListDBHelper> cardToListDBHelperProvider;

  /**
   * Each parameter has its own Provider type, so passing arguments in a swapped order fails to
   * compile instead of injecting the wrong object. No get() is called here.
   */
  public CreateLanguageProfilePresenter_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<Retrofit> retrofitProvider, Provider<Logger> loggerProvider,
      Provider<JsonHelper> jsonHelperProvider, Provider<ValidateUtils> validateUtilsProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<SyncHelper> syncHelperProvider, Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.retrofitProvider = retrofitProvider;
    this.loggerProvider = loggerProvider;
    this.jsonHelperProvider = jsonHelperProvider;
    this.validateUtilsProvider = validateUtilsProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.memoListDBHelperProvider = memoListDBHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.cardToListDBHelperProvider = cardToListDBHelperProvider;
  }

  /**
   * Gives the same result as the constructor, but returns it as the MembersInjector interface so
   * callers depend only on injectMembers.
   */
  public static MembersInjector<CreateLanguageProfilePresenter> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<Retrofit> retrofitProvider, Provider<Logger> loggerProvider,
      Provider<JsonHelper> jsonHelperProvider, Provider<ValidateUtils> validateUtilsProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<SyncHelper> syncHelperProvider, Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider) {
    return new CreateLanguageProfilePresenter_MembersInjector(sharedPreferencesHelperProvider, retrofitProvider, loggerProvider, jsonHelperProvider, validateUtilsProvider, languageDBHelperProvider, syncHelperProvider, newSyncHelperProvider, langProfileDBHelperProvider, memoListDBHelperProvider, memoCardDBHelperProvider, cardToListDBHelperProvider);
  }

  /**
   * Each get() runs just before its assignment, in field order. If a provider throws, the fields
   * before it are already set and the ones after it keep their previous values, which are null on
   * a presenter that was never injected.
   */
  @Override
  public void injectMembers(CreateLanguageProfilePresenter instance) {
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectJsonHelper(instance, jsonHelperProvider.get());
    injectValidateUtils(instance, validateUtilsProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
    // SyncHelper and NewSyncHelper are separate types with separate providers, so these two fields
    // are set independently of each other.
    injectSyncHelper(instance, syncHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectCardToListDBHelper(instance, cardToListDBHelperProvider.get());
  }

  /**
   * Writes the field directly, so the presenter's fields must stay non-private and in this
   * package; a null argument is stored as is. Every static inject method below works the same way
   * on its own field.
   */
  public static void injectSharedPreferencesHelper(CreateLanguageProfilePresenter instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectRetrofit(CreateLanguageProfilePresenter instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectLogger(CreateLanguageProfilePresenter instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectJsonHelper(CreateLanguageProfilePresenter instance,
      JsonHelper jsonHelper) {
    instance.jsonHelper = jsonHelper;
  }

  public static void injectValidateUtils(CreateLanguageProfilePresenter instance,
      ValidateUtils validateUtils) {
    instance.validateUtils = validateUtils;
  }

  public static void injectLanguageDBHelper(CreateLanguageProfilePresenter instance,
      LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }

  public static void injectSyncHelper(CreateLanguageProfilePresenter instance,
      SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }

  public static void injectNewSyncHelper(CreateLanguageProfilePresenter instance,
      NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }

  public static void injectLangProfileDBHelper(CreateLanguageProfilePresenter instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectMemoListDBHelper(CreateLanguageProfilePresenter instance,
      MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectMemoCardDBHelper(CreateLanguageProfilePresenter instance,
      MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectCardToListDBHelper(CreateLanguageProfilePresenter instance,
      CardToListDBHelper cardToListDBHelper) {
    // Last of the twelve assignments. A new dependency on the presenter needs a field, a
    // constructor and create parameter, a line in injectMembers and a static method like this one.
    instance.cardToListDBHelper = cardToListDBHelper;
  }
}
