/*
 * Fills EndSubscriptionDialog's injected field for the Dagger dependency-injection library.
 * injectMembers asks the stored provider for a SharedPreferencesHelper on each call. It writes
 * that helper through the static injectSharedPreferencesHelper, which can also be called directly
 * with a ready instance.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class EndSubscriptionDialog_MembersInjector implements MembersInjector<EndSubscriptionDialog> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public EndSubscriptionDialog_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<EndSubscriptionDialog> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new EndSubscriptionDialog_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(EndSubscriptionDialog instance) {
    // Whether the provider returns a shared or a new helper depends on how it was configured.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  public static void injectSharedPreferencesHelper(EndSubscriptionDialog instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    // This is a direct write to a package-private field, which works only because this class
    // shares the dialog's package.
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
