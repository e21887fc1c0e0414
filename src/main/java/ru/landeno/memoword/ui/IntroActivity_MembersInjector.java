/*
 * Supplies IntroActivity's five injected fields. The three inherited from BaseSupportActivity go
 * through that class's static injectors, and retrofit and langProfileDBHelper are assigned
 * directly by the two static methods here. Providers are kept from construction, and each is asked
 * for one value per injectMembers call. The activity's own fields are package-visible, which lets
 * this class, in the same package, assign them without setters.
 */
package ru.landeno.memoword.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity_MembersInjector;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
  private final Provider<CustomBackStack> customBackStackProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  public IntroActivity_MembersInjector(
      Provider<CustomBackStack> customBackStackProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider) {
    this.customBackStackProvider = customBackStackProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
    this.retrofitProvider = retrofitProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
  }

  public static MembersInjector<IntroActivity> create(
      Provider<CustomBackStack> customBackStackProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider) {
    return new IntroActivity_MembersInjector(
        customBackStackProvider,
        sharedPreferencesHelperProvider,
        languageDBHelperProvider,
        retrofitProvider,
        langProfileDBHelperProvider);
  }

  /**
   * Base-class fields are filled first, then the activity's own. All five must be set before
   * onCreate, which uses the network client, the profile helper and the preferences helper.
   */
  @Override
  public void injectMembers(IntroActivity instance) {
    BaseSupportActivity_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    BaseSupportActivity_MembersInjector.injectSharedPreferencesHelper(
        instance, sharedPreferencesHelperProvider.get());
    BaseSupportActivity_MembersInjector.injectLanguageDBHelper(
        instance, languageDBHelperProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
  }

  /**
   * Static, so a single field can be set on an instance without a Provider or a full injector.
   */
  public static void injectRetrofit(IntroActivity instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  /**
   * Sets the profile helper that the intro uses to save server profiles and to count stored ones
   * when deciding whether to advance.
   */
  public static void injectLangProfileDBHelper(
      IntroActivity instance, LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }
}
