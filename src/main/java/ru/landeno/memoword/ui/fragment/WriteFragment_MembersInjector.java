/*
 * Assigns ten dependencies into a WriteFragment instance. The constructor, reached through create,
 * only stores one Provider per dependency, and nothing is obtained until injectMembers runs. That
 * method calls get() on each provider in a fixed order and passes the result to a static setter
 * that writes the matching field. Nine of these setters live here, while the part-of-speech helper
 * goes through BaseCardFragment_MembersInjector instead. The static setters can also be called on
 * their own to place a single value into a fragment.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.PartOfSpeechDBHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/**
 * One injector can fill any number of fragments, because it holds only providers and no
 * per-fragment state.
 */
public final class WriteFragment_MembersInjector implements MembersInjector<WriteFragment> {
  /**
   * Queried once per injectMembers call; whether repeated calls yield the same helper or a new one
   * depends on how the provider was bound.
   */
  private final Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<AdsHelper> adsHelperProvider;

  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  private final Provider<CardToListDBHelper> cardToListDBHelperProvider;

  private final Provider<CardCountHelper> cardCountHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  public WriteFragment_MembersInjector(
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AdsHelper> adsHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider) {
    // Only references are stored here, so building the injector does not create any helper.
    this.partOfSpeechDBHelperProvider = partOfSpeechDBHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.adsHelperProvider = adsHelperProvider;
    this.memoListDBHelperProvider = memoListDBHelperProvider;
    this.cardToListDBHelperProvider = cardToListDBHelperProvider;
    this.cardCountHelperProvider = cardCountHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
  }

  /**
   * Static factory that forwards the ten providers, in the same order, to the constructor.
   */
  public static MembersInjector<WriteFragment> create(
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<AdsHelper> adsHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider) {
    return new WriteFragment_MembersInjector(partOfSpeechDBHelperProvider, langProfileDBHelperProvider, languageDBHelperProvider, memoCardDBHelperProvider, sharedPreferencesHelperProvider, adsHelperProvider, memoListDBHelperProvider, cardToListDBHelperProvider, cardCountHelperProvider, newSyncHelperProvider);
  }

  /**
   * Each get() happens right before its assignment, so a provider that throws leaves the fields
   * before it already set and the fields after it untouched.
   */
  @Override
  public void injectMembers(WriteFragment instance) {
    // This field is written through BaseCardFragment_MembersInjector's static setter rather than
    // one in this class.
    BaseCardFragment_MembersInjector.injectPartOfSpeechDBHelper(instance, partOfSpeechDBHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectAdsHelper(instance, adsHelperProvider.get());
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
    injectCardToListDBHelper(instance, cardToListDBHelperProvider.get());
    injectCardCountHelper(instance, cardCountHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
  }

  /**
   * Each inject method overwrites whatever the field held, so calling one after injectMembers
   * replaces the provider's value for that fragment.
   */
  public static void injectLangProfileDBHelper(WriteFragment instance,
      LangProfileDBHelper langProfileDBHelper) {
    // Direct field assignment, so the field on WriteFragment must not be private; the value is
    // stored as given, null included.
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectLanguageDBHelper(WriteFragment instance,
      LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }

  public static void injectMemoCardDBHelper(WriteFragment instance,
      MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectSharedPreferencesHelper(WriteFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectAdsHelper(WriteFragment instance, AdsHelper adsHelper) {
    instance.adsHelper = adsHelper;
  }

  public static void injectMemoListDBHelper(WriteFragment instance,
      MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectCardToListDBHelper(WriteFragment instance,
      CardToListDBHelper cardToListDBHelper) {
    instance.cardToListDBHelper = cardToListDBHelper;
  }

  public static void injectCardCountHelper(WriteFragment instance,
      CardCountHelper cardCountHelper) {
    instance.cardCountHelper = cardCountHelper;
  }

  public static void injectNewSyncHelper(WriteFragment instance, NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }
}
