/*
 * Sets the NewSyncHelper field of FreeVersionPresenter. The stored provider is asked for a value
 * on every injectMembers call, and the static setter, which can also be used alone, writes it.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.NewSyncHelper;

public final class FreeVersionPresenter_MembersInjector implements MembersInjector<FreeVersionPresenter> {
  private final Provider<NewSyncHelper> newSyncHelperProvider;

  public FreeVersionPresenter_MembersInjector(Provider<NewSyncHelper> newSyncHelperProvider) {
    this.newSyncHelperProvider = newSyncHelperProvider;
  }

  public static MembersInjector<FreeVersionPresenter> create(
      Provider<NewSyncHelper> newSyncHelperProvider) {
    return new FreeVersionPresenter_MembersInjector(newSyncHelperProvider);
  }

  @Override
  public void injectMembers(FreeVersionPresenter instance) {
    // There is no caching, so two injections mean two get() calls.
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
  }

  public static void injectNewSyncHelper(FreeVersionPresenter instance,
      NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }
}
