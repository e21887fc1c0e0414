/*
 * Lets Dagger obtain a CardCountHelper from an AppModule: get() passes through provideInstance to
 * the proxy method, which calls the module's cardCountHelper method and rejects a null result.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.helpers.CardCountHelper;

public final class AppModule_CardCountHelperFactory implements Factory<CardCountHelper> {
  private final AppModule module;

  public AppModule_CardCountHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CardCountHelper get() {
    return provideInstance(module);
  }

  public static CardCountHelper provideInstance(AppModule module) {
    return proxyCardCountHelper(module);
  }

  public static AppModule_CardCountHelperFactory create(AppModule module) {
    return new AppModule_CardCountHelperFactory(module);
  }

  /**
   * checkNotNull throws NullPointerException with the given message when the module returns null.
   */
  public static CardCountHelper proxyCardCountHelper(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.cardCountHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
