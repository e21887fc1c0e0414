/*
 * Fills LearnFragment's injected helper fields from seven Providers, one per dependency, held in
 * final fields. injectMembers gets each value and writes it in a fixed order. The part-of-speech
 * helper is set through BaseCardFragment_MembersInjector's static method. The other six helpers
 * are set through this class's own static setters, which assign the fragment's package-visible
 * fields directly.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.PartOfSpeechDBHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class LearnFragment_MembersInjector implements MembersInjector<LearnFragment> {
  private final Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<AdsHelper> adsHelperProvider;

  /**
   * The constructor and create must take the providers in the same order that injectMembers uses
   * them.
   */
  public LearnFragment_MembersInjector(
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider,
      Provider<Logger> loggerProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AdsHelper> adsHelperProvider) {
    this.partOfSpeechDBHelperProvider = partOfSpeechDBHelperProvider;
    this.loggerProvider = loggerProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.adsHelperProvider = adsHelperProvider;
  }

  public static MembersInjector<LearnFragment> create(
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider,
      Provider<Logger> loggerProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AdsHelper> adsHelperProvider) {
    return new LearnFragment_MembersInjector(
        partOfSpeechDBHelperProvider,
        loggerProvider,
        langProfileDBHelperProvider,
        languageDBHelperProvider,
        memoCardDBHelperProvider,
        sharedPreferencesHelperProvider,
        adsHelperProvider);
  }

  @Override
  public void injectMembers(LearnFragment instance) {
    // The part-of-speech helper is set through BaseCardFragment_MembersInjector's static method,
    // not a setter of this class, and it is injected first.
    BaseCardFragment_MembersInjector.injectPartOfSpeechDBHelper(instance, partOfSpeechDBHelperProvider.get());
    // Each get call happens per injection, so repeated injections can receive different instances
    // unless the binding is scoped.
    injectLogger(instance, loggerProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectAdsHelper(instance, adsHelperProvider.get());
  }

  /**
   * Plain field assignments with no null check; a null from a provider is stored as is.
   */
  public static void injectLogger(LearnFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectLangProfileDBHelper(LearnFragment instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectLanguageDBHelper(LearnFragment instance,
      LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }

  public static void injectMemoCardDBHelper(LearnFragment instance,
      MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectSharedPreferencesHelper(LearnFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectAdsHelper(LearnFragment instance, AdsHelper adsHelper) {
    instance.adsHelper = adsHelper;
  }
}
