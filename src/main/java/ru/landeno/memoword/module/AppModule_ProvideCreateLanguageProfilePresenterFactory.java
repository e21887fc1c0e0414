/*
 * Hands Dagger the CreateLanguageProfilePresenter from AppModule: get() delegates to
 * provideInstance, which calls the proxy, which calls the module method and checks the result for
 * null.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter;

public final class AppModule_ProvideCreateLanguageProfilePresenterFactory
    implements Factory<CreateLanguageProfilePresenter> {
  private final AppModule module;

  public AppModule_ProvideCreateLanguageProfilePresenterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CreateLanguageProfilePresenter get() {
    return provideInstance(module);
  }

  public static CreateLanguageProfilePresenter provideInstance(AppModule module) {
    return proxyProvideCreateLanguageProfilePresenter(module);
  }

  /**
   * create and the public constructor are equivalent; both keep the module without checking it, so
   * a null module fails only when get() is called.
   */
  public static AppModule_ProvideCreateLanguageProfilePresenterFactory create(AppModule module) {
    return new AppModule_ProvideCreateLanguageProfilePresenterFactory(module);
  }

  /**
   * Runs provideCreateLanguageProfilePresenter, so three new fragments are created per call;
   * without a scoping wrapper, repeated get() calls would give separate presenters and fragments.
   */
  public static CreateLanguageProfilePresenter proxyProvideCreateLanguageProfilePresenter(
      AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCreateLanguageProfilePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
