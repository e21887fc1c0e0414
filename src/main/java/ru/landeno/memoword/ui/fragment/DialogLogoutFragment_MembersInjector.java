/*
 * Lets Dagger fill DialogLogoutFragment's two injected fields. injectMembers takes one value from
 * each provider and hands it to a static setter that writes the field directly. The setters assign
 * package-private fields, which compiles only from this package. create is a static factory that
 * matches the constructor.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class DialogLogoutFragment_MembersInjector implements MembersInjector<DialogLogoutFragment> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  public DialogLogoutFragment_MembersInjector(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
  }

  public static MembersInjector<DialogLogoutFragment> create(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider) {
    return new DialogLogoutFragment_MembersInjector(sharedPreferencesHelperProvider, dictionaryDbHelperProvider);
  }

  @Override
  public void injectMembers(DialogLogoutFragment instance) {
    // Each call asks the provider again, so whether repeated injections share an instance depends
    // on that provider's scope.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
  }

  public static void injectSharedPreferencesHelper(DialogLogoutFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectDictionaryDbHelper(DialogLogoutFragment instance,
      DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }
}
