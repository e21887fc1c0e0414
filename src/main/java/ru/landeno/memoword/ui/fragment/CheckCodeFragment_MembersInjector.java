/*
 * Supplies CheckCodeFragment with its SharedPreferencesHelper for Dagger. The provider is held
 * from construction, and each injectMembers call fetches a helper from it and writes it straight
 * into the package-visible field.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class CheckCodeFragment_MembersInjector implements MembersInjector<CheckCodeFragment> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public CheckCodeFragment_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<CheckCodeFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new CheckCodeFragment_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(CheckCodeFragment instance) {
    // Whether get returns a new or a shared helper depends on the provider's binding.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  public static void injectSharedPreferencesHelper(CheckCodeFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
