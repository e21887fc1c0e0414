/*
 * Fills the three dependencies MainActivity inherits from BaseSupportActivity: the custom back
 * stack, the shared-preferences helper and the language database helper. create and the
 * constructor only store the providers. Each injectMembers call asks every provider for an
 * instance and passes it to BaseSupportActivity's static setters, so the activity needs no setters
 * of its own.
 */
package ru.landeno.memoword;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity_MembersInjector;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<CustomBackStack> customBackStackProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  public MainActivity_MembersInjector(
      Provider<CustomBackStack> customBackStackProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider) {
    this.customBackStackProvider = customBackStackProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<CustomBackStack> customBackStackProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider) {
    return new MainActivity_MembersInjector(
        customBackStackProvider, sharedPreferencesHelperProvider, languageDBHelperProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Order is back stack, then preferences, then language helper; each get() returns a new or
    // shared instance depending on how the provider was bound.
    BaseSupportActivity_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    BaseSupportActivity_MembersInjector.injectSharedPreferencesHelper(
        instance, sharedPreferencesHelperProvider.get());
    BaseSupportActivity_MembersInjector.injectLanguageDBHelper(
        instance, languageDBHelperProvider.get());
  }
}
