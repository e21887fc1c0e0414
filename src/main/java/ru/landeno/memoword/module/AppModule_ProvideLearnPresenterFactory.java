/*
 * Supplies LearnPresenter to Dagger from AppModule; get(), provideInstance and the proxy method
 * form a chain ending in provideLearnPresenter, whose result must not be null.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.presenter.LearnPresenter;

public final class AppModule_ProvideLearnPresenterFactory implements Factory<LearnPresenter> {
  private final AppModule module;

  public AppModule_ProvideLearnPresenterFactory(AppModule module) {
    this.module = module;
  }

  /**
   * No caching happens here: two get() calls produce two presenters unless something wrapping this
   * factory stores the first.
   */
  @Override
  public LearnPresenter get() {
    return provideInstance(module);
  }

  public static LearnPresenter provideInstance(AppModule module) {
    return proxyProvideLearnPresenter(module);
  }

  public static AppModule_ProvideLearnPresenterFactory create(AppModule module) {
    return new AppModule_ProvideLearnPresenterFactory(module);
  }

  public static LearnPresenter proxyProvideLearnPresenter(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLearnPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
