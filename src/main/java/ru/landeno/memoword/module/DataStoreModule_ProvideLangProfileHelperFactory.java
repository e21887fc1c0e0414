/*
 * Exposes DataStoreModule.provideLangProfileHelper to Dagger as a Factory of LangProfileDBHelper.
 * get() resolves the Application from the provider, calls the module through the static proxy and
 * returns the checked result. The factory stores only its two constructor arguments, so repeated
 * get() calls build separate helpers.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.LangProfileDBHelper;

public final class DataStoreModule_ProvideLangProfileHelperFactory
    implements Factory<LangProfileDBHelper> {
  /**
   * The module whose provideLangProfileHelper method supplies every instance this factory returns.
   */
  private final DataStoreModule module;

  private final Provider<Application> applicationProvider;

  public DataStoreModule_ProvideLangProfileHelperFactory(DataStoreModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LangProfileDBHelper get() {
    return provideInstance(module, applicationProvider);
  }

  public static LangProfileDBHelper provideInstance(DataStoreModule module,
      Provider<Application> applicationProvider) {
    // The static form lets a caller that holds only the module and a provider obtain a helper
    // without creating a factory.
    return proxyProvideLangProfileHelper(module, applicationProvider.get());
  }

  public static DataStoreModule_ProvideLangProfileHelperFactory create(DataStoreModule module,
      Provider<Application> applicationProvider) {
    return new DataStoreModule_ProvideLangProfileHelperFactory(module, applicationProvider);
  }

  public static LangProfileDBHelper proxyProvideLangProfileHelper(DataStoreModule instance,
      Application app) {
    // A null result from the module triggers a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideLangProfileHelper(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
