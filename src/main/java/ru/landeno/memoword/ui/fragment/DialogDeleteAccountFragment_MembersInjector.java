/*
 * Dagger members injector for the deletion dialog fragment. It holds one provider for each
 * injected field. injectMembers asks each provider for a value and assigns it directly to the
 * matching field. The static helpers let each field be set on its own.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class DialogDeleteAccountFragment_MembersInjector implements MembersInjector<DialogDeleteAccountFragment> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  public DialogDeleteAccountFragment_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
  }

  public static MembersInjector<DialogDeleteAccountFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider) {
    return new DialogDeleteAccountFragment_MembersInjector(sharedPreferencesHelperProvider, dictionaryDbHelperProvider);
  }

  @Override
  public void injectMembers(DialogDeleteAccountFragment instance) {
    // Preferences are set before the dictionary helper; each get() supplies whatever instance the
    // provider's binding yields.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
  }

  public static void injectSharedPreferencesHelper(DialogDeleteAccountFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    // Direct assignment works only because the field is non-private and in the same package.
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectDictionaryDbHelper(DialogDeleteAccountFragment instance,
      DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }
}
