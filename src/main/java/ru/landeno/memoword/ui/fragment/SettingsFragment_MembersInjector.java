/*
 * Fills a SettingsFragment's two @Inject fields from Dagger providers. injectMembers asks each
 * provider for a value at call time, then writes it through the static injectors, which callers
 * can also use directly with ready values. The fragment requests injection in onCreateView, before
 * checkScreenSize and updateVersionData read the preferences helper.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class SettingsFragment_MembersInjector
    implements MembersInjector<SettingsFragment> {
  /**
   * Supplies the preferences helper on each get call. Whether calls share one instance depends on
   * the provider's scope, which is not set here.
   */
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

  public SettingsFragment_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.dictionaryHelperProvider = dictionaryHelperProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider) {
    return new SettingsFragment_MembersInjector(
        sharedPreferencesHelperProvider, dictionaryHelperProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Each injection calls its provider's get, so a fresh injectMembers call may receive different
    // instances unless they are scoped. The preferences helper is injected before the dictionary
    // helper.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectDictionaryHelper(instance, dictionaryHelperProvider.get());
  }

  public static void injectSharedPreferencesHelper(SettingsFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    // The field is package-private, which is why this writer sits in the same package as the
    // fragment.
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectDictionaryHelper(SettingsFragment instance,
      DictionaryDbHelper dictionaryHelper) {
    instance.dictionaryHelper = dictionaryHelper;
  }
}
