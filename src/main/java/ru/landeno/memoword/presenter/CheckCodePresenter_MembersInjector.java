/*
 * Fills the eight @Inject fields of CheckCodePresenter from Dagger providers. The constructor and
 * the create factory only keep the providers. injectMembers then calls get() on each provider once
 * per presenter and hands each value to a static setter. Each setter writes the matching
 * package-private field directly, which requires this class to share the presenter's package.
 * Injection must finish before the presenter's onFirstViewAttach, because the ping and
 * confirmation paths use retrofit, logger, dictionaryHelper and newSyncHelper without null checks.
 * Whether a provider returns a shared or a new instance is decided by its binding's scope.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.ValidateUtils;

public final class CheckCodePresenter_MembersInjector
        implements MembersInjector<CheckCodePresenter> {
    /**
     * The provider is held rather than its value, so resolving the dependency waits until
     * injectMembers runs.
     */
    private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

    private final Provider<Retrofit> retrofitProvider;

    private final Provider<Logger> loggerProvider;

    private final Provider<JsonHelper> jsonHelperProvider;

    private final Provider<ValidateUtils> validateUtilsProvider;

    private final Provider<SyncHelper> syncHelperProvider;

    private final Provider<NewSyncHelper> newSyncHelperProvider;

    private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

    public CheckCodePresenter_MembersInjector(
            Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
            Provider<Retrofit> retrofitProvider,
            Provider<Logger> loggerProvider,
            Provider<JsonHelper> jsonHelperProvider,
            Provider<ValidateUtils> validateUtilsProvider,
            Provider<SyncHelper> syncHelperProvider,
            Provider<NewSyncHelper> newSyncHelperProvider,
            Provider<DictionaryDbHelper> dictionaryHelperProvider) {
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.retrofitProvider = retrofitProvider;
        this.loggerProvider = loggerProvider;
        this.jsonHelperProvider = jsonHelperProvider;
        this.validateUtilsProvider = validateUtilsProvider;
        this.syncHelperProvider = syncHelperProvider;
        this.newSyncHelperProvider = newSyncHelperProvider;
        this.dictionaryHelperProvider = dictionaryHelperProvider;
    }

    /**
     * Gives the same result as the constructor and caches nothing between calls.
     */
    public static MembersInjector<CheckCodePresenter> create(
            Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
            Provider<Retrofit> retrofitProvider,
            Provider<Logger> loggerProvider,
            Provider<JsonHelper> jsonHelperProvider,
            Provider<ValidateUtils> validateUtilsProvider,
            Provider<SyncHelper> syncHelperProvider,
            Provider<NewSyncHelper> newSyncHelperProvider,
            Provider<DictionaryDbHelper> dictionaryHelperProvider) {
        return new CheckCodePresenter_MembersInjector(
                sharedPreferencesHelperProvider,
                retrofitProvider,
                loggerProvider,
                jsonHelperProvider,
                validateUtilsProvider,
                syncHelperProvider,
                newSyncHelperProvider,
                dictionaryHelperProvider);
    }

    @Override
    public void injectMembers(CheckCodePresenter instance) {
        // Each provider is queried once per instance in field declaration order; no setter depends
        // on another, so the order carries no meaning.
        injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
        injectRetrofit(instance, retrofitProvider.get());
        injectLogger(instance, loggerProvider.get());
        injectJsonHelper(instance, jsonHelperProvider.get());
        injectValidateUtils(instance, validateUtilsProvider.get());
        injectSyncHelper(instance, syncHelperProvider.get());
        injectNewSyncHelper(instance, newSyncHelperProvider.get());
        injectDictionaryHelper(instance, dictionaryHelperProvider.get());
    }

    /**
     * Each static setter overwrites one field with no null check and can be used alone to set just
     * that field.
     */
    public static void injectSharedPreferencesHelper(CheckCodePresenter instance, SharedPreferencesHelper sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public static void injectRetrofit(CheckCodePresenter instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    public static void injectLogger(CheckCodePresenter instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectJsonHelper(CheckCodePresenter instance, JsonHelper jsonHelper) {
        instance.jsonHelper = jsonHelper;
    }

    public static void injectValidateUtils(CheckCodePresenter instance, ValidateUtils validateUtils) {
        instance.validateUtils = validateUtils;
    }

    public static void injectSyncHelper(CheckCodePresenter instance, SyncHelper syncHelper) {
        instance.syncHelper = syncHelper;
    }

    public static void injectNewSyncHelper(CheckCodePresenter instance, NewSyncHelper newSyncHelper) {
        instance.newSyncHelper = newSyncHelper;
    }

    public static void injectDictionaryHelper(CheckCodePresenter instance, DictionaryDbHelper dictionaryHelper) {
        instance.dictionaryHelper = dictionaryHelper;
    }
}
