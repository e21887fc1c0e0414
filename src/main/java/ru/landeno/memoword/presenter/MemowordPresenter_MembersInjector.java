/*
 * Implements Dagger's MembersInjector for MemowordPresenter. It holds one Provider per dependency,
 * and injectMembers pulls a value from each and writes it straight into the matching presenter
 * field. The ten fields are set by the static inject methods, which injectMembers calls in a fixed
 * order. Those methods can also be called alone to set one field from a value already in hand.
 * Nothing here checks for null, so whatever a provider returns, null included, lands in the field.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.PartOfSpeechDBHelper;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/**
 * The providers are fixed at construction and reused for every presenter passed to injectMembers,
 * so one instance can inject many presenters.
 */
public final class MemowordPresenter_MembersInjector implements MembersInjector<MemowordPresenter> {
  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<JsonHelper> jsonHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  /**
   * Only stores the providers without calling them, so no dependency is fetched until
   * injectMembers runs.
   */
  public MemowordPresenter_MembersInjector(
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider,
      Provider<Logger> loggerProvider,
      Provider<JsonHelper> jsonHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider) {
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.memoListDBHelperProvider = memoListDBHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
    this.partOfSpeechDBHelperProvider = partOfSpeechDBHelperProvider;
    this.loggerProvider = loggerProvider;
    this.jsonHelperProvider = jsonHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.dictionaryHelperProvider = dictionaryHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
  }

  /**
   * Static factory that passes its ten providers, in the same order, to the constructor and
   * returns the result typed as the MembersInjector interface.
   */
  public static MembersInjector<MemowordPresenter> create(
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider,
      Provider<Logger> loggerProvider,
      Provider<JsonHelper> jsonHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider) {
    return new MemowordPresenter_MembersInjector(langProfileDBHelperProvider, memoListDBHelperProvider, languageDBHelperProvider, partOfSpeechDBHelperProvider, loggerProvider, jsonHelperProvider, sharedPreferencesHelperProvider, dictionaryHelperProvider, memoCardDBHelperProvider, newSyncHelperProvider);
  }

  /**
   * Calls get() on every provider once per call, so injecting the same presenter twice replaces
   * each field with whatever the providers return the second time. Fields are written in
   * declaration order. If a provider throws, the sequence stops and the later fields keep their
   * previous values.
   */
  @Override
  public void injectMembers(MemowordPresenter instance) {
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
    injectPartOfSpeechDBHelper(instance, partOfSpeechDBHelperProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectJsonHelper(instance, jsonHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectDictionaryHelper(instance, dictionaryHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
  }

  /**
   * Each of these setters assigns the field directly, so the presenter's fields must be at least
   * package-visible; a private field would make this assignment fail to compile.
   */
  public static void injectLangProfileDBHelper(MemowordPresenter instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectMemoListDBHelper(MemowordPresenter instance,
      MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectLanguageDBHelper(MemowordPresenter instance,
      LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }

  public static void injectPartOfSpeechDBHelper(MemowordPresenter instance,
      PartOfSpeechDBHelper partOfSpeechDBHelper) {
    instance.partOfSpeechDBHelper = partOfSpeechDBHelper;
  }

  /**
   * Takes a ready Logger rather than a Provider, so a caller can set this one field without going
   * through injectMembers.
   */
  public static void injectLogger(MemowordPresenter instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectJsonHelper(MemowordPresenter instance, JsonHelper jsonHelper) {
    instance.jsonHelper = jsonHelper;
  }

  public static void injectSharedPreferencesHelper(MemowordPresenter instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectDictionaryHelper(MemowordPresenter instance,
      DictionaryDbHelper dictionaryHelper) {
    instance.dictionaryHelper = dictionaryHelper;
  }

  public static void injectMemoCardDBHelper(MemowordPresenter instance,
      MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectNewSyncHelper(MemowordPresenter instance, NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }
}
