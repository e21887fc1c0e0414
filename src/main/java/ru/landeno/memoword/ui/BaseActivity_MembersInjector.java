/*
 * Fills BaseActivity's injected fields from Dagger providers. injectMembers first sets the three
 * fields declared on BaseSupportActivity through that class's injector, then sets the fields
 * BaseActivity declares itself. Each field takes its own get() from its provider. The static
 * inject methods let each field be set on its own, so injectors of other types can reuse them the
 * way this one reuses BaseSupportActivity_MembersInjector.
 */
package ru.landeno.memoword.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity_MembersInjector;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.UIUtils;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<CustomBackStack> customBackStackProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<UIUtils> uiUtilsProvider;

  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  private final Provider<AdsHelper> adsHelperProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public BaseActivity_MembersInjector(
      Provider<CustomBackStack> customBackStackProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<Logger> loggerProvider, Provider<UIUtils> uiUtilsProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<AdsHelper> adsHelperProvider) {
    this.customBackStackProvider = customBackStackProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
    this.loggerProvider = loggerProvider;
    this.uiUtilsProvider = uiUtilsProvider;
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
    this.adsHelperProvider = adsHelperProvider;
  }

  /**
   * Factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<CustomBackStack> customBackStackProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<Logger> loggerProvider,
      Provider<UIUtils> uiUtilsProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<AdsHelper> adsHelperProvider) {
    return new BaseActivity_MembersInjector(customBackStackProvider, sharedPreferencesHelperProvider, languageDBHelperProvider, loggerProvider, uiUtilsProvider, dictionaryDbHelperProvider, adsHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The superclass fields are set first, through the BaseSupportActivity injector, before the
    // subclass fields below.
    BaseSupportActivity_MembersInjector.injectCustomBackStack(instance, customBackStackProvider.get());
    BaseSupportActivity_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    BaseSupportActivity_MembersInjector.injectLanguageDBHelper(instance, languageDBHelperProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectUiUtils(instance, uiUtilsProvider.get());
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    injectAdsHelper(instance, adsHelperProvider.get());
    // customBackStackProvider is read a second time here, for BaseActivity's own customBackStack
    // field. Whether this field and the superclass field hold the same object depends on how the
    // provider is bound, since under an unscoped binding each get() may return a new instance.
    injectCustomBackStack(instance, customBackStackProvider.get());
  }

  /**
   * These are direct field writes, so instance must be non-null and the field must be reachable
   * from this package.
   */
  public static void injectLogger(BaseActivity instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectUiUtils(BaseActivity instance, UIUtils uiUtils) {
    instance.uiUtils = uiUtils;
  }

  public static void injectDictionaryDbHelper(BaseActivity instance,
      DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  public static void injectAdsHelper(BaseActivity instance, AdsHelper adsHelper) {
    instance.adsHelper = adsHelper;
  }

  public static void injectCustomBackStack(BaseActivity instance,
      CustomBackStack customBackStack) {
    instance.customBackStack = customBackStack;
  }
}
