/*
 * Exposes AppModule.providesBaseActivityPresenter as a Dagger Factory; the proxy name follows the
 * module method's "provides" prefix, and get() reaches it through provideInstance.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.presenter.BaseActivityPresenter;

public final class AppModule_ProvidesBaseActivityPresenterFactory
    implements Factory<BaseActivityPresenter> {
  private final AppModule module;

  public AppModule_ProvidesBaseActivityPresenterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BaseActivityPresenter get() {
    return provideInstance(module);
  }

  public static BaseActivityPresenter provideInstance(AppModule module) {
    return proxyProvidesBaseActivityPresenter(module);
  }

  public static AppModule_ProvidesBaseActivityPresenterFactory create(AppModule module) {
    return new AppModule_ProvidesBaseActivityPresenterFactory(module);
  }

  /**
   * checkNotNull turns a null from the module into a NullPointerException with the message below,
   * so consumers of this binding never receive null from it.
   */
  public static BaseActivityPresenter proxyProvidesBaseActivityPresenter(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesBaseActivityPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
