/*
 * Sets the single preferences-helper field of a LearnInfoDialogFragment from a provider held since
 * construction, fetching a value each time injectMembers runs; the static setter can also assign
 * the field directly.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class LearnInfoDialogFragment_MembersInjector implements MembersInjector<LearnInfoDialogFragment> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public LearnInfoDialogFragment_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<LearnInfoDialogFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new LearnInfoDialogFragment_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(LearnInfoDialogFragment instance) {
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  /**
   * This writes the field directly, so the fragment's sharedPreferencesHelper must stay visible to
   * this package.
   */
  public static void injectSharedPreferencesHelper(LearnInfoDialogFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
