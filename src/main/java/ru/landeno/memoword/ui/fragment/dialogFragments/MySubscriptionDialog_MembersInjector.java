/*
 * Fills the two @Inject fields of MySubscriptionDialog from Dagger providers. create or the
 * constructor stores one provider per dependency, and injectMembers asks each provider for an
 * instance and hands it to the matching static setter. The dialog triggers this through the app
 * component's inject call in onCreate, so the helpers are set before any view callback reads them.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class MySubscriptionDialog_MembersInjector implements MembersInjector<MySubscriptionDialog> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

  public MySubscriptionDialog_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.dictionaryHelperProvider = dictionaryHelperProvider;
  }

  public static MembersInjector<MySubscriptionDialog> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider) {
    return new MySubscriptionDialog_MembersInjector(
        sharedPreferencesHelperProvider, dictionaryHelperProvider);
  }

  @Override
  public void injectMembers(MySubscriptionDialog instance) {
    // Each call takes a new get() from both providers; whether that yields a shared instance
    // depends on the providers' scope.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectDictionaryHelper(instance, dictionaryHelperProvider.get());
  }

  public static void injectSharedPreferencesHelper(
      MySubscriptionDialog instance, SharedPreferencesHelper sharedPreferencesHelper) {
    // Writes the field directly, so the dialog's injected fields cannot be private.
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectDictionaryHelper(
      MySubscriptionDialog instance, DictionaryDbHelper dictionaryHelper) {
    instance.dictionaryHelper = dictionaryHelper;
  }
}
