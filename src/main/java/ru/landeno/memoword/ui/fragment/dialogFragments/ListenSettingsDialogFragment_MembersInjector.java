/*
 * Fills a ListenSettingsDialogFragment's ActionDBHelper, SharedPreferencesHelper and AdsHelper
 * fields from three Dagger providers. injectMembers asks each provider for a value on every call
 * and assigns the three in a fixed order: database helper, preferences helper, ads helper. The
 * static inject methods write the fields directly, so each field can also be set on its own
 * without providers.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class ListenSettingsDialogFragment_MembersInjector implements MembersInjector<ListenSettingsDialogFragment> {
  private final Provider<ActionDBHelper> actionDBHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<AdsHelper> adsHelperProvider;

  public ListenSettingsDialogFragment_MembersInjector(
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AdsHelper> adsHelperProvider) {
    this.actionDBHelperProvider = actionDBHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.adsHelperProvider = adsHelperProvider;
  }

  /**
   * A static factory that builds the same injector as the constructor.
   */
  public static MembersInjector<ListenSettingsDialogFragment> create(
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AdsHelper> adsHelperProvider) {
    return new ListenSettingsDialogFragment_MembersInjector(
        actionDBHelperProvider, sharedPreferencesHelperProvider, adsHelperProvider);
  }

  @Override
  public void injectMembers(ListenSettingsDialogFragment instance) {
    // Each get() is made per injection, so whether two fragments share one helper instance depends
    // on how the provider is scoped.
    injectActionDBHelper(instance, actionDBHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectAdsHelper(instance, adsHelperProvider.get());
  }

  public static void injectActionDBHelper(
      ListenSettingsDialogFragment instance, ActionDBHelper actionDBHelper) {
    // Writes straight to the field, so the field must be visible from this package.
    instance.actionDBHelper = actionDBHelper;
  }

  public static void injectSharedPreferencesHelper(
      ListenSettingsDialogFragment instance, SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectAdsHelper(ListenSettingsDialogFragment instance, AdsHelper adsHelper) {
    instance.adsHelper = adsHelper;
  }
}
