/*
 * Resolves the LanguageProfilesPresenter binding: get() calls provideInstance with the stored
 * module, and the proxy method calls provideLanguageProfilesPresenter and null-checks what comes
 * back.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.presenter.LanguageProfilesPresenter;

public final class AppModule_ProvideLanguageProfilesPresenterFactory
    implements Factory<LanguageProfilesPresenter> {
  private final AppModule module;

  public AppModule_ProvideLanguageProfilesPresenterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LanguageProfilesPresenter get() {
    return provideInstance(module);
  }

  public static LanguageProfilesPresenter provideInstance(AppModule module) {
    return proxyProvideLanguageProfilesPresenter(module);
  }

  public static AppModule_ProvideLanguageProfilesPresenterFactory create(AppModule module) {
    return new AppModule_ProvideLanguageProfilesPresenterFactory(module);
  }

  /**
   * Each call builds a new LanguageProfilesFragment along with the presenter; if the module ever
   * returned null, checkNotNull would throw NullPointerException carrying the message below
   * instead of handing null to the injection site.
   */
  public static LanguageProfilesPresenter proxyProvideLanguageProfilesPresenter(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLanguageProfilesPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
