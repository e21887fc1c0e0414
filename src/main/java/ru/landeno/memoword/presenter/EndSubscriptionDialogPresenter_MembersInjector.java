/*
 * Sets the single SharedPreferencesHelper field of EndSubscriptionDialogPresenter from a Provider.
 * The injector keeps the provider, and on each injectMembers call it asks for a value and hands it
 * to the static setter, which can also be called alone.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class EndSubscriptionDialogPresenter_MembersInjector implements MembersInjector<EndSubscriptionDialogPresenter> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public EndSubscriptionDialogPresenter_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<EndSubscriptionDialogPresenter> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new EndSubscriptionDialogPresenter_MembersInjector(sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(EndSubscriptionDialogPresenter instance) {
    // get() is called on every injection and its result is not cached in this injector.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  public static void injectSharedPreferencesHelper(EndSubscriptionDialogPresenter instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
