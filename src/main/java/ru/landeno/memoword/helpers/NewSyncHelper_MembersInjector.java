/*
 * Fills sixteen fields of a NewSyncHelper from fifteen Providers, covering the Retrofit client,
 * the database helpers, preferences, ads and logging. The constructor and the static create
 * factory only store the providers, and nothing is fetched until injectMembers runs. That method
 * calls get() on each provider and passes the result to one static setter per field. One
 * MemoListDBHelper provider serves both the cardListHelper and memoListDBHelper fields, and the
 * setters assign fields directly, so those fields are reachable from this package.
 */
package ru.landeno.memoword.helpers;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class NewSyncHelper_MembersInjector implements MembersInjector<NewSyncHelper> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<ProductDBHelper> productDBHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  /**
   * The one provider that backs two fields, cardListHelper and memoListDBHelper, both of type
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

  private final Provider<AdsHelper> adsHelperProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Only stores the providers. Each parameter has its own type, so swapped arguments fail to
   * compile rather than injecting the wrong helper.
   */
  public NewSyncHelper_MembersInjector(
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
      Provider<AdsHelper> adsHelperProvider,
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
    this.adsHelperProvider = adsHelperProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Static factory that returns the same object the constructor would, typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<NewSyncHelper> create(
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
      Provider<AdsHelper> adsHelperProvider,
      Provider<Logger> loggerProvider) {
    return new NewSyncHelper_MembersInjector(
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
        adsHelperProvider,
        loggerProvider);
  }

  /**
   * Fetches each dependency at call time, so a provider that builds new objects gives every
   * injected NewSyncHelper its own helpers. Fields are set in declaration order, and no setter
   * reads another field.
   */
  @Override
  public void injectMembers(NewSyncHelper instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectProductDBHelper(instance, productDBHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    // get() is called twice on the same provider, once per field; the two fields hold one object
    // only if the provider returns the same instance each time.
    injectCardListHelper(instance, cardListHelperAndMemoListDBHelperProvider.get());
    injectMemoListDBHelper(instance, cardListHelperAndMemoListDBHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectCardToListDBHelper(instance, cardToListDBHelperProvider.get());
    injectStatisticsDBHelper(instance, statisticsDBHelperProvider.get());
    injectActionDBHelper(instance, actionDBHelperProvider.get());
    injectPartOfSpeechDBHelper(instance, partOfSpeechDBHelperProvider.get());
    injectCardCountHelper(instance, cardCountHelperProvider.get());
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    injectAdsHelper(instance, adsHelperProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * Each static setter writes one field with no checks, so a null argument leaves that field null.
   */
  public static void injectRetrofit(NewSyncHelper instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectLanguageDBHelper(NewSyncHelper instance,
      LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }

  public static void injectSharedPreferencesHelper(NewSyncHelper instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectProductDBHelper(NewSyncHelper instance,
      ProductDBHelper productDBHelper) {
    instance.productDBHelper = productDBHelper;
  }

  public static void injectLangProfileDBHelper(NewSyncHelper instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  /**
   * cardListHelper and memoListDBHelper are separate fields of the same type, each with its own
   * setter.
   */
  public static void injectCardListHelper(NewSyncHelper instance,
      MemoListDBHelper cardListHelper) {
    instance.cardListHelper = cardListHelper;
  }

  public static void injectMemoListDBHelper(NewSyncHelper instance,
      MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectMemoCardDBHelper(NewSyncHelper instance,
      MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectCardToListDBHelper(NewSyncHelper instance,
      CardToListDBHelper cardToListDBHelper) {
    instance.cardToListDBHelper = cardToListDBHelper;
  }

  public static void injectStatisticsDBHelper(NewSyncHelper instance,
      StatisticsDBHelper statisticsDBHelper) {
    instance.statisticsDBHelper = statisticsDBHelper;
  }

  public static void injectActionDBHelper(NewSyncHelper instance,
      ActionDBHelper actionDBHelper) {
    instance.actionDBHelper = actionDBHelper;
  }

  public static void injectPartOfSpeechDBHelper(NewSyncHelper instance,
      PartOfSpeechDBHelper partOfSpeechDBHelper) {
    instance.partOfSpeechDBHelper = partOfSpeechDBHelper;
  }

  public static void injectCardCountHelper(NewSyncHelper instance,
      CardCountHelper cardCountHelper) {
    instance.cardCountHelper = cardCountHelper;
  }

  public static void injectDictionaryDbHelper(NewSyncHelper instance,
      DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  public static void injectAdsHelper(NewSyncHelper instance, AdsHelper adsHelper) {
    instance.adsHelper = adsHelper;
  }

  /**
   * Last setter in the order injectMembers uses. Adding a dependency means adding a field, a
   * constructor and create parameter, a get() call in injectMembers and a matching setter.
   */
  public static void injectLogger(NewSyncHelper instance, Logger logger) {
    instance.logger = logger;
  }
}
