/*
 * Fills the four injected fields of a RenewableSubscriptionPresenter from providers. injectMembers
 * asks each provider for one value per call, in the order receipt helper, Retrofit, JSON helper,
 * sync helper, and writes each straight into the presenter's field through the matching static
 * method. The static methods can also set a single field on its own, and create is a static
 * factory that does the same as the constructor.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.utils.JsonHelper;

public final class RenewableSubscriptionPresenter_MembersInjector
        implements MembersInjector<RenewableSubscriptionPresenter> {
    /**
     * Providers are stored rather than values, so each injectMembers call fetches its values at
     * that moment; whether they are the same objects every time depends on each provider.
     */
    private final Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider;

    private final Provider<Retrofit> retrofitProvider;

    private final Provider<JsonHelper> jsonHelperProvider;

    private final Provider<NewSyncHelper> newSyncHelperProvider;

    public RenewableSubscriptionPresenter_MembersInjector(
            Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
            Provider<Retrofit> retrofitProvider,
            Provider<JsonHelper> jsonHelperProvider,
            Provider<NewSyncHelper> newSyncHelperProvider) {
        this.marketReceiptDBHelperProvider = marketReceiptDBHelperProvider;
        this.retrofitProvider = retrofitProvider;
        this.jsonHelperProvider = jsonHelperProvider;
        this.newSyncHelperProvider = newSyncHelperProvider;
    }

    public static MembersInjector<RenewableSubscriptionPresenter> create(
            Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
            Provider<Retrofit> retrofitProvider,
            Provider<JsonHelper> jsonHelperProvider,
            Provider<NewSyncHelper> newSyncHelperProvider) {
        return new RenewableSubscriptionPresenter_MembersInjector(
                marketReceiptDBHelperProvider, retrofitProvider, jsonHelperProvider, newSyncHelperProvider);
    }

    /**
     * Every field is overwritten on each call, so injecting the same presenter twice replaces the
     * earlier values.
     */
    @Override
    public void injectMembers(RenewableSubscriptionPresenter instance) {
        injectMarketReceiptDBHelper(instance, marketReceiptDBHelperProvider.get());
        injectRetrofit(instance, retrofitProvider.get());
        injectJsonHelper(instance, jsonHelperProvider.get());
        injectNewSyncHelper(instance, newSyncHelperProvider.get());
    }

    public static void injectMarketReceiptDBHelper(
            RenewableSubscriptionPresenter instance, MarketReceiptDBHelper marketReceiptDBHelper) {
        // Direct assignment works only because the presenter field is not private and this class
        // is in the same package.
        instance.marketReceiptDBHelper = marketReceiptDBHelper;
    }

    public static void injectRetrofit(RenewableSubscriptionPresenter instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    public static void injectJsonHelper(RenewableSubscriptionPresenter instance, JsonHelper jsonHelper) {
        instance.jsonHelper = jsonHelper;
    }

    public static void injectNewSyncHelper(RenewableSubscriptionPresenter instance, NewSyncHelper newSyncHelper) {
        instance.newSyncHelper = newSyncHelper;
    }
}
