/*
 * Fills the five dependency fields of a LocalPurchaseHelper through Dagger's MembersInjector
 * contract. The providers are captured once at construction. Each injectMembers call then asks
 * every provider for a value and passes it to a static setter that assigns one field. The same
 * setters can also be called alone with a ready-made value.
 */
package ru.landeno.memoword.helpers;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.billing.InAppBillingProcessor;

public final class LocalPurchaseHelper_MembersInjector
    implements MembersInjector<LocalPurchaseHelper> {
  /**
   * Providers are kept instead of values, so each injection asks the Dagger graph again. Whether
   * get() returns a shared or a new object depends on the bindings, not on this class.
   */
  private final Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  private final Provider<InAppBillingProcessor> billingProcessorProvider;

  public LocalPurchaseHelper_MembersInjector(
      Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<InAppBillingProcessor> billingProcessorProvider) {
    this.marketReceiptDBHelperProvider = marketReceiptDBHelperProvider;
    this.retrofitProvider = retrofitProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
    this.billingProcessorProvider = billingProcessorProvider;
  }

  /**
   * Static factory taking the same arguments as the constructor; it returns the injector typed as
   * the interface.
   */
  public static MembersInjector<LocalPurchaseHelper> create(
      Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<InAppBillingProcessor> billingProcessorProvider) {
    return new LocalPurchaseHelper_MembersInjector(
        marketReceiptDBHelperProvider,
        retrofitProvider,
        syncHelperProvider,
        newSyncHelperProvider,
        billingProcessorProvider);
  }

  @Override
  public void injectMembers(LocalPurchaseHelper instance) {
    // Fields are set in this fixed order with one provider call each; if a provider throws, the
    // later fields stay unset.
    injectMarketReceiptDBHelper(instance, marketReceiptDBHelperProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
    injectSyncHelper(instance, syncHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
    injectBillingProcessor(instance, billingProcessorProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so passing null clears it.
   */
  public static void injectMarketReceiptDBHelper(
      LocalPurchaseHelper instance, MarketReceiptDBHelper marketReceiptDBHelper) {
    instance.marketReceiptDBHelper = marketReceiptDBHelper;
  }

  public static void injectRetrofit(LocalPurchaseHelper instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectSyncHelper(LocalPurchaseHelper instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }

  public static void injectNewSyncHelper(LocalPurchaseHelper instance, NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }

  public static void injectBillingProcessor(
      LocalPurchaseHelper instance, InAppBillingProcessor billingProcessor) {
    instance.billingProcessor = billingProcessor;
  }
}
