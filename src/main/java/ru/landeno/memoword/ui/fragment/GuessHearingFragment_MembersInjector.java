/*
 * Fills six helper fields on a GuessHearingFragment from providers it receives once at
 * construction. Each injectMembers call asks every provider for a value with get() and passes that
 * value to a static setter, which writes the field directly. The part-of-speech helper goes
 * through BaseCardFragment_MembersInjector instead of a setter in this class. The static setters
 * are public, so they can also set a single field on their own without the rest.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.PartOfSpeechDBHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class GuessHearingFragment_MembersInjector implements MembersInjector<GuessHearingFragment> {
  /**
   * Providers are stored rather than their values, and get() runs on every injectMembers call, so
   * whether two fragments share one helper depends on how each provider is scoped.
   */
  private final Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<AdsHelper> adsHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  public GuessHearingFragment_MembersInjector(
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AdsHelper> adsHelperProvider, Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider) {
    this.partOfSpeechDBHelperProvider = partOfSpeechDBHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.adsHelperProvider = adsHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
  }

  /**
   * Passes the six providers to the constructor in the same order; because every parameter has a
   * distinct type, a mismatched order fails to compile rather than crossing two helpers.
   */
  public static MembersInjector<GuessHearingFragment> create(
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AdsHelper> adsHelperProvider, Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider) {
    return new GuessHearingFragment_MembersInjector(partOfSpeechDBHelperProvider, sharedPreferencesHelperProvider, adsHelperProvider, memoCardDBHelperProvider, langProfileDBHelperProvider, languageDBHelperProvider);
  }

  /**
   * Injects in a fixed order, starting with the part-of-speech helper, and each provider is
   * queried once per call; an exception from any get() stops the sequence and leaves the later
   * fields unset.
   */
  @Override
  public void injectMembers(GuessHearingFragment instance) {
    // The setter for this field lives in BaseCardFragment_MembersInjector, so this step does
    // whatever that method does to the instance.
    BaseCardFragment_MembersInjector.injectPartOfSpeechDBHelper(instance, partOfSpeechDBHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectAdsHelper(instance, adsHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
  }

  /**
   * Each setter assigns the field without any check, so passing null clears a helper that was set
   * earlier.
   */
  public static void injectSharedPreferencesHelper(GuessHearingFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectAdsHelper(GuessHearingFragment instance, AdsHelper adsHelper) {
    instance.adsHelper = adsHelper;
  }

  public static void injectMemoCardDBHelper(GuessHearingFragment instance,
      MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectLangProfileDBHelper(GuessHearingFragment instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectLanguageDBHelper(GuessHearingFragment instance,
      LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }
}
