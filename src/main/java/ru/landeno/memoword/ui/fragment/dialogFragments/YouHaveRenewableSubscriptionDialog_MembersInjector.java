/*
 * Fills the two injected fields of YouHaveRenewableSubscriptionDialog from providers. Each
 * injectMembers call takes one instance from each provider and assigns it through a static setter.
 * Those setters can also be called directly.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class YouHaveRenewableSubscriptionDialog_MembersInjector implements MembersInjector<YouHaveRenewableSubscriptionDialog> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  public YouHaveRenewableSubscriptionDialog_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
  }

  /**
   * Works the same as the constructor. The providers are only stored here; they are not called
   * until injectMembers runs.
   */
  public static MembersInjector<YouHaveRenewableSubscriptionDialog> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider) {
    return new YouHaveRenewableSubscriptionDialog_MembersInjector(sharedPreferencesHelperProvider, newSyncHelperProvider);
  }

  @Override
  public void injectMembers(YouHaveRenewableSubscriptionDialog instance) {
    // Every injection calls get() again, so whether a dialog receives a shared helper or a new one
    // depends on the provider, not on this class.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
  }

  /**
   * The annotation names the fully qualified field that this setter writes.
   */
  @InjectedFieldSignature("ru.landeno.memoword.ui.fragment.dialogFragments.YouHaveRenewableSubscriptionDialog.sharedPreferencesHelper")
  public static void injectSharedPreferencesHelper(YouHaveRenewableSubscriptionDialog instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  @InjectedFieldSignature("ru.landeno.memoword.ui.fragment.dialogFragments.YouHaveRenewableSubscriptionDialog.newSyncHelper")
  public static void injectNewSyncHelper(YouHaveRenewableSubscriptionDialog instance,
      NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }
}
