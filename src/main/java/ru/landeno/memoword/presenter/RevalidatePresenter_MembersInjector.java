/*
 * Copies five dependencies into a RevalidatePresenter's fields. Each dependency comes from its own
 * Provider. injectMembers calls get() on each provider once per call, in a fixed order:
 * preferences, Retrofit, logger, JSON helper, validator. It passes each result to a static setter.
 * The static setters can also be called alone to set one field, and create is a factory over the
 * constructor.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.ValidateUtils;

public final class RevalidatePresenter_MembersInjector implements MembersInjector<RevalidatePresenter> {
  /**
   * Only stores the five providers. No dependency is resolved until injectMembers runs, so each
   * injection gets whatever each provider returns at that moment.
   */
  public RevalidatePresenter_MembersInjector(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, Provider<Retrofit> retrofitProvider, Provider<Logger> loggerProvider, Provider<JsonHelper> jsonHelperProvider, Provider<ValidateUtils> validateUtilsProvider) { this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider; this.retrofitProvider = retrofitProvider; this.loggerProvider = loggerProvider; this.jsonHelperProvider = jsonHelperProvider; this.validateUtilsProvider = validateUtilsProvider; }

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public static MembersInjector<RevalidatePresenter> create(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, Provider<Retrofit> retrofitProvider, Provider<Logger> loggerProvider, Provider<JsonHelper> jsonHelperProvider, Provider<ValidateUtils> validateUtilsProvider) { return new RevalidatePresenter_MembersInjector(sharedPreferencesHelperProvider, retrofitProvider, loggerProvider, jsonHelperProvider, validateUtilsProvider); }

  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Logger> loggerProvider;
  private final Provider<JsonHelper> jsonHelperProvider;
  private final Provider<ValidateUtils> validateUtilsProvider;

  @Override
  public void injectMembers(RevalidatePresenter instance) { injectSharedPreferencesHelper(instance, this.sharedPreferencesHelperProvider.get());
    injectRetrofit(instance, this.retrofitProvider.get());
    injectLogger(instance, this.loggerProvider.get());
    injectJsonHelper(instance, this.jsonHelperProvider.get());
    injectValidateUtils(instance, this.validateUtilsProvider.get()); }

  /**
   * Assigns the field directly, with no null check, so RevalidatePresenter's fields must be
   * visible from this package.
   */
  public static void injectSharedPreferencesHelper(RevalidatePresenter instance, SharedPreferencesHelper sharedPreferencesHelper) { instance.sharedPreferencesHelper = sharedPreferencesHelper; }

  public static void injectRetrofit(RevalidatePresenter instance, Retrofit retrofit) { instance.retrofit = retrofit; }
  public static void injectLogger(RevalidatePresenter instance, Logger logger) { instance.logger = logger; }
  public static void injectJsonHelper(RevalidatePresenter instance, JsonHelper jsonHelper) { instance.jsonHelper = jsonHelper; }
  public static void injectValidateUtils(RevalidatePresenter instance, ValidateUtils validateUtils) { instance.validateUtils = validateUtils; }
}
