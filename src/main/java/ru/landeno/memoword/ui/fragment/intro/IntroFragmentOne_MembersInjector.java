/*
 * Writes a Logger and a UIUtils into an IntroFragmentOne's package-private fields. It holds one
 * Provider for each value. injectMembers asks each provider for a value, Logger first and then
 * UIUtils, and stores it through the static injectLogger and injectUiUtils, which can also be
 * called on their own. create is a static shorthand for the constructor.
 */
package ru.landeno.memoword.ui.fragment.intro;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.UIUtils;

public final class IntroFragmentOne_MembersInjector implements MembersInjector<IntroFragmentOne> {
  private final Provider<Logger> loggerProvider;

  private final Provider<UIUtils> uiUtilsProvider;

  public IntroFragmentOne_MembersInjector(Provider<Logger> loggerProvider,
      Provider<UIUtils> uiUtilsProvider) {
    this.loggerProvider = loggerProvider;
    this.uiUtilsProvider = uiUtilsProvider;
  }

  public static MembersInjector<IntroFragmentOne> create(Provider<Logger> loggerProvider,
      Provider<UIUtils> uiUtilsProvider) {
    return new IntroFragmentOne_MembersInjector(loggerProvider, uiUtilsProvider);
  }

  @Override
  public void injectMembers(IntroFragmentOne instance) {
    // Each call asks the providers again, so whether the fragment gets a shared or a new instance
    // depends on the provider.
    injectLogger(instance, loggerProvider.get());
    injectUiUtils(instance, uiUtilsProvider.get());
  }

  public static void injectLogger(IntroFragmentOne instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectUiUtils(IntroFragmentOne instance, UIUtils uiUtils) {
    instance.uiUtils = uiUtils;
  }
}
