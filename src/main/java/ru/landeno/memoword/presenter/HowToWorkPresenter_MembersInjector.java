/*
 * Injects HowToWorkPresenter's single NewSyncHelper field: it stores the provider when built and
 * calls get() once for each injectMembers call, writing the result directly into the
 * package-private field.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.NewSyncHelper;

public final class HowToWorkPresenter_MembersInjector implements MembersInjector<HowToWorkPresenter> {
  private final Provider<NewSyncHelper> newSyncHelperProvider;

  public HowToWorkPresenter_MembersInjector(Provider<NewSyncHelper> newSyncHelperProvider) {
    this.newSyncHelperProvider = newSyncHelperProvider;
  }

  public static MembersInjector<HowToWorkPresenter> create(
      Provider<NewSyncHelper> newSyncHelperProvider) {
    return new HowToWorkPresenter_MembersInjector(newSyncHelperProvider);
  }

  @Override
  public void injectMembers(HowToWorkPresenter instance) {
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
  }

  public static void injectNewSyncHelper(
      HowToWorkPresenter instance, NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }
}
