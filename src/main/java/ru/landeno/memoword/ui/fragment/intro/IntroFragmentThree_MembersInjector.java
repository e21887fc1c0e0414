/*
 * Writes four dependencies into an IntroFragmentThree: SharedPreferencesHelper, Retrofit, Logger
 * and UIUtils. Each has its own Provider kept in a final field. injectMembers takes one value from
 * each provider, in that order, and stores it with the matching static inject method. The static
 * methods take a ready value, so a caller can set one field without touching the others. create
 * only wraps the constructor.
 */
package ru.landeno.memoword.ui.fragment.intro;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.UIUtils;

public final class IntroFragmentThree_MembersInjector implements MembersInjector<IntroFragmentThree> {
  /**
   * The constructor and create take the providers in this same order, so callers that pass them by
   * position must keep it.
   */
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<UIUtils> uiUtilsProvider;

  public IntroFragmentThree_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<Retrofit> retrofitProvider, Provider<Logger> loggerProvider,
      Provider<UIUtils> uiUtilsProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.retrofitProvider = retrofitProvider;
    this.loggerProvider = loggerProvider;
    this.uiUtilsProvider = uiUtilsProvider;
  }

  public static MembersInjector<IntroFragmentThree> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<Retrofit> retrofitProvider, Provider<Logger> loggerProvider,
      Provider<UIUtils> uiUtilsProvider) {
    return new IntroFragmentThree_MembersInjector(sharedPreferencesHelperProvider,
        retrofitProvider, loggerProvider, uiUtilsProvider);
  }

  /**
   * Each call overwrites all four fields, so injecting twice replaces the earlier values with
   * fresh provider results.
   */
  @Override
  public void injectMembers(IntroFragmentThree instance) {
    // The helper is set first, but IntroFragmentThree.onCreate reads it only after this whole
    // method returns, so the order does not affect it.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectUiUtils(instance, uiUtilsProvider.get());
  }

  public static void injectSharedPreferencesHelper(IntroFragmentThree instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    // Writes the package-private field directly, which is why this class sits in the fragment's
    // package.
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectRetrofit(IntroFragmentThree instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectLogger(IntroFragmentThree instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectUiUtils(IntroFragmentThree instance, UIUtils uiUtils) {
    instance.uiUtils = uiUtils;
  }
}
