/*
 * Fills the three dependency fields that CheckActivity inherits from BaseSupportActivity. The
 * three providers are kept from construction, and on each injectMembers call one value is taken
 * from each and handed to the base class's static injectors. Whether the activity gets a shared
 * object or a new one depends on how each Provider is bound, not on this class.
 */
package ru.landeno.memoword.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity_MembersInjector;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class CheckActivity_MembersInjector implements MembersInjector<CheckActivity> {
  private final Provider<CustomBackStack> customBackStackProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  public CheckActivity_MembersInjector(
      Provider<CustomBackStack> customBackStackProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider) {
    this.customBackStackProvider = customBackStackProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returning the injector typed as a
   * MembersInjector.
   */
  public static MembersInjector<CheckActivity> create(
      Provider<CustomBackStack> customBackStackProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider) {
    return new CheckActivity_MembersInjector(
        customBackStackProvider, sharedPreferencesHelperProvider, languageDBHelperProvider);
  }

  /**
   * Has to run before the activity reads any of the three fields. The base injectors set them in
   * this order: back stack, preferences, language database.
   */
  @Override
  public void injectMembers(CheckActivity instance) {
    BaseSupportActivity_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    BaseSupportActivity_MembersInjector.injectSharedPreferencesHelper(
        instance, sharedPreferencesHelperProvider.get());
    BaseSupportActivity_MembersInjector.injectLanguageDBHelper(
        instance, languageDBHelperProvider.get());
  }
}
