/*
 * Fills the dependency fields of an existing SyncHelper from a set of providers. The constructor
 * and create store one provider per dependency. injectMembers then asks each provider for a value
 * and hands it to a static inject method that assigns one field. The static methods can also be
 * called alone to set a single field. They write the fields directly, so SyncHelper must keep
 * those fields visible to this package.
 */
package ru.landeno.memoword.helpers;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/**
 * Implements dagger.MembersInjector, whose injectMembers sets fields on an object that already
 * exists instead of constructing one.
 */
public final class SyncHelper_MembersInjector implements MembersInjector<SyncHelper> {
  /**
   * Each field holds a provider, not a value, so nothing is fetched until injectMembers runs, and
   * each provider is asked again on every call.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<ProductDBHelper> productDBHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  /**
   * One provider serves two fields, cardListHelper and memoListDBHelper, both of type
   * MemoListDBHelper.
   */
  private final Provider<MemoListDBHelper> cardListHelperAndMemoListDBHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<CardToListDBHelper> cardToListDBHelperProvider;

  private final Provider<StatisticsDBHelper> statisticsDBHelperProvider;

  private final Provider<ActionDBHelper> actionDBHelperProvider;

  private final Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider;

  private final Provider<CardCountHelper> cardCountHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Only stores the providers; no dependency is created here.
   */
  public SyncHelper_MembersInjector(
      Provider<Retrofit> retrofitProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<ProductDBHelper> productDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> cardListHelperAndMemoListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<StatisticsDBHelper> statisticsDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<Logger> loggerProvider) {
    this.retrofitProvider = retrofitProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.productDBHelperProvider = productDBHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.cardListHelperAndMemoListDBHelperProvider = cardListHelperAndMemoListDBHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.cardToListDBHelperProvider = cardToListDBHelperProvider;
    this.statisticsDBHelperProvider = statisticsDBHelperProvider;
    this.actionDBHelperProvider = actionDBHelperProvider;
    this.partOfSpeechDBHelperProvider = partOfSpeechDBHelperProvider;
    this.cardCountHelperProvider = cardCountHelperProvider;
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Static factory taking the same parameters in the same order as the constructor. It returns the
   * injector typed as MembersInjector<SyncHelper>.
   */
  public static MembersInjector<SyncHelper> create(
      Provider<Retrofit> retrofitProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<ProductDBHelper> productDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> cardListHelperAndMemoListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<StatisticsDBHelper> statisticsDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<Logger> loggerProvider) {
    return new SyncHelper_MembersInjector(
        retrofitProvider,
        languageDBHelperProvider,
        sharedPreferencesHelperProvider,
        productDBHelperProvider,
        langProfileDBHelperProvider,
        cardListHelperAndMemoListDBHelperProvider,
        memoCardDBHelperProvider,
        cardToListDBHelperProvider,
        statisticsDBHelperProvider,
        actionDBHelperProvider,
        partOfSpeechDBHelperProvider,
        cardCountHelperProvider,
        dictionaryDbHelperProvider,
        loggerProvider);
  }

  @Override
  public void injectMembers(SyncHelper instance) {
    // Fields are set in this fixed order with one provider call each. If a provider throws, the
    // fields after it stay unset.
    injectRetrofit(instance, retrofitProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectProductDBHelper(instance, productDBHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    // get is called separately for each of the two list-helper fields. They hold the same object
    // only if that provider returns the same instance each time, for example when it is scoped.
    injectCardListHelper(instance, cardListHelperAndMemoListDBHelperProvider.get());
    // Second call to the shared provider, made for the memoListDBHelper field.
    injectMemoListDBHelper(instance, cardListHelperAndMemoListDBHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectCardToListDBHelper(instance, cardToListDBHelperProvider.get());
    injectStatisticsDBHelper(instance, statisticsDBHelperProvider.get());
    injectActionDBHelper(instance, actionDBHelperProvider.get());
    injectPartOfSpeechDBHelper(instance, partOfSpeechDBHelperProvider.get());
    injectCardCountHelper(instance, cardCountHelperProvider.get());
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * Each inject method assigns one field with no null check, so passing null clears that
   * dependency.
   */
  public static void injectRetrofit(SyncHelper instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectLanguageDBHelper(SyncHelper instance, LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }

  public static void injectSharedPreferencesHelper(SyncHelper instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectProductDBHelper(SyncHelper instance, ProductDBHelper productDBHelper) {
    instance.productDBHelper = productDBHelper;
  }

  public static void injectLangProfileDBHelper(SyncHelper instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  /**
   * Sets the field that shares its provider with memoListDBHelper.
   */
  public static void injectCardListHelper(SyncHelper instance, MemoListDBHelper cardListHelper) {
    instance.cardListHelper = cardListHelper;
  }

  /**
   * Counterpart of injectCardListHelper, assigning the other MemoListDBHelper field.
   */
  public static void injectMemoListDBHelper(SyncHelper instance, MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectMemoCardDBHelper(SyncHelper instance, MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectCardToListDBHelper(SyncHelper instance,
      CardToListDBHelper cardToListDBHelper) {
    instance.cardToListDBHelper = cardToListDBHelper;
  }

  public static void injectStatisticsDBHelper(SyncHelper instance,
      StatisticsDBHelper statisticsDBHelper) {
    instance.statisticsDBHelper = statisticsDBHelper;
  }

  public static void injectActionDBHelper(SyncHelper instance, ActionDBHelper actionDBHelper) {
    instance.actionDBHelper = actionDBHelper;
  }

  public static void injectPartOfSpeechDBHelper(SyncHelper instance,
      PartOfSpeechDBHelper partOfSpeechDBHelper) {
    instance.partOfSpeechDBHelper = partOfSpeechDBHelper;
  }

  public static void injectCardCountHelper(SyncHelper instance, CardCountHelper cardCountHelper) {
    instance.cardCountHelper = cardCountHelper;
  }

  public static void injectDictionaryDbHelper(SyncHelper instance,
      DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  /**
   * The logger is assigned last in injectMembers, so it is not yet set while the earlier providers
   * run.
   */
  public static void injectLogger(SyncHelper instance, Logger logger) {
    instance.logger = logger;
  }
}
