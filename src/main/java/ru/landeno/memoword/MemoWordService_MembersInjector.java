/*
 * Sets MemoWordService's newSyncHelper field from a stored provider, fetching the provider's
 * result on each injectMembers call; injectNewSyncHelper can also be called directly with a ready
 * instance.
 */
package ru.landeno.memoword;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.NewSyncHelper;

public final class MemoWordService_MembersInjector implements MembersInjector<MemoWordService> {
  private final Provider<NewSyncHelper> newSyncHelperProvider;

  public MemoWordService_MembersInjector(Provider<NewSyncHelper> newSyncHelperProvider) {
    this.newSyncHelperProvider = newSyncHelperProvider;
  }

  public static MembersInjector<MemoWordService> create(
      Provider<NewSyncHelper> newSyncHelperProvider) {
    return new MemoWordService_MembersInjector(newSyncHelperProvider);
  }

  @Override
  public void injectMembers(MemoWordService instance) {
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
  }

  public static void injectNewSyncHelper(
      MemoWordService instance, NewSyncHelper newSyncHelper) {
    // Writes the package-visible field directly, which needs this class to share the service's
    // package.
    instance.newSyncHelper = newSyncHelper;
  }
}
