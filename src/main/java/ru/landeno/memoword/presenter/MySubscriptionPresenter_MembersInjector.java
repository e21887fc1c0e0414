/*
 * Implements Dagger's MembersInjector for MySubscriptionPresenter, copying the single
 * NewSyncHelper from its Provider into the presenter's package-visible field.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.NewSyncHelper;

public final class MySubscriptionPresenter_MembersInjector implements MembersInjector<MySubscriptionPresenter> {
  private final Provider<NewSyncHelper> newSyncHelperProvider;

  public MySubscriptionPresenter_MembersInjector(Provider<NewSyncHelper> newSyncHelperProvider) {
    this.newSyncHelperProvider = newSyncHelperProvider;
  }

  public static MembersInjector<MySubscriptionPresenter> create(
      Provider<NewSyncHelper> newSyncHelperProvider) {
    return new MySubscriptionPresenter_MembersInjector(newSyncHelperProvider);
  }

  @Override
  public void injectMembers(MySubscriptionPresenter instance) {
    // Calls get() on every injection, so each call may assign a different object, depending on the
    // provider.
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
  }

  public static void injectNewSyncHelper(MySubscriptionPresenter instance,
      NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }
}
