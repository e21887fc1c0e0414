/*
 * Sets the fragment's dictionary helper field from a provider. The constructor or create stores
 * the provider, and injectMembers takes one value from it per call and hands it to the static
 * setter.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;

public final class NewRememberingModesFragment_MembersInjector implements MembersInjector<NewRememberingModesFragment> {
  private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

  public NewRememberingModesFragment_MembersInjector(Provider<DictionaryDbHelper> dictionaryHelperProvider) {
    this.dictionaryHelperProvider = dictionaryHelperProvider;
  }

  public static MembersInjector<NewRememberingModesFragment> create(
      Provider<DictionaryDbHelper> dictionaryHelperProvider) {
    return new NewRememberingModesFragment_MembersInjector(dictionaryHelperProvider);
  }

  @Override
  public void injectMembers(NewRememberingModesFragment instance) {
    // The provider is asked again on every injection.
    injectDictionaryHelper(instance, dictionaryHelperProvider.get());
  }

  public static void injectDictionaryHelper(NewRememberingModesFragment instance,
      DictionaryDbHelper dictionaryHelper) {
    // Assigns the field directly, so it must stay visible from this package.
    instance.dictionaryHelper = dictionaryHelper;
  }
}
