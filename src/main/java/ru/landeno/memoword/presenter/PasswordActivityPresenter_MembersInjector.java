/*
 * Implements Dagger's MembersInjector for PasswordActivityPresenter. It holds Providers for the
 * preferences helper, Retrofit, Logger and JsonHelper, and whenever injectMembers runs it copies
 * one value from each into the presenter's package-visible fields. The static inject methods each
 * do one assignment and can be used on their own.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class PasswordActivityPresenter_MembersInjector implements MembersInjector<PasswordActivityPresenter> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<JsonHelper> jsonHelperProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public PasswordActivityPresenter_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Logger> loggerProvider,
      Provider<JsonHelper> jsonHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.retrofitProvider = retrofitProvider;
    this.loggerProvider = loggerProvider;
    this.jsonHelperProvider = jsonHelperProvider;
  }

  public static MembersInjector<PasswordActivityPresenter> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Logger> loggerProvider,
      Provider<JsonHelper> jsonHelperProvider) {
    return new PasswordActivityPresenter_MembersInjector(sharedPreferencesHelperProvider, retrofitProvider, loggerProvider, jsonHelperProvider);
  }

  /**
   * Each call fetches all four values again through get() and writes them in order, so
   * re-injecting a presenter replaces the earlier references. If a provider throws, the remaining
   * fields are left untouched.
   */
  @Override
  public void injectMembers(PasswordActivityPresenter instance) {
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectJsonHelper(instance, jsonHelperProvider.get());
  }

  public static void injectSharedPreferencesHelper(PasswordActivityPresenter instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  /**
   * Assigns the field directly, so retrofit must stay non-private in the presenter for this to
   * compile.
   */
  public static void injectRetrofit(PasswordActivityPresenter instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectLogger(PasswordActivityPresenter instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectJsonHelper(PasswordActivityPresenter instance, JsonHelper jsonHelper) {
    instance.jsonHelper = jsonHelper;
  }
}
