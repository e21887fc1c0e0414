/*
 * Writes MemowordFragment's thirteen injected fields from twelve providers. The constructor and
 * create only store the providers. injectMembers asks each provider for a value and passes it to a
 * static setter that assigns one package-private field. One LangProfileDBHelper provider feeds
 * both langProfileDBHelper and langProfileHelper and is queried twice. In this way the fragment
 * receives database helpers, preferences, a back stack, a Retrofit client and an ad helper.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.PartOfSpeechDBHelper;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class MemowordFragment_MembersInjector implements MembersInjector<MemowordFragment> {
  /**
   * Each provider is held for the injector's whole lifetime and read again on every injectMembers
   * call.
   */
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<CardToListDBHelper> cardToListDBHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  /**
   * This single provider backs two fields, langProfileDBHelper and langProfileHelper.
   */
  private final Provider<LangProfileDBHelper> langProfileDBHelperAndLangProfileHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider;

  private final Provider<ActionDBHelper> actionDBHelperProvider;

  private final Provider<CardCountHelper> cardCountHelperProvider;

  private final Provider<CustomBackStack> customBackStackProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AdsHelper> adsHelperProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers calls get.
   */
  public MemowordFragment_MembersInjector(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperAndLangProfileHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<CustomBackStack> customBackStackProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<AdsHelper> adsHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.cardToListDBHelperProvider = cardToListDBHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.memoListDBHelperProvider = memoListDBHelperProvider;
    this.langProfileDBHelperAndLangProfileHelperProvider = langProfileDBHelperAndLangProfileHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
    this.partOfSpeechDBHelperProvider = partOfSpeechDBHelperProvider;
    this.actionDBHelperProvider = actionDBHelperProvider;
    this.cardCountHelperProvider = cardCountHelperProvider;
    this.customBackStackProvider = customBackStackProvider;
    this.retrofitProvider = retrofitProvider;
    this.adsHelperProvider = adsHelperProvider;
  }

  /**
   * A static factory that matches the constructor and takes the providers in the same order.
   */
  public static MembersInjector<MemowordFragment> create(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperAndLangProfileHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<CustomBackStack> customBackStackProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<AdsHelper> adsHelperProvider) {
    return new MemowordFragment_MembersInjector(sharedPreferencesHelperProvider, cardToListDBHelperProvider, memoCardDBHelperProvider, memoListDBHelperProvider, langProfileDBHelperAndLangProfileHelperProvider, languageDBHelperProvider, partOfSpeechDBHelperProvider, actionDBHelperProvider, cardCountHelperProvider, customBackStackProvider, retrofitProvider, adsHelperProvider);
  }

  /**
   * This method touches nothing but fields, so it works even before the fragment has a view.
   */
  @Override
  public void injectMembers(MemowordFragment instance) {
    // The writes follow field declaration order, except that the second LangProfileDBHelper field
    // is set last, after adsHelper.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectCardToListDBHelper(instance, cardToListDBHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
    // This is the first of two get calls on the shared provider. Whether the two fields end up
    // holding the same object depends on that provider's scope.
    injectLangProfileDBHelper(instance, langProfileDBHelperAndLangProfileHelperProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
    injectPartOfSpeechDBHelper(instance, partOfSpeechDBHelperProvider.get());
    injectActionDBHelper(instance, actionDBHelperProvider.get());
    injectCardCountHelper(instance, cardCountHelperProvider.get());
    injectCustomBackStack(instance, customBackStackProvider.get());
    // The fragment receives the Retrofit client itself rather than a service interface.
    injectRetrofit(instance, retrofitProvider.get());
    injectAdsHelper(instance, adsHelperProvider.get());
    // This is the second get on the shared provider. An unscoped binding would give this field a
    // different LangProfileDBHelper from the one in langProfileDBHelper.
    injectLangProfileHelper(instance, langProfileDBHelperAndLangProfileHelperProvider.get());
  }

  /**
   * Each setter is public and static, checks nothing and assigns its argument as given, so code
   * elsewhere can set a single field without the providers.
   */
  public static void injectSharedPreferencesHelper(MemowordFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectCardToListDBHelper(MemowordFragment instance,
      CardToListDBHelper cardToListDBHelper) {
    instance.cardToListDBHelper = cardToListDBHelper;
  }

  public static void injectMemoCardDBHelper(MemowordFragment instance,
      MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectMemoListDBHelper(MemowordFragment instance,
      MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  /**
   * Sets langProfileDBHelper; injectLangProfileHelper further down fills the other field of the
   * same type.
   */
  public static void injectLangProfileDBHelper(MemowordFragment instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectLanguageDBHelper(MemowordFragment instance,
      LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }

  public static void injectPartOfSpeechDBHelper(MemowordFragment instance,
      PartOfSpeechDBHelper partOfSpeechDBHelper) {
    instance.partOfSpeechDBHelper = partOfSpeechDBHelper;
  }

  public static void injectActionDBHelper(MemowordFragment instance,
      ActionDBHelper actionDBHelper) {
    instance.actionDBHelper = actionDBHelper;
  }

  public static void injectCardCountHelper(MemowordFragment instance,
      CardCountHelper cardCountHelper) {
    instance.cardCountHelper = cardCountHelper;
  }

  public static void injectCustomBackStack(MemowordFragment instance,
      CustomBackStack customBackStack) {
    instance.customBackStack = customBackStack;
  }

  public static void injectRetrofit(MemowordFragment instance,
      Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectAdsHelper(MemowordFragment instance,
      AdsHelper adsHelper) {
    instance.adsHelper = adsHelper;
  }

  /**
   * Takes the same parameter type as injectLangProfileDBHelper but writes a different field,
   * langProfileHelper.
   */
  public static void injectLangProfileHelper(MemowordFragment instance,
      LangProfileDBHelper langProfileHelper) {
    instance.langProfileHelper = langProfileHelper;
  }
}
