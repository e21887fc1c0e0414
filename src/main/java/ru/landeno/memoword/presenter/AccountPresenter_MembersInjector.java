/*
 * Fills the dependency fields of an AccountPresenter through Dagger's MembersInjector contract.
 * The constructor, or the static create factory, stores nine providers. Later, injectMembers pulls
 * one object from each provider and hands it to a static setter that writes straight into the
 * presenter's field. The setters are public and static, so the same assignment can also be done
 * with objects obtained some other way. They only compile from this package because the fields
 * they write are not private.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class AccountPresenter_MembersInjector implements MembersInjector<AccountPresenter> {
  /**
   * Providers are kept instead of the objects themselves, so nothing is fetched until
   * injectMembers runs; whether get returns a shared or a fresh object is decided by each
   * provider.
   */
  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<JsonHelper> jsonHelperProvider;

  private final Provider<ClearDBHelper> clearDBHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  private final Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider;

  /**
   * All nine parameter types differ, so passing providers in the wrong order fails to compile
   * instead of wiring a helper into the wrong field.
   */
  public AccountPresenter_MembersInjector(
      Provider<SyncHelper> syncHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Logger> loggerProvider,
      Provider<JsonHelper> jsonHelperProvider,
      Provider<ClearDBHelper> clearDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider) {
    this.syncHelperProvider = syncHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.retrofitProvider = retrofitProvider;
    this.loggerProvider = loggerProvider;
    this.jsonHelperProvider = jsonHelperProvider;
    this.clearDBHelperProvider = clearDBHelperProvider;
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
    this.marketReceiptDBHelperProvider = marketReceiptDBHelperProvider;
  }

  /**
   * Does exactly what the constructor does, but returns the interface type, so callers depend only
   * on MembersInjector and not on this class.
   */
  public static MembersInjector<AccountPresenter> create(
      Provider<SyncHelper> syncHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Logger> loggerProvider,
      Provider<JsonHelper> jsonHelperProvider,
      Provider<ClearDBHelper> clearDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider) {
    return new AccountPresenter_MembersInjector(syncHelperProvider, newSyncHelperProvider,
        sharedPreferencesHelperProvider, retrofitProvider, loggerProvider, jsonHelperProvider,
        clearDBHelperProvider, dictionaryDbHelperProvider, marketReceiptDBHelperProvider);
  }

  @Override
  public void injectMembers(AccountPresenter instance) {
    injectSyncHelper(instance, syncHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectJsonHelper(instance, jsonHelperProvider.get());
    injectClearDBHelper(instance, clearDBHelperProvider.get());
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    injectMarketReceiptDBHelper(instance, marketReceiptDBHelperProvider.get());
  }

  public static void injectSyncHelper(AccountPresenter instance, SyncHelper syncHelper) {
    // Plain assignment: any earlier value in the field is overwritten, and a null argument is
    // stored as it is.
    instance.syncHelper = syncHelper;
  }

  public static void injectNewSyncHelper(AccountPresenter instance, NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }

  public static void injectSharedPreferencesHelper(AccountPresenter instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectRetrofit(AccountPresenter instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectLogger(AccountPresenter instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectJsonHelper(AccountPresenter instance, JsonHelper jsonHelper) {
    instance.jsonHelper = jsonHelper;
  }

  public static void injectClearDBHelper(AccountPresenter instance, ClearDBHelper clearDBHelper) {
    instance.clearDBHelper = clearDBHelper;
  }

  public static void injectDictionaryDbHelper(AccountPresenter instance,
      DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  public static void injectMarketReceiptDBHelper(AccountPresenter instance,
      MarketReceiptDBHelper marketReceiptDBHelper) {
    // Last field in the injection order; once this returns, all nine fields of the presenter have
    // been assigned.
    instance.marketReceiptDBHelper = marketReceiptDBHelper;
  }
}
