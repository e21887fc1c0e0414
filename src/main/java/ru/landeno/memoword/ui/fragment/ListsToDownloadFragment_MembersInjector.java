/*
 * Dagger member injector that fills the fragment's three @Inject fields from providers.
 * injectMembers calls a provider's get() once for each field, in this order: back stack, receipt
 * helper, billing processor. The static per-field methods assign one field each, so a field can
 * also be set alone. The fragment triggers injection in onCreate through the application
 * component, so all three fields are set before its onResume.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.billing.InAppBillingProcessor;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.utils.CustomBackStack;

public final class ListsToDownloadFragment_MembersInjector implements MembersInjector<ListsToDownloadFragment> {
  /**
   * Supplies the custom back stack that the fragment edits when it navigates back.
   */
  private final Provider<CustomBackStack> customBackStackProvider;

  private final Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider;

  private final Provider<InAppBillingProcessor> billingProcessorProvider;

  public ListsToDownloadFragment_MembersInjector(Provider<CustomBackStack> customBackStackProvider,
      Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
      Provider<InAppBillingProcessor> billingProcessorProvider) {
    this.customBackStackProvider = customBackStackProvider;
    this.marketReceiptDBHelperProvider = marketReceiptDBHelperProvider;
    this.billingProcessorProvider = billingProcessorProvider;
  }

  /**
   * Static factory: returns a new injector over the three given providers.
   */
  public static MembersInjector<ListsToDownloadFragment> create(
      Provider<CustomBackStack> customBackStackProvider,
      Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
      Provider<InAppBillingProcessor> billingProcessorProvider) {
    return new ListsToDownloadFragment_MembersInjector(
        customBackStackProvider, marketReceiptDBHelperProvider, billingProcessorProvider);
  }

  @Override
  public void injectMembers(ListsToDownloadFragment instance) {
    injectCustomBackStack(instance, customBackStackProvider.get());
    injectMarketReceiptDBHelper(instance, marketReceiptDBHelperProvider.get());
    injectBillingProcessor(instance, billingProcessorProvider.get());
  }

  public static void injectCustomBackStack(
      ListsToDownloadFragment instance, CustomBackStack customBackStack) {
    instance.customBackStack = customBackStack;
  }

  public static void injectMarketReceiptDBHelper(
      ListsToDownloadFragment instance,
      MarketReceiptDBHelper marketReceiptDBHelper) {
    instance.marketReceiptDBHelper = marketReceiptDBHelper;
  }

  /**
   * The billing processor assigned here is the one the fragment attaches in onResume and detaches
   * in onDestroy.
   */
  public static void injectBillingProcessor(
      ListsToDownloadFragment instance,
      InAppBillingProcessor billingProcessor) {
    instance.billingProcessor = billingProcessor;
  }
}
