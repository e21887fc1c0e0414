/*
 * Gives Dagger the ResultPresenter from AppModule.providesResultPresenter, reached from get() via
 * provideInstance and the proxy method that null-checks the result.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.presenter.ResultPresenter;

public final class AppModule_ProvidesResultPresenterFactory implements Factory<ResultPresenter> {
  private final AppModule module;

  public AppModule_ProvidesResultPresenterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ResultPresenter get() {
    return provideInstance(module);
  }

  public static ResultPresenter provideInstance(AppModule module) {
    return proxyProvidesResultPresenter(module);
  }

  public static AppModule_ProvidesResultPresenterFactory create(AppModule module) {
    return new AppModule_ProvidesResultPresenterFactory(module);
  }

  /**
   * Static so callers holding an AppModule can get a presenter without a factory; like get(), it
   * creates a new presenter per call.
   */
  public static ResultPresenter proxyProvidesResultPresenter(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesResultPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
