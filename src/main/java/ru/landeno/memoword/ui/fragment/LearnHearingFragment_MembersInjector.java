/*
 * Supplies a LearnHearingFragment with five helper objects taken from providers held since
 * construction. Each call to injectMembers asks every provider once for a value and stores that
 * value directly into the fragment's fields, so the fragment must expose those fields to this
 * package. The part-of-speech helper is handed to BaseCardFragment_MembersInjector. The other four
 * go through this class's own static setters, which can also be called alone to set a single field
 * without a provider.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.PartOfSpeechDBHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class LearnHearingFragment_MembersInjector implements MembersInjector<LearnHearingFragment> {
  /**
   * The providers are stored instead of their values, so no value is obtained until injectMembers
   * runs, and each injection asks the providers again.
   */
  private final Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  public LearnHearingFragment_MembersInjector(
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider, 
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, 
      Provider<LangProfileDBHelper> langProfileDBHelperProvider, 
      Provider<MemoCardDBHelper> memoCardDBHelperProvider, 
      Provider<LanguageDBHelper> languageDBHelperProvider) {
    this.partOfSpeechDBHelperProvider = partOfSpeechDBHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
  }

  /**
   * Returns a new injector on each call and keeps the given providers, so nothing is fetched from
   * them here.
   */
  public static MembersInjector<LearnHearingFragment> create(
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider, 
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, 
      Provider<LangProfileDBHelper> langProfileDBHelperProvider, 
      Provider<MemoCardDBHelper> memoCardDBHelperProvider, 
      Provider<LanguageDBHelper> languageDBHelperProvider) {
    return new LearnHearingFragment_MembersInjector(partOfSpeechDBHelperProvider, sharedPreferencesHelperProvider, langProfileDBHelperProvider, memoCardDBHelperProvider, languageDBHelperProvider);
  }

  @Override
  public void injectMembers(LearnHearingFragment instance) {
    // The part-of-speech field is assigned through BaseCardFragment_MembersInjector instead of a
    // setter in this class, so a change to that field's name or type has to be made there.
    BaseCardFragment_MembersInjector.injectPartOfSpeechDBHelper(instance, partOfSpeechDBHelperProvider.get());
    // Fields are filled in this fixed order; if a provider's get() throws, the fields after it
    // stay unassigned.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
  }

  public static void injectSharedPreferencesHelper(LearnHearingFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectLangProfileDBHelper(LearnHearingFragment instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectMemoCardDBHelper(LearnHearingFragment instance,
      MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectLanguageDBHelper(LearnHearingFragment instance,
      LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }
}
