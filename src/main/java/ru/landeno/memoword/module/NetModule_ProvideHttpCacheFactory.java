/*
 * Builds the OkHttp disk cache by taking an Application from its provider and passing it to
 * NetModule.provideHttpCache, which puts the cache in that Application's cache directory. The
 * chain get(), provideInstance, proxyProvideHttpCache matches the other module factories, with the
 * null check in the last step.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * Supplies the HTTP cache through NetModule.provideHttpCache. The Application is fetched on each
 * get(), not when the factory is built.
 */
public final class NetModule_ProvideHttpCacheFactory implements Factory<Cache> {
  private final NetModule module;

  /**
   * Not read until get() runs, and each get() calls it once.
   */
  private final Provider<Application> applicationProvider;

  public NetModule_ProvideHttpCacheFactory(NetModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return provideInstance(module, applicationProvider);
  }

  public static Cache provideInstance(NetModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideHttpCache(module, applicationProvider.get());
  }

  public static NetModule_ProvideHttpCacheFactory create(NetModule module,
      Provider<Application> applicationProvider) {
    return new NetModule_ProvideHttpCacheFactory(module, applicationProvider);
  }

  /**
   * A null Application fails earlier, inside provideHttpCache at getCacheDir(). A null Cache fails
   * here with NullPointerException.
   */
  public static Cache proxyProvideHttpCache(NetModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideHttpCache(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
