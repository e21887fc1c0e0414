/*
 * Fills a SplashPresenter's eight injected fields, each from its own Provider. SplashPresenter's
 * constructor triggers this through the app component, so the fields are set before Moxy calls
 * onFirstViewAttach. injectMembers calls get() once per provider per call and passes each result
 * to a matching static setter; the setters can also set a single field. create wraps the
 * constructor.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  /**
   * Only keeps the eight providers; nothing is resolved until injectMembers runs. The parameter
   * order differs from the order of the field declarations, so callers must follow this signature.
   */
  public SplashPresenter_MembersInjector(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, Provider<Logger> loggerProvider, Provider<JsonHelper> jsonHelperProvider, Provider<Retrofit> retrofitProvider, Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider, Provider<DictionaryDbHelper> dictionaryHelperProvider, Provider<SyncHelper> syncHelperProvider, Provider<NewSyncHelper> newSyncHelperProvider) { this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider; this.loggerProvider = loggerProvider; this.jsonHelperProvider = jsonHelperProvider; this.retrofitProvider = retrofitProvider; this.marketReceiptDBHelperProvider = marketReceiptDBHelperProvider; this.dictionaryHelperProvider = dictionaryHelperProvider; this.syncHelperProvider = syncHelperProvider; this.newSyncHelperProvider = newSyncHelperProvider; }

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * Takes its arguments in the same order as the constructor.
   */
  public static MembersInjector<SplashPresenter> create(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, Provider<Logger> loggerProvider, Provider<JsonHelper> jsonHelperProvider, Provider<Retrofit> retrofitProvider, Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider, Provider<DictionaryDbHelper> dictionaryHelperProvider, Provider<SyncHelper> syncHelperProvider, Provider<NewSyncHelper> newSyncHelperProvider) { return new SplashPresenter_MembersInjector(sharedPreferencesHelperProvider, loggerProvider, jsonHelperProvider, retrofitProvider, marketReceiptDBHelperProvider, dictionaryHelperProvider, syncHelperProvider, newSyncHelperProvider); }

  private final Provider<Logger> loggerProvider;
  private final Provider<JsonHelper> jsonHelperProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider;
  private final Provider<DictionaryDbHelper> dictionaryHelperProvider;
  private final Provider<SyncHelper> syncHelperProvider;

  @Override
  public void injectMembers(SplashPresenter instance) { injectSharedPreferencesHelper(instance, this.sharedPreferencesHelperProvider.get());
    injectLogger(instance, this.loggerProvider.get());
    injectJsonHelper(instance, this.jsonHelperProvider.get());
    injectRetrofit(instance, this.retrofitProvider.get());
    injectMarketReceiptDBHelper(instance, this.marketReceiptDBHelperProvider.get());
    injectDictionaryHelper(instance, this.dictionaryHelperProvider.get());
    injectSyncHelper(instance, this.syncHelperProvider.get());
    injectNewSyncHelper(instance, this.newSyncHelperProvider.get()); }

  /**
   * Each setter writes the field directly with no null check, which requires the SplashPresenter
   * fields to be visible from this package.
   */
  public static void injectSharedPreferencesHelper(SplashPresenter instance, SharedPreferencesHelper sharedPreferencesHelper) { instance.sharedPreferencesHelper = sharedPreferencesHelper; }
  public static void injectLogger(SplashPresenter instance, Logger logger) { instance.logger = logger; }
  public static void injectJsonHelper(SplashPresenter instance, JsonHelper jsonHelper) { instance.jsonHelper = jsonHelper; }
  /**
   * Provider for newSyncHelper. It is set in the constructor like the other providers and used
   * last in injectMembers.
   */
  private final Provider<NewSyncHelper> newSyncHelperProvider;

  public static void injectRetrofit(SplashPresenter instance, Retrofit retrofit) { instance.retrofit = retrofit; }
  public static void injectMarketReceiptDBHelper(SplashPresenter instance, MarketReceiptDBHelper marketReceiptDBHelper) { instance.marketReceiptDBHelper = marketReceiptDBHelper; }
  /**
   * Sets the dictionary helper, which SplashPresenter uses for the APP_ID lookup and to store
   * credentials.
   */
  public static void injectDictionaryHelper(SplashPresenter instance, DictionaryDbHelper dictionaryHelper) { instance.dictionaryHelper = dictionaryHelper; }
  public static void injectSyncHelper(SplashPresenter instance, SyncHelper syncHelper) { instance.syncHelper = syncHelper; }
  /**
   * Sets the new sync helper, which SplashPresenter uses to start quick and dictionary sync.
   */
  public static void injectNewSyncHelper(SplashPresenter instance, NewSyncHelper newSyncHelper) { instance.newSyncHelper = newSyncHelper; }
}
