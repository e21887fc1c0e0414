/*
 * Supplies PartOfSpeechDBHelper objects by routing get() through provideInstance to
 * DataStoreModule.providePartOfSpeechDBHelper. The Application is fetched from applicationProvider
 * at that point, and the proxy checks the result for null. Nothing is cached, so each get() makes
 * a new PartOfSpeechDBHelper.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.PartOfSpeechDBHelper;

public final class DataStoreModule_ProvidePartOfSpeechDBHelperFactory implements Factory<PartOfSpeechDBHelper> {
  /**
   * The module instance whose providePartOfSpeechDBHelper method builds every helper returned
   * here.
   */
  private final DataStoreModule module;

  private final Provider<Application> applicationProvider;

  public DataStoreModule_ProvidePartOfSpeechDBHelperFactory(DataStoreModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PartOfSpeechDBHelper get() {
    return provideInstance(module, applicationProvider);
  }

  public static PartOfSpeechDBHelper provideInstance(DataStoreModule module,
      Provider<Application> applicationProvider) {
    // Because the Application is fetched here, a provider that fails is only hit when a helper is
    // requested.
    return proxyProvidePartOfSpeechDBHelper(module, applicationProvider.get());
  }

  public static DataStoreModule_ProvidePartOfSpeechDBHelperFactory create(DataStoreModule module,
      Provider<Application> applicationProvider) {
    return new DataStoreModule_ProvidePartOfSpeechDBHelperFactory(module, applicationProvider);
  }

  public static PartOfSpeechDBHelper proxyProvidePartOfSpeechDBHelper(DataStoreModule instance,
      Application app) {
    // If providePartOfSpeechDBHelper returns null, checkNotNull throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.providePartOfSpeechDBHelper(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
