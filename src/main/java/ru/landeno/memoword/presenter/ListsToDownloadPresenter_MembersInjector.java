/*
 * Sets thirteen dependency fields on a ListsToDownloadPresenter that already exists, taking each
 * value from a Dagger Provider. The constructor, or the static create factory, stores one provider
 * per dependency. When injectMembers runs, it calls get() on each provider in a fixed order and
 * hands the value to a matching static method that assigns the presenter's field directly. Because
 * those assignments touch the fields themselves, the presenter's fields must stay visible within
 * this package. The presenter should be used only after injectMembers has returned.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.ProductDBHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.ValidateUtils;

/**
 * Implements Dagger's MembersInjector for field injection. It holds only providers and keeps no
 * per-instance state, so one injector can fill any number of presenters.
 */
public final class ListsToDownloadPresenter_MembersInjector implements MembersInjector<ListsToDownloadPresenter> {
  /**
   * All thirteen provider fields are final and set once in the constructor. Whether get() returns
   * a shared or a new object is decided by the binding behind each provider, not here.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<JsonHelper> jsonHelperProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ProductDBHelper> productDBHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

  private final Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider;

  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  private final Provider<ValidateUtils> validateUtilsProvider;

  private final Provider<CustomBackStack> customBackStackProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * The argument order must match create and the field list. Swapping two providers of the same
   * type would compile but feed the wrong object into a field.
   */
  public ListsToDownloadPresenter_MembersInjector(Provider<Retrofit> retrofitProvider, Provider<JsonHelper> jsonHelperProvider, Provider<Logger> loggerProvider, Provider<ProductDBHelper> productDBHelperProvider, Provider<LangProfileDBHelper> langProfileDBHelperProvider, Provider<SyncHelper> syncHelperProvider, Provider<NewSyncHelper> newSyncHelperProvider, Provider<DictionaryDbHelper> dictionaryHelperProvider, Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider, Provider<MemoListDBHelper> memoListDBHelperProvider, Provider<ValidateUtils> validateUtilsProvider, Provider<CustomBackStack> customBackStackProvider, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.jsonHelperProvider = jsonHelperProvider;
    this.loggerProvider = loggerProvider;
    this.productDBHelperProvider = productDBHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
    this.dictionaryHelperProvider = dictionaryHelperProvider;
    this.marketReceiptDBHelperProvider = marketReceiptDBHelperProvider;
    this.memoListDBHelperProvider = memoListDBHelperProvider;
    this.validateUtilsProvider = validateUtilsProvider;
    this.customBackStackProvider = customBackStackProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  /**
   * Static factory with the same thirteen parameters as the constructor, returned as the
   * MembersInjector interface type.
   */
  public static MembersInjector<ListsToDownloadPresenter> create(Provider<Retrofit> retrofitProvider, Provider<JsonHelper> jsonHelperProvider, Provider<Logger> loggerProvider, Provider<ProductDBHelper> productDBHelperProvider, Provider<LangProfileDBHelper> langProfileDBHelperProvider, Provider<SyncHelper> syncHelperProvider, Provider<NewSyncHelper> newSyncHelperProvider, Provider<DictionaryDbHelper> dictionaryHelperProvider, Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider, Provider<MemoListDBHelper> memoListDBHelperProvider, Provider<ValidateUtils> validateUtilsProvider, Provider<CustomBackStack> customBackStackProvider, Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {  
      return new ListsToDownloadPresenter_MembersInjector(retrofitProvider, jsonHelperProvider, loggerProvider, productDBHelperProvider, langProfileDBHelperProvider, syncHelperProvider, newSyncHelperProvider, dictionaryHelperProvider, marketReceiptDBHelperProvider, memoListDBHelperProvider, validateUtilsProvider, customBackStackProvider, sharedPreferencesHelperProvider);
  }

  /**
   * Dagger invokes this with a presenter that is already constructed. Until it returns, each
   * dependency field still holds its Java default of null.
   */
  @Override
  public void injectMembers(ListsToDownloadPresenter instance) {
    // Each line resolves its provider at the moment of injection, so a lazily built binding is
    // created here. If any get() throws, the fields assigned on earlier lines keep their values
    // and the remaining fields stay unset.
    injectRetrofit(instance, retrofitProvider.get());
    injectJsonHelper(instance, jsonHelperProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectProductDBHelper(instance, productDBHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    injectSyncHelper(instance, syncHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
    injectDictionaryHelper(instance, dictionaryHelperProvider.get());
    injectMarketReceiptDBHelper(instance, marketReceiptDBHelperProvider.get());
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
    injectValidateUtils(instance, validateUtilsProvider.get());
    injectCustomBackStack(instance, customBackStackProvider.get());
    // The shared preferences helper is the last value assigned. After this call the presenter has
    // every field that this injector manages.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  /**
   * Each static inject method writes one field and does nothing else. It can be called alone, for
   * example to place a substitute Retrofit into a presenter, without building the whole injector.
   */
  public static void injectRetrofit(ListsToDownloadPresenter instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectJsonHelper(ListsToDownloadPresenter instance, JsonHelper jsonHelper) {
    instance.jsonHelper = jsonHelper;
  }

  public static void injectLogger(ListsToDownloadPresenter instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectProductDBHelper(ListsToDownloadPresenter instance, ProductDBHelper productDBHelper) {
    instance.productDBHelper = productDBHelper;
  }

  public static void injectLangProfileDBHelper(ListsToDownloadPresenter instance, LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  /**
   * SyncHelper and NewSyncHelper are separate bindings with separate providers, so the presenter
   * receives both objects independently.
   */
  public static void injectSyncHelper(ListsToDownloadPresenter instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }

  public static void injectNewSyncHelper(ListsToDownloadPresenter instance, NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }

  /**
   * The setter name follows the field name dictionaryHelper, while the type is DictionaryDbHelper.
   * Renaming the field on the presenter requires changing this assignment.
   */
  public static void injectDictionaryHelper(ListsToDownloadPresenter instance, DictionaryDbHelper dictionaryHelper) {
    instance.dictionaryHelper = dictionaryHelper;
  }

  public static void injectMarketReceiptDBHelper(ListsToDownloadPresenter instance, MarketReceiptDBHelper marketReceiptDBHelper) {
    instance.marketReceiptDBHelper = marketReceiptDBHelper;
  }

  public static void injectMemoListDBHelper(ListsToDownloadPresenter instance, MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectValidateUtils(ListsToDownloadPresenter instance, ValidateUtils validateUtils) {
    instance.validateUtils = validateUtils;
  }

  public static void injectCustomBackStack(ListsToDownloadPresenter instance, CustomBackStack customBackStack) {
    instance.customBackStack = customBackStack;
  }

  public static void injectSharedPreferencesHelper(ListsToDownloadPresenter instance, SharedPreferencesHelper sharedPreferencesHelper) {
    // A second call overwrites the field with the new value, so running injection twice replaces
    // every dependency with whatever the providers return at that time.
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
