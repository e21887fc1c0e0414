/*
 * Dagger members injector for LoginActivity. It holds one Provider per injected field and, in
 * injectMembers, pulls a value from each and writes it into the activity. The three fields
 * declared on BaseSupportActivity are set through that class's own static injectors, and only
 * dictionaryDbHelper is written here. The constructor and create take the providers in the same
 * fixed order, which callers must match.
 */
package ru.landeno.memoword.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity_MembersInjector;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<CustomBackStack> customBackStackProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  public LoginActivity_MembersInjector(Provider<CustomBackStack> customBackStackProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider) {
    this.customBackStackProvider = customBackStackProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<CustomBackStack> customBackStackProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider) {
    return new LoginActivity_MembersInjector(
        customBackStackProvider,
        sharedPreferencesHelperProvider,
        languageDBHelperProvider,
        dictionaryDbHelperProvider);
  }

  /**
   * Calls get() afresh on each injection, so every call receives whatever the provider yields at
   * that moment; the base-class fields are filled first, then the LoginActivity field.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    BaseSupportActivity_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    BaseSupportActivity_MembersInjector.injectSharedPreferencesHelper(
        instance, sharedPreferencesHelperProvider.get());
    BaseSupportActivity_MembersInjector.injectLanguageDBHelper(
        instance, languageDBHelperProvider.get());
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
  }

  /**
   * Static, so the field can be set on an existing instance without a provider; it can assign
   * directly because dictionaryDbHelper is package-private and this class is in the same package.
   */
  public static void injectDictionaryDbHelper(
      LoginActivity instance, DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }
}
