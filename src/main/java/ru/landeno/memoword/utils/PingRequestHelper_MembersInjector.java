/*
 * Assigns PingRequestHelper's three @Inject fields from Dagger providers. injectMembers takes one
 * value from each provider per call, in the order retrofit, logger, sharedPreferencesHelper, and
 * each static inject method sets one field. The direct field writes work because those fields are
 * package-private and this class is in the same package.
 */
package ru.landeno.memoword.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PingRequestHelper_MembersInjector implements MembersInjector<PingRequestHelper> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public PingRequestHelper_MembersInjector(
      Provider<Retrofit> retrofitProvider,
      Provider<Logger> loggerProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.loggerProvider = loggerProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  /**
   * Factory taking the same arguments as the constructor.
   */
  public static MembersInjector<PingRequestHelper> create(
      Provider<Retrofit> retrofitProvider,
      Provider<Logger> loggerProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new PingRequestHelper_MembersInjector(retrofitProvider, loggerProvider, sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(PingRequestHelper instance) {
    // Whether get() returns a shared or a new instance depends on the provider's binding scope.
    injectRetrofit(instance, retrofitProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  public static void injectRetrofit(PingRequestHelper instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectLogger(PingRequestHelper instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectSharedPreferencesHelper(
      PingRequestHelper instance, SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
