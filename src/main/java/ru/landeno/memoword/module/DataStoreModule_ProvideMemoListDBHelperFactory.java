/*
 * Adapts DataStoreModule.provideMemoListDBHelper to Dagger's Factory interface. get() reaches the
 * module through provideInstance and the proxy, supplying the Application taken fresh from its
 * provider. The proxy refuses a null result. The factory holds no helper, so repeated calls do not
 * return the same MemoListDBHelper.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.MemoListDBHelper;

public final class DataStoreModule_ProvideMemoListDBHelperFactory implements Factory<MemoListDBHelper> {
  private final DataStoreModule module;

  /**
   * Read only inside provideInstance, once per call.
   */
  private final Provider<Application> applicationProvider;

  public DataStoreModule_ProvideMemoListDBHelperFactory(DataStoreModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MemoListDBHelper get() {
    return provideInstance(module, applicationProvider);
  }

  public static MemoListDBHelper provideInstance(DataStoreModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideMemoListDBHelper(module, applicationProvider.get());
  }

  public static DataStoreModule_ProvideMemoListDBHelperFactory create(DataStoreModule module,
      Provider<Application> applicationProvider) {
    // Builds a factory around the given module and provider without touching either, so nothing is
    // resolved until get() is called.
    return new DataStoreModule_ProvideMemoListDBHelperFactory(module, applicationProvider);
  }

  public static MemoListDBHelper proxyProvideMemoListDBHelper(DataStoreModule instance,
      Application app) {
    // Raises a NullPointerException carrying this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideMemoListDBHelper(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
