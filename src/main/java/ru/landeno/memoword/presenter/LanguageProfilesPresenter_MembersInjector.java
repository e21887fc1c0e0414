/*
 * Injects LanguageProfilesPresenter's two database helpers. It keeps one provider for each helper,
 * then on every injectMembers call it asks each provider once and writes the value directly into
 * the matching package-private field.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;

public final class LanguageProfilesPresenter_MembersInjector
    implements MembersInjector<LanguageProfilesPresenter> {
  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  /**
   * Stores the providers only; they are first resolved in injectMembers.
   */
  public LanguageProfilesPresenter_MembersInjector(
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider) {
    this.languageDBHelperProvider = languageDBHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
  }

  public static MembersInjector<LanguageProfilesPresenter> create(
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider) {
    return new LanguageProfilesPresenter_MembersInjector(
        languageDBHelperProvider, langProfileDBHelperProvider);
  }

  @Override
  public void injectMembers(LanguageProfilesPresenter instance) {
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
  }

  /**
   * The static setters let code in the same package set one helper on its own without using a
   * provider.
   */
  public static void injectLanguageDBHelper(
      LanguageProfilesPresenter instance, LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }

  public static void injectLangProfileDBHelper(
      LanguageProfilesPresenter instance, LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }
}
