/*
 * Turns DataStoreModule.provideCardToListDBHelper into a Dagger Factory. Each get() fetches the
 * Application, then calls the module method through the static proxy, which refuses a null result.
 * Since nothing is cached, two get() calls yield two distinct CardToListDBHelper objects.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.CardToListDBHelper;

public final class DataStoreModule_ProvideCardToListDBHelperFactory implements Factory<CardToListDBHelper> {
  private final DataStoreModule module;

  private final Provider<Application> applicationProvider;

  public DataStoreModule_ProvideCardToListDBHelperFactory(DataStoreModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CardToListDBHelper get() {
    return provideInstance(module, applicationProvider);
  }

  public static CardToListDBHelper provideInstance(DataStoreModule module,
      Provider<Application> applicationProvider) {
    // The provider is asked for the Application before the module method runs, so a failure to
    // obtain it surfaces before any helper is built.
    return proxyProvideCardToListDBHelper(module, applicationProvider.get());
  }

  public static DataStoreModule_ProvideCardToListDBHelperFactory create(DataStoreModule module,
      Provider<Application> applicationProvider) {
    return new DataStoreModule_ProvideCardToListDBHelperFactory(module, applicationProvider);
  }

  public static CardToListDBHelper proxyProvideCardToListDBHelper(DataStoreModule instance,
      Application app) {
    // Fails with a NullPointerException and this message if provideCardToListDBHelper returns
    // null.
    return Preconditions.checkNotNull(instance.provideCardToListDBHelper(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
