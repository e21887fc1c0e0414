/*
 * Dagger members injector that sets ChangeEmailFragment's validateUtils field. create wraps a
 * Provider of ValidateUtils, and each injectMembers call takes an instance from that provider and
 * assigns it through the static injectValidateUtils.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.utils.ValidateUtils;

@SuppressWarnings("WeakerAccess")
public final class ChangeEmailFragment_MembersInjector implements MembersInjector<ChangeEmailFragment> {
  private final Provider<ValidateUtils> validateUtilsProvider;

  public ChangeEmailFragment_MembersInjector(Provider<ValidateUtils> validateUtilsProvider) {
    this.validateUtilsProvider = validateUtilsProvider;
  }

  public static MembersInjector<ChangeEmailFragment> create(
      Provider<ValidateUtils> validateUtilsProvider) {
    return new ChangeEmailFragment_MembersInjector(validateUtilsProvider);
  }

  @Override
  public void injectMembers(ChangeEmailFragment instance) {
    injectValidateUtils(instance, validateUtilsProvider.get());
  }

  /**
   * Can also be called directly to assign a specific ValidateUtils instance.
   */
  public static void injectValidateUtils(ChangeEmailFragment instance, ValidateUtils validateUtils) {
    instance.validateUtils = validateUtils;
  }
}
