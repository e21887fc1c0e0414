/*
 * Supplies a Logger by chaining get() to provideInstance and then to proxyProvideLogger. Only that
 * last step calls the module, and it rejects a null result. The static methods let a component
 * obtain the value without holding a factory instance.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.utils.Logger;

/**
 * Wraps AppModule.provideLogger. Each get() builds a new Logger; sharing one comes from the
 * component's scoping.
 */
public final class AppModule_ProvideLoggerFactory implements Factory<Logger> {
  private final AppModule module;

  public AppModule_ProvideLoggerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Logger get() {
    return provideInstance(module);
  }

  public static Logger provideInstance(AppModule module) {
    return proxyProvideLogger(module);
  }

  public static AppModule_ProvideLoggerFactory create(AppModule module) {
    return new AppModule_ProvideLoggerFactory(module);
  }

  /**
   * Throws NullPointerException with this message when AppModule.provideLogger returns null.
   */
  public static Logger proxyProvideLogger(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
