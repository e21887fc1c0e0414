/*
 * Fills six dependency fields of an AccountFragment from Dagger providers. The constructor, or the
 * static create factory, stores one provider per dependency. injectMembers then asks each provider
 * for an instance in a fixed order and passes it to a static inject method that assigns the
 * matching field on the fragment. The static inject methods can also be called on their own to set
 * a single field.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.billing.InAppBillingProcessor;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.ProductDBHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  /**
   * Providers are kept rather than resolved at construction, so each injectMembers call asks them
   * again. Whether that yields a new or a shared object depends on each provider's binding.
   */
  private final Provider<InAppBillingProcessor> billingProcessorProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider;

  private final Provider<ProductDBHelper> productDBHelperProvider;

  public AccountFragment_MembersInjector(
      Provider<InAppBillingProcessor> billingProcessorProvider,
      Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
      Provider<ProductDBHelper> productDBHelperProvider) {
    this.billingProcessorProvider = billingProcessorProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
    this.dictionaryHelperProvider = dictionaryHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.marketReceiptDBHelperProvider = marketReceiptDBHelperProvider;
    this.productDBHelperProvider = productDBHelperProvider;
  }

  /**
   * Does the same as the constructor and takes the providers in the same order.
   */
  public static MembersInjector<AccountFragment> create(
      Provider<InAppBillingProcessor> billingProcessorProvider,
      Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
      Provider<ProductDBHelper> productDBHelperProvider) {
    return new AccountFragment_MembersInjector(billingProcessorProvider, newSyncHelperProvider, dictionaryHelperProvider, sharedPreferencesHelperProvider, marketReceiptDBHelperProvider, productDBHelperProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    injectBillingProcessor(instance, billingProcessorProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
    injectDictionaryHelper(instance, dictionaryHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectMarketReceiptDBHelper(instance, marketReceiptDBHelperProvider.get());
    injectProductDBHelper(instance, productDBHelperProvider.get());
  }

  /**
   * Assigns the field directly, which requires AccountFragment's fields to be non-private and
   * visible in this package. The value is not checked for null.
   */
  public static void injectBillingProcessor(AccountFragment instance,
      InAppBillingProcessor billingProcessor) {
    instance.billingProcessor = billingProcessor;
  }

  public static void injectNewSyncHelper(AccountFragment instance, NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }

  public static void injectDictionaryHelper(AccountFragment instance,
      DictionaryDbHelper dictionaryHelper) {
    instance.dictionaryHelper = dictionaryHelper;
  }

  public static void injectSharedPreferencesHelper(AccountFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectMarketReceiptDBHelper(AccountFragment instance,
      MarketReceiptDBHelper marketReceiptDBHelper) {
    instance.marketReceiptDBHelper = marketReceiptDBHelper;
  }

  public static void injectProductDBHelper(AccountFragment instance,
      ProductDBHelper productDBHelper) {
    instance.productDBHelper = productDBHelper;
  }
}
