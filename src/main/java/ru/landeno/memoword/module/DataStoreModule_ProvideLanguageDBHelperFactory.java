/*
 * Makes LanguageDBHelper injectable by wrapping DataStoreModule.provideLanguageDBHelper. Control
 * runs get(), then provideInstance, then proxyProvideLanguageDBHelper, and the Application is
 * fetched from its provider at the middle step. No result is cached, so each get() builds a new
 * LanguageDBHelper.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.LanguageDBHelper;

public final class DataStoreModule_ProvideLanguageDBHelperFactory implements Factory<LanguageDBHelper> {
  private final DataStoreModule module;

  private final Provider<Application> applicationProvider;

  public DataStoreModule_ProvideLanguageDBHelperFactory(DataStoreModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LanguageDBHelper get() {
    return provideInstance(module, applicationProvider);
  }

  public static LanguageDBHelper provideInstance(DataStoreModule module, Provider<Application> applicationProvider) {
    // Resolves the Application lazily here, so the factory can be created while only a Provider
    // for it exists.
    return proxyProvideLanguageDBHelper(module, applicationProvider.get());
  }

  public static DataStoreModule_ProvideLanguageDBHelperFactory create(DataStoreModule module, Provider<Application> applicationProvider) {
    return new DataStoreModule_ProvideLanguageDBHelperFactory(module, applicationProvider);
  }

  public static LanguageDBHelper proxyProvideLanguageDBHelper(DataStoreModule instance, Application app) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLanguageDBHelper(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
