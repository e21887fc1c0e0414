/*
 * Fills the two helper fields of a ListsToDownloadAdapter from Dagger providers. create wraps the
 * providers in an injector, and injectMembers pulls one value from each provider and passes it to
 * the matching static setter. The static setters write the adapter's fields directly and can also
 * be called alone with ready values.
 */
package ru.landeno.memoword.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class ListsToDownloadAdapter_MembersInjector implements MembersInjector<ListsToDownloadAdapter> {
  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public ListsToDownloadAdapter_MembersInjector(
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<ListsToDownloadAdapter> create(
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new ListsToDownloadAdapter_MembersInjector(dictionaryDbHelperProvider, sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(ListsToDownloadAdapter instance) {
    // Each injection calls get on both providers again; whether the same helper objects come back
    // each time is decided by the providers.
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  public static void injectDictionaryDbHelper(ListsToDownloadAdapter instance,
      DictionaryDbHelper dictionaryDbHelper) {
    // The field is assigned directly rather than through a setter, so it must stay visible to this
    // class in the same package.
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  public static void injectSharedPreferencesHelper(ListsToDownloadAdapter instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
