/*
 * Dagger factory that yields ProductDBHelper objects from DataStoreModule.provideProductDBHelper.
 * The path runs from get() to provideInstance, which fetches the Application, and then to the
 * proxy, which rejects null. The factory keeps only the module and the provider, so every get()
 * returns a newly made helper.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.ProductDBHelper;

public final class DataStoreModule_ProvideProductDBHelperFactory implements Factory<ProductDBHelper> {
  private final DataStoreModule module;

  private final Provider<Application> applicationProvider;

  public DataStoreModule_ProvideProductDBHelperFactory(DataStoreModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ProductDBHelper get() {
    // Delegates to the static provideInstance, so a caller holding a factory and a caller holding
    // only the module and provider get the same result.
    return provideInstance(module, applicationProvider);
  }

  public static ProductDBHelper provideInstance(DataStoreModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideProductDBHelper(module, applicationProvider.get());
  }

  public static DataStoreModule_ProvideProductDBHelperFactory create(DataStoreModule module,
      Provider<Application> applicationProvider) {
    return new DataStoreModule_ProvideProductDBHelperFactory(module, applicationProvider);
  }

  public static ProductDBHelper proxyProvideProductDBHelper(DataStoreModule instance, Application app) {
    // A null from provideProductDBHelper causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideProductDBHelper(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
