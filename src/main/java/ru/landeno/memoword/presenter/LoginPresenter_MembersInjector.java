/*
 * Fills the eight injected fields of LoginPresenter from one javax.inject Provider each. create
 * and the constructor take the providers in one fixed order (preferences, Retrofit, logger, JSON
 * helper, validator, dictionary database, sync helper, new sync helper), and injectMembers pulls a
 * value from each and assigns it through the matching static setter. The setters write the
 * presenter's package-private fields directly, which works because both classes share this
 * package.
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

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
    private final Provider<DictionaryDbHelper> dictionaryHelperProvider;
    private final Provider<JsonHelper> jsonHelperProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<NewSyncHelper> newSyncHelperProvider;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;
    private final Provider<SyncHelper> syncHelperProvider;
    private final Provider<ValidateUtils> validateUtilsProvider;

    /**
     * The parameters are bound by position, not by the alphabetical order of the fields, so
     * swapping two arguments of the same type would silently mix the bindings.
     */
    public LoginPresenter_MembersInjector(Provider<SharedPreferencesHelper> p1, Provider<Retrofit> p2, Provider<Logger> p3, Provider<JsonHelper> p4, Provider<ValidateUtils> p5, Provider<DictionaryDbHelper> p6, Provider<SyncHelper> p7, Provider<NewSyncHelper> p8) {
        this.sharedPreferencesHelperProvider = p1;
        this.retrofitProvider = p2;
        this.loggerProvider = p3;
        this.jsonHelperProvider = p4;
        this.validateUtilsProvider = p5;
        this.dictionaryHelperProvider = p6;
        this.syncHelperProvider = p7;
        this.newSyncHelperProvider = p8;
    }

    /**
     * Gives callers a typed MembersInjector with the providers stored in the order they are
     * passed.
     */
    public static MembersInjector<LoginPresenter> create(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, Provider<Retrofit> retrofitProvider, Provider<Logger> loggerProvider, Provider<JsonHelper> jsonHelperProvider, Provider<ValidateUtils> validateUtilsProvider, Provider<DictionaryDbHelper> dictionaryHelperProvider, Provider<SyncHelper> syncHelperProvider, Provider<NewSyncHelper> newSyncHelperProvider) {
        return new LoginPresenter_MembersInjector(sharedPreferencesHelperProvider, retrofitProvider, loggerProvider, jsonHelperProvider, validateUtilsProvider, dictionaryHelperProvider, syncHelperProvider, newSyncHelperProvider);
    }

    /**
     * Each call asks every provider again, so whether a presenter gets a shared or a new instance
     * depends on each provider's binding scope; the fields are written in the order of the
     * constructor parameters.
     */
    @Override
    public void injectMembers(LoginPresenter instance) {
        injectSharedPreferencesHelper(instance, this.sharedPreferencesHelperProvider.get());
        injectRetrofit(instance, this.retrofitProvider.get());
        injectLogger(instance, this.loggerProvider.get());
        injectJsonHelper(instance, this.jsonHelperProvider.get());
        injectValidateUtils(instance, this.validateUtilsProvider.get());
        injectDictionaryHelper(instance, this.dictionaryHelperProvider.get());
        injectSyncHelper(instance, this.syncHelperProvider.get());
        injectNewSyncHelper(instance, this.newSyncHelperProvider.get());
    }

    /**
     * The static setters allow a single field to be assigned without a full injectMembers call,
     * for example with a test double.
     */
    public static void injectSharedPreferencesHelper(LoginPresenter instance, SharedPreferencesHelper sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public static void injectRetrofit(LoginPresenter instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    public static void injectLogger(LoginPresenter instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectJsonHelper(LoginPresenter instance, JsonHelper jsonHelper) {
        instance.jsonHelper = jsonHelper;
    }

    public static void injectValidateUtils(LoginPresenter instance, ValidateUtils validateUtils) {
        instance.validateUtils = validateUtils;
    }

    public static void injectDictionaryHelper(LoginPresenter instance, DictionaryDbHelper dictionaryHelper) {
        instance.dictionaryHelper = dictionaryHelper;
    }

    public static void injectSyncHelper(LoginPresenter instance, SyncHelper syncHelper) {
        instance.syncHelper = syncHelper;
    }

    public static void injectNewSyncHelper(LoginPresenter instance, NewSyncHelper newSyncHelper) {
        instance.newSyncHelper = newSyncHelper;
    }
}
