/*
 * Fills the five @Inject fields of ChangeSubscritionPresenter from Dagger providers. The
 * constructor and the static create factory only keep the providers. injectMembers calls get() on
 * each provider once per instance and assigns the value through the static inject methods. These
 * methods write the presenter's package-private fields directly, which requires this class to live
 * in the same package. Whether get() yields a shared or a new object is decided by each binding's
 * scope, not here.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.utils.JsonHelper;

public final class ChangeSubscritionPresenter_MembersInjector
        implements MembersInjector<ChangeSubscritionPresenter> {
    /**
     * The provider is held rather than its value, so the lookup is deferred until injectMembers
     * runs.
     */
    private final Provider<NewSyncHelper> newSyncHelperProvider;

    private final Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider;

    private final Provider<Retrofit> retrofitProvider;

    private final Provider<JsonHelper> jsonHelperProvider;

    private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

    public ChangeSubscritionPresenter_MembersInjector(
            Provider<NewSyncHelper> newSyncHelperProvider,
            Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
            Provider<Retrofit> retrofitProvider,
            Provider<JsonHelper> jsonHelperProvider,
            Provider<DictionaryDbHelper> dictionaryHelperProvider) {
        this.newSyncHelperProvider = newSyncHelperProvider;
        this.marketReceiptDBHelperProvider = marketReceiptDBHelperProvider;
        this.retrofitProvider = retrofitProvider;
        this.jsonHelperProvider = jsonHelperProvider;
        this.dictionaryHelperProvider = dictionaryHelperProvider;
    }

    /**
     * Does the same as the constructor; nothing is cached between calls.
     */
    public static MembersInjector<ChangeSubscritionPresenter> create(
            Provider<NewSyncHelper> newSyncHelperProvider,
            Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
            Provider<Retrofit> retrofitProvider,
            Provider<JsonHelper> jsonHelperProvider,
            Provider<DictionaryDbHelper> dictionaryHelperProvider) {
        return new ChangeSubscritionPresenter_MembersInjector(
                newSyncHelperProvider,
                marketReceiptDBHelperProvider,
                retrofitProvider,
                jsonHelperProvider,
                dictionaryHelperProvider);
    }

    @Override
    public void injectMembers(ChangeSubscritionPresenter instance) {
        // Each get() happens here, at injection time, so every presenter instance triggers a fresh
        // provider call per field.
        injectNewSyncHelper(instance, newSyncHelperProvider.get());
        injectMarketReceiptDBHelper(instance, marketReceiptDBHelperProvider.get());
        injectRetrofit(instance, retrofitProvider.get());
        injectJsonHelper(instance, jsonHelperProvider.get());
        injectDictionaryHelper(instance, dictionaryHelperProvider.get());
    }

    /**
     * Each static setter overwrites one field with no null check and can be called alone to set
     * just that field.
     */
    public static void injectNewSyncHelper(ChangeSubscritionPresenter instance, NewSyncHelper newSyncHelper) {
        instance.newSyncHelper = newSyncHelper;
    }

    public static void injectMarketReceiptDBHelper(ChangeSubscritionPresenter instance, MarketReceiptDBHelper marketReceiptDBHelper) {
        instance.marketReceiptDBHelper = marketReceiptDBHelper;
    }

    public static void injectRetrofit(ChangeSubscritionPresenter instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    public static void injectJsonHelper(ChangeSubscritionPresenter instance, JsonHelper jsonHelper) {
        instance.jsonHelper = jsonHelper;
    }

    public static void injectDictionaryHelper(ChangeSubscritionPresenter instance, DictionaryDbHelper dictionaryHelper) {
        instance.dictionaryHelper = dictionaryHelper;
    }
}
