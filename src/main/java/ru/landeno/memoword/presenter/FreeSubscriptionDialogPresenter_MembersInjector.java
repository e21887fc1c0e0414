/*
 * Supplies the five package-visible @Inject fields of FreeSubscriptionDialogPresenter from stored
 * Provider objects. Building the injector, through the constructor or the static create factory,
 * only records the providers. Each injectMembers call then asks every provider for a value and
 * passes it to the matching static inject method, which assigns the field. The static methods also
 * work on their own, letting a caller set one dependency directly.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.utils.JsonHelper;

public final class FreeSubscriptionDialogPresenter_MembersInjector implements MembersInjector<FreeSubscriptionDialogPresenter> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  private final Provider<JsonHelper> jsonHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

  /**
   * Each provider has its own type, so the compiler rejects arguments given in the wrong order; no
   * get() runs here.
   */
  public FreeSubscriptionDialogPresenter_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider, Provider<JsonHelper> jsonHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.marketReceiptDBHelperProvider = marketReceiptDBHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
    this.jsonHelperProvider = jsonHelperProvider;
    this.dictionaryHelperProvider = dictionaryHelperProvider;
  }

  /**
   * Same as the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<FreeSubscriptionDialogPresenter> create(
      Provider<Retrofit> retrofitProvider,
      Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider, Provider<JsonHelper> jsonHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider) {
    return new FreeSubscriptionDialogPresenter_MembersInjector(retrofitProvider, marketReceiptDBHelperProvider, newSyncHelperProvider, jsonHelperProvider, dictionaryHelperProvider);
  }

  /**
   * Providers are read in field order. If one get() throws, the earlier fields are already
   * assigned and the later ones keep their old values.
   */
  @Override
  public void injectMembers(FreeSubscriptionDialogPresenter instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectMarketReceiptDBHelper(instance, marketReceiptDBHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
    injectJsonHelper(instance, jsonHelperProvider.get());
    injectDictionaryHelper(instance, dictionaryHelperProvider.get());
  }

  /**
   * Direct field writes require the presenter fields to stay non-private and in this package. A
   * null argument is stored unchanged, and every setter below behaves the same way.
   */
  public static void injectRetrofit(FreeSubscriptionDialogPresenter instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectMarketReceiptDBHelper(FreeSubscriptionDialogPresenter instance,
      MarketReceiptDBHelper marketReceiptDBHelper) {
    instance.marketReceiptDBHelper = marketReceiptDBHelper;
  }

  public static void injectNewSyncHelper(FreeSubscriptionDialogPresenter instance,
      NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }

  public static void injectJsonHelper(FreeSubscriptionDialogPresenter instance,
      JsonHelper jsonHelper) {
    instance.jsonHelper = jsonHelper;
  }

  /**
   * The field is named dictionaryHelper, unlike its type DictionaryDbHelper, and the method name
   * follows the field.
   */
  public static void injectDictionaryHelper(FreeSubscriptionDialogPresenter instance,
      DictionaryDbHelper dictionaryHelper) {
    instance.dictionaryHelper = dictionaryHelper;
  }
}
