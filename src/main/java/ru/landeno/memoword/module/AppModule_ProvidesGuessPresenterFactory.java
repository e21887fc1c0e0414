/*
 * Connects AppModule.providesGuessPresenter to Dagger: get() goes through provideInstance to the
 * proxy, which calls the module and refuses a null result.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.presenter.GuessPresenter;

public final class AppModule_ProvidesGuessPresenterFactory implements Factory<GuessPresenter> {
  private final AppModule module;

  public AppModule_ProvidesGuessPresenterFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Each call asks the module again and returns whatever new presenter it builds; no instance is
   * held in this class.
   */
  @Override
  public GuessPresenter get() {
    return provideInstance(module);
  }

  public static GuessPresenter provideInstance(AppModule module) {
    return proxyProvidesGuessPresenter(module);
  }

  public static AppModule_ProvidesGuessPresenterFactory create(AppModule module) {
    return new AppModule_ProvidesGuessPresenterFactory(module);
  }

  public static GuessPresenter proxyProvidesGuessPresenter(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesGuessPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
