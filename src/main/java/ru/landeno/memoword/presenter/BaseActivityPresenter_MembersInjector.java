/*
 * Assigns the dependency fields of a BaseActivityPresenter, following Dagger's MembersInjector
 * contract. Twelve providers are captured at construction, either directly or through create, and
 * held unchanged for the injector's lifetime. Each injectMembers call then asks every provider for
 * an object and passes it to a matching static setter, which writes the presenter's field
 * directly. Beside the database helpers and network objects, the presenter also receives a
 * CustomBackStack this way. The static setters can be called on their own to set a single field
 * with an object obtained elsewhere.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.StatisticsDBHelper;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class BaseActivityPresenter_MembersInjector implements MembersInjector<BaseActivityPresenter> {
  /**
   * Providers are final and only read inside injectMembers, so one injector can fill any number of
   * presenters with whatever each provider hands out at that moment.
   */
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<JsonHelper> jsonHelperProvider;

  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  private final Provider<CustomBackStack> customBackStackProvider;

  private final Provider<ActionDBHelper> actionDBHelperProvider;

  private final Provider<StatisticsDBHelper> statisticsDBHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  /**
   * The twelve parameter types are all distinct, so a misordered argument list is rejected by the
   * compiler instead of silently mixing up fields.
   */
  public BaseActivityPresenter_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Logger> loggerProvider,
      Provider<JsonHelper> jsonHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<CustomBackStack> customBackStackProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<StatisticsDBHelper> statisticsDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.retrofitProvider = retrofitProvider;
    this.loggerProvider = loggerProvider;
    this.jsonHelperProvider = jsonHelperProvider;
    this.memoListDBHelperProvider = memoListDBHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
    this.customBackStackProvider = customBackStackProvider;
    this.actionDBHelperProvider = actionDBHelperProvider;
    this.statisticsDBHelperProvider = statisticsDBHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
  }

  /**
   * Returns the injector as the MembersInjector interface; the one-line argument list passes the
   * providers in the same order the constructor declares them.
   */
  public static MembersInjector<BaseActivityPresenter> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Logger> loggerProvider,
      Provider<JsonHelper> jsonHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<CustomBackStack> customBackStackProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<StatisticsDBHelper> statisticsDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider) {
    return new BaseActivityPresenter_MembersInjector(sharedPreferencesHelperProvider, retrofitProvider, loggerProvider, jsonHelperProvider, memoListDBHelperProvider, langProfileDBHelperProvider, dictionaryDbHelperProvider, newSyncHelperProvider, customBackStackProvider, actionDBHelperProvider, statisticsDBHelperProvider, memoCardDBHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivityPresenter instance) {
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectJsonHelper(instance, jsonHelperProvider.get());
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
    // The back stack object is handed in like the helpers, so whichever presenters get it from the
    // same provider share one stack only if that provider returns one shared instance.
    injectCustomBackStack(instance, customBackStackProvider.get());
    injectActionDBHelper(instance, actionDBHelperProvider.get());
    injectStatisticsDBHelper(instance, statisticsDBHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
  }

  /**
   * Each setter is a single field assignment with no checks: a null helper is stored as null, and
   * calling a setter again replaces the earlier value.
   */
  public static void injectSharedPreferencesHelper(BaseActivityPresenter instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectRetrofit(BaseActivityPresenter instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectLogger(BaseActivityPresenter instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectJsonHelper(BaseActivityPresenter instance, JsonHelper jsonHelper) {
    instance.jsonHelper = jsonHelper;
  }

  public static void injectMemoListDBHelper(BaseActivityPresenter instance,
      MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectLangProfileDBHelper(BaseActivityPresenter instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectDictionaryDbHelper(BaseActivityPresenter instance,
      DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  public static void injectNewSyncHelper(BaseActivityPresenter instance,
      NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }

  /**
   * Can be used on its own, for example to give a presenter a different CustomBackStack without
   * running the whole injection.
   */
  public static void injectCustomBackStack(BaseActivityPresenter instance,
      CustomBackStack customBackStack) {
    instance.customBackStack = customBackStack;
  }

  public static void injectActionDBHelper(BaseActivityPresenter instance,
      ActionDBHelper actionDBHelper) {
    instance.actionDBHelper = actionDBHelper;
  }

  public static void injectStatisticsDBHelper(BaseActivityPresenter instance,
      StatisticsDBHelper statisticsDBHelper) {
    instance.statisticsDBHelper = statisticsDBHelper;
  }

  public static void injectMemoCardDBHelper(BaseActivityPresenter instance,
      MemoCardDBHelper memoCardDBHelper) {
    // Final step of injectMembers; after it, all twelve fields hold whatever their providers
    // returned.
    instance.memoCardDBHelper = memoCardDBHelper;
  }
}
