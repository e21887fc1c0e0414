/*
 * Dagger members injector for PasswordActivity. It holds providers for the three
 * BaseSupportActivity fields only, because PasswordActivity declares no @Inject field of its own.
 * injectMembers pulls one value from each provider and hands it to the base class's static
 * injectors; the constructor and create take the providers in the same fixed order.
 */
package ru.landeno.memoword.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity_MembersInjector;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class PasswordActivity_MembersInjector implements MembersInjector<PasswordActivity> {
  private final Provider<CustomBackStack> customBackStackProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  public PasswordActivity_MembersInjector(Provider<CustomBackStack> customBackStackProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider) {
    this.customBackStackProvider = customBackStackProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
  }

  public static MembersInjector<PasswordActivity> create(
      Provider<CustomBackStack> customBackStackProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider) {
    return new PasswordActivity_MembersInjector(
        customBackStackProvider, sharedPreferencesHelperProvider, languageDBHelperProvider);
  }

  /**
   * The order matches LoginActivity_MembersInjector: back stack, then shared preferences helper,
   * then language database helper.
   */
  @Override
  public void injectMembers(PasswordActivity instance) {
    BaseSupportActivity_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    BaseSupportActivity_MembersInjector.injectSharedPreferencesHelper(
        instance, sharedPreferencesHelperProvider.get());
    BaseSupportActivity_MembersInjector.injectLanguageDBHelper(
        instance, languageDBHelperProvider.get());
  }
}
