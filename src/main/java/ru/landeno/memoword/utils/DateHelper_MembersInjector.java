/*
 * Sets the sharePreferenceHelper field of DateHelper for Dagger. injectMembers takes one
 * SharedPreferencesHelper from the provider on each call and passes it to the static setter, which
 * other injection code can also call directly with a value it already has.
 */
package ru.landeno.memoword.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DateHelper_MembersInjector implements MembersInjector<DateHelper> {
  private final Provider<SharedPreferencesHelper> sharePreferenceHelperProvider;

  public DateHelper_MembersInjector(
      Provider<SharedPreferencesHelper> sharePreferenceHelperProvider) {
    this.sharePreferenceHelperProvider = sharePreferenceHelperProvider;
  }

  public static MembersInjector<DateHelper> create(
      Provider<SharedPreferencesHelper> sharePreferenceHelperProvider) {
    return new DateHelper_MembersInjector(sharePreferenceHelperProvider);
  }

  @Override
  public void injectMembers(DateHelper instance) {
    injectSharePreferenceHelper(instance, sharePreferenceHelperProvider.get());
  }

  public static void injectSharePreferenceHelper(DateHelper instance,
      SharedPreferencesHelper sharePreferenceHelper) {
    // The field is written directly, so in DateHelper it must stay non-private and in this
    // package.
    instance.sharePreferenceHelper = sharePreferenceHelper;
  }
}
