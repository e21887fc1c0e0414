/*
 * Fills the two database-helper fields of a GuessHearingAdapter from Providers handed in at
 * construction. injectMembers asks each Provider for a value, first the profile helper and then
 * the language helper, and passes each value to a static setter. The setters can also be called on
 * their own. Because they assign the adapter's fields directly, those fields must stay non-private
 * and reachable from this package.
 */
package ru.landeno.memoword.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GuessHearingAdapter_MembersInjector implements MembersInjector<GuessHearingAdapter> {
  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  public GuessHearingAdapter_MembersInjector(
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider) {
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
  }

  // Static factory taking the same arguments as the constructor; it only wraps the two Providers
  // and adds no caching of its own.
  public static MembersInjector<GuessHearingAdapter> create(
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider) {
    return new GuessHearingAdapter_MembersInjector(langProfileDBHelperProvider, languageDBHelperProvider);
  }

  @Override
  public void injectMembers(GuessHearingAdapter instance) {
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
  }

  public static void injectLangProfileDBHelper(GuessHearingAdapter instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectLanguageDBHelper(GuessHearingAdapter instance,
      LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }
}
