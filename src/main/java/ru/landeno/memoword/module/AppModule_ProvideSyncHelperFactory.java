/*
 * Delivers SyncHelper from AppModule to Dagger, with get() forwarding through provideInstance to
 * the proxy that calls provideSyncHelper and null-checks it.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.helpers.SyncHelper;

public final class AppModule_ProvideSyncHelperFactory implements Factory<SyncHelper> {
  private final AppModule module;

  public AppModule_ProvideSyncHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SyncHelper get() {
    return provideInstance(module);
  }

  public static SyncHelper provideInstance(AppModule module) {
    return proxyProvideSyncHelper(module);
  }

  /**
   * Equivalent to the public constructor; the module is kept as given and used on every get()
   * call.
   */
  public static AppModule_ProvideSyncHelperFactory create(AppModule module) {
    return new AppModule_ProvideSyncHelperFactory(module);
  }

  public static SyncHelper proxyProvideSyncHelper(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSyncHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
