/*
 * Delivers the NewSyncHelper binding from AppModule: get() passes the stored module to
 * provideInstance, and the proxy calls provideNewSyncHelper and rejects null.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.helpers.NewSyncHelper;

public final class AppModule_ProvideNewSyncHelperFactory implements Factory<NewSyncHelper> {
  private final AppModule module;

  public AppModule_ProvideNewSyncHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NewSyncHelper get() {
    return provideInstance(module);
  }

  public static NewSyncHelper provideInstance(AppModule module) {
    return proxyProvideNewSyncHelper(module);
  }

  public static AppModule_ProvideNewSyncHelperFactory create(AppModule module) {
    return new AppModule_ProvideNewSyncHelperFactory(module);
  }

  /**
   * Reached only through the module reference given at construction; no helper is held here, so
   * repeated calls create separate helpers.
   */
  public static NewSyncHelper proxyProvideNewSyncHelper(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideNewSyncHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
