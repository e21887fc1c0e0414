/*
 * Dagger factory for MarketReceiptDBHelper. get() asks applicationProvider for the Application and
 * hands it, with the stored module, to the static proxy, which calls
 * DataStoreModule.provideMarketReceiptDBHelper. The proxy throws if that call returns null.
 * Because the factory caches nothing, each get() creates a separate helper.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.MarketReceiptDBHelper;

public final class DataStoreModule_ProvideMarketReceiptDBHelperFactory implements Factory<MarketReceiptDBHelper> {
  private final DataStoreModule module;

  private final Provider<Application> applicationProvider;

  public DataStoreModule_ProvideMarketReceiptDBHelperFactory(DataStoreModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MarketReceiptDBHelper get() {
    // Delegates to provideInstance so the instance path and the static path produce identical
    // results.
    return provideInstance(module, applicationProvider);
  }

  public static MarketReceiptDBHelper provideInstance(DataStoreModule module,
      Provider<Application> applicationProvider) {
    // Looks up the Application from the provider on every call rather than once at construction.
    return proxyProvideMarketReceiptDBHelper(module, applicationProvider.get());
  }

  public static DataStoreModule_ProvideMarketReceiptDBHelperFactory create(DataStoreModule module,
      Provider<Application> applicationProvider) {
    return new DataStoreModule_ProvideMarketReceiptDBHelperFactory(module, applicationProvider);
  }

  public static MarketReceiptDBHelper proxyProvideMarketReceiptDBHelper(DataStoreModule instance,
      Application app) {
    // Throws a NullPointerException with this message if the module hands back null.
    return Preconditions.checkNotNull(instance.provideMarketReceiptDBHelper(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
