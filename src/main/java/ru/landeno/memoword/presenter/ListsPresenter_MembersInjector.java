/*
 * A Dagger MembersInjector for ListsPresenter that writes each dependency straight into the
 * presenter's @Inject fields. It is built through create with one Provider per field. On each
 * injectMembers call, every provider's get is invoked once, in field-declaration order, and the
 * result is assigned. Direct assignment works only because the presenter's fields are non-private
 * and live in the same package, so making any of them private would break this class.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;

public final class ListsPresenter_MembersInjector implements MembersInjector<ListsPresenter> {
  /**
   * Each provider is queried per injection, and whether it returns a shared or a new object
   * depends on how the component binds that type.
   */
  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<JsonHelper> jsonHelperProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  /**
   * Only stores the providers. Nothing is resolved until injectMembers runs.
   */
  public ListsPresenter_MembersInjector(
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Logger> loggerProvider,
      Provider<JsonHelper> jsonHelperProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider) {
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.memoListDBHelperProvider = memoListDBHelperProvider;
    this.dictionaryHelperProvider = dictionaryHelperProvider;
    this.retrofitProvider = retrofitProvider;
    this.loggerProvider = loggerProvider;
    this.jsonHelperProvider = jsonHelperProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
  }

  /**
   * Static factory taking the providers in the same order as the constructor. Swapping two
   * arguments of one type would compile but inject nothing wrong only if the types differ.
   */
  public static MembersInjector<ListsPresenter> create(
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Logger> loggerProvider,
      Provider<JsonHelper> jsonHelperProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider) {
    return new ListsPresenter_MembersInjector(
        langProfileDBHelperProvider,
        memoListDBHelperProvider,
        dictionaryHelperProvider,
        retrofitProvider,
        loggerProvider,
        jsonHelperProvider,
        syncHelperProvider,
        newSyncHelperProvider);
  }

  @Override
  public void injectMembers(ListsPresenter instance) {
    // Calls get on each provider in turn. An exception from any provider stops injection and
    // leaves the later fields unset.
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
    injectDictionaryHelper(instance, dictionaryHelperProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectJsonHelper(instance, jsonHelperProvider.get());
    injectSyncHelper(instance, syncHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
  }

  /**
   * Each static setter assigns one field directly without any provider, so a caller can set a
   * single dependency on its own.
   */
  public static void injectLangProfileDBHelper(
      ListsPresenter instance, LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectMemoListDBHelper(
      ListsPresenter instance, MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectDictionaryHelper(
      ListsPresenter instance, DictionaryDbHelper dictionaryHelper) {
    instance.dictionaryHelper = dictionaryHelper;
  }

  public static void injectRetrofit(ListsPresenter instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectLogger(ListsPresenter instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectJsonHelper(ListsPresenter instance, JsonHelper jsonHelper) {
    instance.jsonHelper = jsonHelper;
  }

  public static void injectSyncHelper(ListsPresenter instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }

  public static void injectNewSyncHelper(ListsPresenter instance, NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }
}
