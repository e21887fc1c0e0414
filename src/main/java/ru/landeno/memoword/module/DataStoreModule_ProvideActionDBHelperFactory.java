/*
 * Builds ActionDBHelper objects for Dagger by calling DataStoreModule.provideActionDBHelper with
 * the Application taken from the injected provider. get() goes through provideInstance and then
 * the proxy method, which rejects a null result. Nothing is cached here, so every call makes a new
 * helper.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.ActionDBHelper;

public final class DataStoreModule_ProvideActionDBHelperFactory implements Factory<ActionDBHelper> {
  private final DataStoreModule module;

  private final Provider<Application> applicationProvider;

  public DataStoreModule_ProvideActionDBHelperFactory(DataStoreModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ActionDBHelper get() {
    // The Application is read from its provider on each call rather than stored, so creating the
    // factory needs only a Provider.
    return provideInstance(module, applicationProvider);
  }

  public static ActionDBHelper provideInstance(DataStoreModule module, Provider<Application> applicationProvider) {
    return proxyProvideActionDBHelper(module, applicationProvider.get());
  }

  public static DataStoreModule_ProvideActionDBHelperFactory create(DataStoreModule module, Provider<Application> applicationProvider) {
    return new DataStoreModule_ProvideActionDBHelperFactory(module, applicationProvider);
  }

  public static ActionDBHelper proxyProvideActionDBHelper(DataStoreModule instance, Application app) {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null.
    return Preconditions.checkNotNull(instance.provideActionDBHelper(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
