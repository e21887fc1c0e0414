/*
 * Provides MemoCardDBHelper to Dagger by calling DataStoreModule.provideMemoCardDBHelper. The
 * Application comes from the injected provider at each get() and passes through the static proxy,
 * which rejects null. Nothing is retained between calls, so every get() constructs a new
 * MemoCardDBHelper.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.MemoCardDBHelper;

public final class DataStoreModule_ProvideMemoCardDBHelperFactory
    implements Factory<MemoCardDBHelper> {
  private final DataStoreModule module;

  /**
   * Kept as a Provider so the Application is fetched at call time, not when the factory is built.
   */
  private final Provider<Application> applicationProvider;

  public DataStoreModule_ProvideMemoCardDBHelperFactory(DataStoreModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MemoCardDBHelper get() {
    return provideInstance(module, applicationProvider);
  }

  public static MemoCardDBHelper provideInstance(DataStoreModule module,
      Provider<Application> applicationProvider) {
    // Each invocation runs the module method again, so two calls give two distinct helpers.
    return proxyProvideMemoCardDBHelper(module, applicationProvider.get());
  }

  public static DataStoreModule_ProvideMemoCardDBHelperFactory create(DataStoreModule module,
      Provider<Application> applicationProvider) {
    return new DataStoreModule_ProvideMemoCardDBHelperFactory(module, applicationProvider);
  }

  public static MemoCardDBHelper proxyProvideMemoCardDBHelper(DataStoreModule instance,
      Application app) {
    // A null from provideMemoCardDBHelper ends here as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMemoCardDBHelper(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
