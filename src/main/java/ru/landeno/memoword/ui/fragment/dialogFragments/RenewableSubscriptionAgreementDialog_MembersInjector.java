/*
 * A Dagger members injector for RenewableSubscriptionAgreementDialog that holds one provider per
 * @Inject field. In injectMembers it takes a value from each provider and writes it straight into
 * the dialog's package-private field. The static inject methods set each field on its own, and
 * create builds an injector from the two providers.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.billing.InAppBillingProcessor;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;

public final class RenewableSubscriptionAgreementDialog_MembersInjector implements MembersInjector<RenewableSubscriptionAgreementDialog> {
  private final Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider;

  private final Provider<InAppBillingProcessor> billingProcessorProvider;

  public RenewableSubscriptionAgreementDialog_MembersInjector(Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
      Provider<InAppBillingProcessor> billingProcessorProvider) {
    this.marketReceiptDBHelperProvider = marketReceiptDBHelperProvider;
    this.billingProcessorProvider = billingProcessorProvider;
  }

  public static MembersInjector<RenewableSubscriptionAgreementDialog> create(Provider<MarketReceiptDBHelper> marketReceiptDBHelperProvider,
      Provider<InAppBillingProcessor> billingProcessorProvider) {
    return new RenewableSubscriptionAgreementDialog_MembersInjector(marketReceiptDBHelperProvider, billingProcessorProvider);
  }

  @Override
  public void injectMembers(RenewableSubscriptionAgreementDialog instance) {
    // Each injection calls get on the provider, so whether the dialog receives a shared instance
    // depends on that provider's scope.
    injectMarketReceiptDBHelper(instance, marketReceiptDBHelperProvider.get());
    injectBillingProcessor(instance, billingProcessorProvider.get());
  }

  public static void injectMarketReceiptDBHelper(RenewableSubscriptionAgreementDialog instance,
      MarketReceiptDBHelper marketReceiptDBHelper) {
    // A plain assignment works because the field is package-private and this class is in the same
    // package.
    instance.marketReceiptDBHelper = marketReceiptDBHelper;
  }

  public static void injectBillingProcessor(RenewableSubscriptionAgreementDialog instance,
      InAppBillingProcessor billingProcessor) {
    instance.billingProcessor = billingProcessor;
  }
}
