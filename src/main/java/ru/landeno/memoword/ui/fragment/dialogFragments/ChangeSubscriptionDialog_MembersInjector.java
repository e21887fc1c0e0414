/*
 * Supplies ChangeSubscriptionDialog with its receipt database helper, dictionary database helper,
 * preferences helper and billing processor. Each dependency comes from its own Provider held in a
 * final field. On each call, injectMembers asks every provider once and writes the result through
 * a matching static setter, which assigns the dialog's package-visible field. Nothing is checked
 * for null, so whatever a provider returns is stored as is.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.billing.InAppBillingProcessor;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class ChangeSubscriptionDialog_MembersInjector implements MembersInjector<ChangeSubscriptionDialog> {
  private final Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<InAppBillingProcessor> billingProcessorProvider;

  /**
   * The constructor and create take the providers in the same order, and every provider has a
   * different type, so swapping two arguments does not compile.
   */
  public ChangeSubscriptionDialog_MembersInjector(Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<InAppBillingProcessor> billingProcessorProvider) {
    this.marketReceiptDBHelperProvider = marketReceiptDBHelperProvider;
    this.dictionaryHelperProvider = dictionaryHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.billingProcessorProvider = billingProcessorProvider;
  }

  public static MembersInjector<ChangeSubscriptionDialog> create(Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<InAppBillingProcessor> billingProcessorProvider) {
    return new ChangeSubscriptionDialog_MembersInjector(marketReceiptDBHelperProvider, dictionaryHelperProvider, sharedPreferencesHelperProvider, billingProcessorProvider);
  }

  @Override
  public void injectMembers(ChangeSubscriptionDialog instance) {
    // Fields are set in this order with one provider call each; if a provider throws, the fields
    // after it stay unset.
    injectMarketReceiptDBHelper(instance, marketReceiptDBHelperProvider.get());
    injectDictionaryHelper(instance, dictionaryHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectBillingProcessor(instance, billingProcessorProvider.get());
  }

  /**
   * The static setters allow a single field to be written with a given value without going through
   * the providers.
   */
  public static void injectMarketReceiptDBHelper(ChangeSubscriptionDialog instance,
      MarketReceiptDBHelper marketReceiptDBHelper) {
    instance.marketReceiptDBHelper = marketReceiptDBHelper;
  }

  public static void injectDictionaryHelper(ChangeSubscriptionDialog instance,
      DictionaryDbHelper dictionaryHelper) {
    instance.dictionaryHelper = dictionaryHelper;
  }

  public static void injectSharedPreferencesHelper(ChangeSubscriptionDialog instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectBillingProcessor(ChangeSubscriptionDialog instance,
      InAppBillingProcessor billingProcessor) {
    instance.billingProcessor = billingProcessor;
  }
}
