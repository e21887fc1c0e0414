/*
 * Sets NotifyReceiver's dictionaryDbHelper from a stored provider, fetching the provider's result
 * on each injectMembers call, so the field is filled before the receiver's scheduling reads the
 * reminder time setting.
 */
package ru.landeno.memoword;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;

public final class NotifyReceiver_MembersInjector implements MembersInjector<NotifyReceiver> {
  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  public NotifyReceiver_MembersInjector(Provider<DictionaryDbHelper> dictionaryDbHelperProvider) {
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
  }

  public static MembersInjector<NotifyReceiver> create(
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider) {
    return new NotifyReceiver_MembersInjector(dictionaryDbHelperProvider);
  }

  @Override
  public void injectMembers(NotifyReceiver instance) {
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
  }

  public static void injectDictionaryDbHelper(
      NotifyReceiver instance, DictionaryDbHelper dictionaryDbHelper) {
    // Can be called directly with a ready instance, bypassing the provider.
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }
}
