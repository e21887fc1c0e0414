/*
 * Fills the two injected helper fields of ChooseSubscriptionTypePresenter from Dagger providers.
 * create wraps the providers in an injector, and injectMembers asks each provider for an instance
 * at injection time. It passes each instance to a static setter that writes the package-visible
 * field directly. The static setters can also be called on their own to set a single field.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;

public final class ChooseSubscriptionTypePresenter_MembersInjector implements MembersInjector<ChooseSubscriptionTypePresenter> {
  private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  public ChooseSubscriptionTypePresenter_MembersInjector(
      Provider<DictionaryDbHelper> dictionaryHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider) {
    this.dictionaryHelperProvider = dictionaryHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
  }

  public static MembersInjector<ChooseSubscriptionTypePresenter> create(
      Provider<DictionaryDbHelper> dictionaryHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider) {
    return new ChooseSubscriptionTypePresenter_MembersInjector(dictionaryHelperProvider, newSyncHelperProvider);
  }

  @Override
  public void injectMembers(ChooseSubscriptionTypePresenter instance) {
    // Both providers are queried on every injectMembers call, so whether instances are shared
    // depends on how each provider is scoped.
    injectDictionaryHelper(instance, dictionaryHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
  }

  public static void injectDictionaryHelper(ChooseSubscriptionTypePresenter instance,
      DictionaryDbHelper dictionaryHelper) {
    instance.dictionaryHelper = dictionaryHelper;
  }

  public static void injectNewSyncHelper(ChooseSubscriptionTypePresenter instance,
      NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }
}
