/*
 * Supplies AdsHelper instances to Dagger. get() pulls the Application from its provider and passes
 * it through proxyProvideAdsHelper to DataStoreModule.provideAdsHelper. The factory keeps only the
 * module and the provider, so each get() builds a fresh helper.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.AdsHelper;

public final class DataStoreModule_ProvideAdsHelperFactory implements Factory<AdsHelper> {
  private final DataStoreModule module;

  private final Provider<Application> applicationProvider;

  public DataStoreModule_ProvideAdsHelperFactory(DataStoreModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AdsHelper get() {
    // Takes the same path as the static provideInstance, which lets code without a factory
    // instance build the helper as well.
    return provideInstance(module, applicationProvider);
  }

  public static AdsHelper provideInstance(DataStoreModule module, Provider<Application> applicationProvider) {
    return proxyProvideAdsHelper(module, applicationProvider.get());
  }

  public static DataStoreModule_ProvideAdsHelperFactory create(DataStoreModule module, Provider<Application> applicationProvider) {
    return new DataStoreModule_ProvideAdsHelperFactory(module, applicationProvider);
  }

  public static AdsHelper proxyProvideAdsHelper(DataStoreModule instance, Application app) {
    // A null from provideAdsHelper stops here as a NullPointerException instead of reaching an
    // injection site.
    return Preconditions.checkNotNull(instance.provideAdsHelper(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
