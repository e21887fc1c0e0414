/*
 * Produces DictionaryDbHelper objects for Dagger by routing get() through provideInstance to
 * DataStoreModule.provideDictionaryHelper, with the Application fetched from its provider on each
 * call. The result is checked for null before it is returned. The type is handled raw throughout,
 * matching the module's raw return type.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;

public final class DataStoreModule_ProvideDictionaryHelperFactory
    implements Factory<DictionaryDbHelper> {
  private final DataStoreModule module;

  private final Provider<Application> applicationProvider;

  public DataStoreModule_ProvideDictionaryHelperFactory(DataStoreModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DictionaryDbHelper get() {
    return provideInstance(module, applicationProvider);
  }

  public static DictionaryDbHelper provideInstance(DataStoreModule module,
      Provider<Application> applicationProvider) {
    // A fresh Application lookup and a fresh module call happen on every invocation; no helper is
    // reused here.
    return proxyProvideDictionaryHelper(module, applicationProvider.get());
  }

  public static DataStoreModule_ProvideDictionaryHelperFactory create(DataStoreModule module,
      Provider<Application> applicationProvider) {
    return new DataStoreModule_ProvideDictionaryHelperFactory(module, applicationProvider);
  }

  public static DictionaryDbHelper proxyProvideDictionaryHelper(DataStoreModule instance,
      Application app) {
    // Throws a NullPointerException with this message when provideDictionaryHelper yields null.
    return Preconditions.checkNotNull(instance.provideDictionaryHelper(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
