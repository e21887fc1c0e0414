/*
 * Gives Dagger the InAppBillingProcessor from AppModule, going from get() through provideInstance
 * to the proxy, which invokes the module and throws if it returned null.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.billing.InAppBillingProcessor;

public final class AppModule_ProvideInAppBillingProcessorFactory
    implements Factory<InAppBillingProcessor> {
  private final AppModule module;

  public AppModule_ProvideInAppBillingProcessorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public InAppBillingProcessor get() {
    return provideInstance(module);
  }

  public static InAppBillingProcessor provideInstance(AppModule module) {
    return proxyProvideInAppBillingProcessor(module);
  }

  public static AppModule_ProvideInAppBillingProcessorFactory create(AppModule module) {
    return new AppModule_ProvideInAppBillingProcessorFactory(module);
  }

  /**
   * The result depends on the Application stored in the module, so the module passed to create or
   * the constructor must already hold it when get() first runs.
   */
  public static InAppBillingProcessor proxyProvideInAppBillingProcessor(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideInAppBillingProcessor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
