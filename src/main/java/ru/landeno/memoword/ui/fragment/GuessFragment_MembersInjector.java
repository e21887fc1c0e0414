/*
 * Sets the eight injected dependencies of a GuessFragment from Dagger providers. The constructor
 * and create store one Provider per dependency; injectMembers calls get on each and writes the
 * results into the fragment. The part-of-speech helper is written through
 * BaseCardFragment_MembersInjector and goes first. The other seven use this class's own static
 * inject methods, in constructor parameter order.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.PartOfSpeechDBHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class GuessFragment_MembersInjector implements MembersInjector<GuessFragment> {
  /**
   * Every field is a provider, asked for a value only when injectMembers runs.
   */
  private final Provider<AdsHelper> adsHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * Parameter order differs from field order; each provider goes to the field of its own type, and
   * injectMembers reads them in this parameter order.
   */
  public GuessFragment_MembersInjector(
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider,
      Provider<Logger> loggerProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<AdsHelper> adsHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider) {
    this.partOfSpeechDBHelperProvider = partOfSpeechDBHelperProvider;
    this.loggerProvider = loggerProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
    this.adsHelperProvider = adsHelperProvider;
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
  }

  /**
   * Works like the constructor, with the same parameter order, for callers that need a
   * MembersInjector.
   */
  public static MembersInjector<GuessFragment> create(
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider,
      Provider<Logger> loggerProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<AdsHelper> adsHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider) {
    return new GuessFragment_MembersInjector(partOfSpeechDBHelperProvider, loggerProvider, sharedPreferencesHelperProvider, memoCardDBHelperProvider, langProfileDBHelperProvider, languageDBHelperProvider, adsHelperProvider, dictionaryDbHelperProvider);
  }

  /**
   * Each of the seven static methods assigns one field directly with no null check, so every
   * target field must be visible from this package.
   */
  public static void injectAdsHelper(GuessFragment instance, AdsHelper adsHelper) {
    instance.adsHelper = adsHelper;
  }

  public static void injectDictionaryDbHelper(GuessFragment instance,
      DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  public static void injectLangProfileDBHelper(GuessFragment instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectLanguageDBHelper(GuessFragment instance,
      LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }

  public static void injectLogger(GuessFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectMemoCardDBHelper(GuessFragment instance,
      MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectSharedPreferencesHelper(GuessFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  /**
   * This class has no method for the part-of-speech field, so it is set through
   * BaseCardFragment_MembersInjector, and set before the other seven.
   */
  @Override
  public void injectMembers(GuessFragment instance) {
    BaseCardFragment_MembersInjector.injectPartOfSpeechDBHelper(instance, partOfSpeechDBHelperProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
    injectAdsHelper(instance, adsHelperProvider.get());
    // If any earlier get call throws, this and the other remaining assignments are skipped and the
    // fragment is left partly injected.
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
  }
}
