/*
 * Makes SharedPreferencesHelper injectable by wrapping
 * DataStoreModule.provideSharePreferenceHelper, whose name is spelled that way in the module.
 * get() fetches the Application from its provider and goes through the static proxy, which rejects
 * null. The factory caches nothing, so calling get() twice builds two helpers over the same
 * application context.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class DataStoreModule_ProvideSharePreferenceHelperFactory
    implements Factory<SharedPreferencesHelper> {
  private final DataStoreModule module;

  /**
   * Stored unresolved; the Application is obtained only inside provideInstance.
   */
  private final Provider<Application> applicationProvider;

  public DataStoreModule_ProvideSharePreferenceHelperFactory(DataStoreModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferencesHelper get() {
    return provideInstance(module, applicationProvider);
  }

  public static SharedPreferencesHelper provideInstance(DataStoreModule module,
      Provider<Application> applicationProvider) {
    // Runs the module method on every call instead of reusing a previous helper.
    return proxyProvideSharePreferenceHelper(module, applicationProvider.get());
  }

  public static DataStoreModule_ProvideSharePreferenceHelperFactory create(DataStoreModule module,
      Provider<Application> applicationProvider) {
    return new DataStoreModule_ProvideSharePreferenceHelperFactory(module, applicationProvider);
  }

  public static SharedPreferencesHelper proxyProvideSharePreferenceHelper(DataStoreModule instance,
      Application app) {
    // Throws a NullPointerException with this message when provideSharePreferenceHelper returns
    // null.
    return Preconditions.checkNotNull(instance.provideSharePreferenceHelper(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
