/*
 * A Dagger members injector for SaveCardsLimitDialogFragment. injectMembers takes a value from the
 * single SharedPreferencesHelper provider and assigns it to the fragment's package-private field
 * through injectSharedPreferencesHelper; create wraps that provider in a new injector.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class SaveCardsLimitDialogFragment_MembersInjector implements MembersInjector<SaveCardsLimitDialogFragment> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public SaveCardsLimitDialogFragment_MembersInjector(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<SaveCardsLimitDialogFragment> create(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new SaveCardsLimitDialogFragment_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(SaveCardsLimitDialogFragment instance) {
    // get is called again on every injection, so the provider's scope decides whether fragments
    // share one helper.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  public static void injectSharedPreferencesHelper(SaveCardsLimitDialogFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
