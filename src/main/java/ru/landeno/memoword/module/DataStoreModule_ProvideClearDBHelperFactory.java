/*
 * Wraps DataStoreModule.provideClearDBHelper as a Dagger Factory. A call to get() takes the
 * Application from applicationProvider and goes through provideInstance to the null-checking
 * proxy. The factory keeps no instance between calls, so each get() returns a newly constructed
 * ClearDBHelper.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.ClearDBHelper;

public final class DataStoreModule_ProvideClearDBHelperFactory implements Factory<ClearDBHelper> {
  private final DataStoreModule module;

  /**
   * Held as a Provider rather than an Application, so the Application is resolved only when get()
   * is called.
   */
  private final Provider<Application> applicationProvider;

  public DataStoreModule_ProvideClearDBHelperFactory(DataStoreModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ClearDBHelper get() {
    return provideInstance(module, applicationProvider);
  }

  public static ClearDBHelper provideInstance(DataStoreModule module, Provider<Application> applicationProvider) {
    return proxyProvideClearDBHelper(module, applicationProvider.get());
  }

  public static DataStoreModule_ProvideClearDBHelperFactory create(DataStoreModule module, Provider<Application> applicationProvider) {
    return new DataStoreModule_ProvideClearDBHelperFactory(module, applicationProvider);
  }

  public static ClearDBHelper proxyProvideClearDBHelper(DataStoreModule instance, Application app) {
    // If the module method returned null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on.
    return Preconditions.checkNotNull(instance.provideClearDBHelper(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
