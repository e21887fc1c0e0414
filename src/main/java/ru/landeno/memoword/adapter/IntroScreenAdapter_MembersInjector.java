/*
 * Gives an IntroScreenAdapter its Logger: injectMembers asks the stored Provider for one value and
 * writes it straight into the adapter's logger field through the static setter, so that field must
 * stay reachable from this package.
 */
package ru.landeno.memoword.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.utils.Logger;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IntroScreenAdapter_MembersInjector implements MembersInjector<IntroScreenAdapter> {
  private final Provider<Logger> loggerProvider;

  public IntroScreenAdapter_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<IntroScreenAdapter> create(Provider<Logger> loggerProvider) {
    return new IntroScreenAdapter_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(IntroScreenAdapter instance) {
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(IntroScreenAdapter instance, Logger logger) {
    instance.logger = logger;
  }
}
