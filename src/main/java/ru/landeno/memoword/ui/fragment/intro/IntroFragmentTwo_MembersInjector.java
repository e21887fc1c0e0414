/*
 * Fills an IntroFragmentTwo's logger and uiUtils fields. It keeps one Provider per dependency.
 * injectMembers takes a value from each, Logger first and then UIUtils, and hands it to the static
 * injectLogger or injectUiUtils. Those static methods can also set a single field directly, and
 * create is only a static wrapper around the constructor.
 */
package ru.landeno.memoword.ui.fragment.intro;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.UIUtils;

public final class IntroFragmentTwo_MembersInjector implements MembersInjector<IntroFragmentTwo> {
  private final Provider<Logger> loggerProvider;

  private final Provider<UIUtils> uiUtilsProvider;

  public IntroFragmentTwo_MembersInjector(Provider<Logger> loggerProvider,
      Provider<UIUtils> uiUtilsProvider) {
    this.loggerProvider = loggerProvider;
    this.uiUtilsProvider = uiUtilsProvider;
  }

  public static MembersInjector<IntroFragmentTwo> create(Provider<Logger> loggerProvider,
      Provider<UIUtils> uiUtilsProvider) {
    return new IntroFragmentTwo_MembersInjector(loggerProvider, uiUtilsProvider);
  }

  @Override
  public void injectMembers(IntroFragmentTwo instance) {
    // Each call fetches from the providers again, so a repeated injection overwrites both fields.
    injectLogger(instance, loggerProvider.get());
    injectUiUtils(instance, uiUtilsProvider.get());
  }

  public static void injectLogger(IntroFragmentTwo instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectUiUtils(IntroFragmentTwo instance, UIUtils uiUtils) {
    instance.uiUtils = uiUtils;
  }
}
