/*
 * Sets eight dependency fields on a RememberFragment from the providers it was built with. The
 * constructor and create only store the providers and resolve nothing. injectMembers then calls
 * get() on each provider once, in a fixed order, and hands each result to a static inject method
 * that assigns one field directly. Those static methods can also be called one at a time to set a
 * single field. No value is checked for null.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/**
 * A {@link MembersInjector} implementation for {@link RememberFragment}.
 */
public final class RememberFragment_MembersInjector implements MembersInjector<RememberFragment> {
  /**
   * Providers are kept rather than values, so each injectMembers call resolves its dependencies
   * anew. Whether repeated calls yield the same object depends on the provider passed in.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  private final Provider<AdsHelper> adsHelperProvider;

  private final Provider<CustomBackStack> customBackStackProvider;

  /**
   * Only stores the eight providers. Nothing is resolved until injectMembers runs.
   */
  public RememberFragment_MembersInjector(
      Provider<Logger> loggerProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<AdsHelper> adsHelperProvider,
      Provider<CustomBackStack> customBackStackProvider) {
    this.loggerProvider = loggerProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
    this.retrofitProvider = retrofitProvider;
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
    this.adsHelperProvider = adsHelperProvider;
    this.customBackStackProvider = customBackStackProvider;
  }

  /**
   * Equivalent to the constructor. Arguments are matched by position, so the order must follow the
   * constructor's parameter list.
   */
  public static MembersInjector<RememberFragment> create(
      Provider<Logger> loggerProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<AdsHelper> adsHelperProvider,
      Provider<CustomBackStack> customBackStackProvider) {
    return new RememberFragment_MembersInjector(loggerProvider, sharedPreferencesHelperProvider, langProfileDBHelperProvider, languageDBHelperProvider, retrofitProvider, dictionaryDbHelperProvider, adsHelperProvider, customBackStackProvider);
  }

  @Override
  public void injectMembers(RememberFragment instance) {
    injectLogger(instance, loggerProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    injectAdsHelper(instance, adsHelperProvider.get());
    injectCustomBackStack(instance, customBackStackProvider.get());
  }

  /**
   * Writes the fragment field directly, so that field must be visible from this package. A null
   * logger is stored as given.
   */
  public static void injectLogger(RememberFragment instance, Logger logger) {
    instance.logger = logger;
  }

  /**
   * Same direct assignment as injectLogger, for the preferences helper.
   */
  public static void injectSharedPreferencesHelper(RememberFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectLangProfileDBHelper(RememberFragment instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectLanguageDBHelper(RememberFragment instance,
      LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }

  /**
   * Stores whatever Retrofit instance the provider returned. No configuration is applied here.
   */
  public static void injectRetrofit(RememberFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectDictionaryDbHelper(RememberFragment instance,
      DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  public static void injectAdsHelper(RememberFragment instance, AdsHelper adsHelper) {
    instance.adsHelper = adsHelper;
  }

  /**
   * Assigns the back-stack helper. This is the last field set by injectMembers.
   */
  public static void injectCustomBackStack(RememberFragment instance,
      CustomBackStack customBackStack) {
    instance.customBackStack = customBackStack;
  }
}
