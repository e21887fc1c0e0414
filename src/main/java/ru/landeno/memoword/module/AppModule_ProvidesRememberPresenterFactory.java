/*
 * Supplies RememberPresenter through AppModule.providesRememberPresenter, with get(),
 * provideInstance and the proxy method chained in that order and a null check at the end.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.presenter.RememberPresenter;

public final class AppModule_ProvidesRememberPresenterFactory
    implements Factory<RememberPresenter> {
  private final AppModule module;

  public AppModule_ProvidesRememberPresenterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RememberPresenter get() {
    return provideInstance(module);
  }

  public static RememberPresenter provideInstance(AppModule module) {
    return proxyProvidesRememberPresenter(module);
  }

  /**
   * The module passed here is not checked for null; a null module would only fail inside the proxy
   * when get() is first called.
   */
  public static AppModule_ProvidesRememberPresenterFactory create(AppModule module) {
    return new AppModule_ProvidesRememberPresenterFactory(module);
  }

  public static RememberPresenter proxyProvidesRememberPresenter(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesRememberPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
