/*
 * Dagger member injector that sets EnterPasswordFragment's sharedPreferencesHelper field from a
 * provider. injectMembers asks the provider for an instance on each call and hands it to the
 * static setter.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class EnterPasswordFragment_MembersInjector implements MembersInjector<EnterPasswordFragment> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public EnterPasswordFragment_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<EnterPasswordFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new EnterPasswordFragment_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(EnterPasswordFragment instance) {
    // The provider is queried on every injection, so whether instances are shared depends on its
    // scope.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  /**
   * Static, so code can set the field directly without holding an injector instance.
   */
  public static void injectSharedPreferencesHelper(EnterPasswordFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
