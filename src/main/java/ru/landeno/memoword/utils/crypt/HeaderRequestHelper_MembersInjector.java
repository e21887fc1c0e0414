/*
 * Dagger members injector for HeaderRequestHelper. It keeps one Provider per injected field.
 * injectMembers asks each provider for a value and writes the three package-visible fields in this
 * order: context, preferences helper, dictionary helper. The static inject methods set one field
 * each, so any single field can be assigned without the others.
 */
package ru.landeno.memoword.utils.crypt;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HeaderRequestHelper_MembersInjector implements MembersInjector<HeaderRequestHelper> {
  private final Provider<Application> contextProvider;

  private final Provider<SharedPreferencesHelper> sharePreferenceHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

  public HeaderRequestHelper_MembersInjector(Provider<Application> contextProvider,
      Provider<SharedPreferencesHelper> sharePreferenceHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider) {
    this.contextProvider = contextProvider;
    this.sharePreferenceHelperProvider = sharePreferenceHelperProvider;
    this.dictionaryHelperProvider = dictionaryHelperProvider;
  }

  // Static factory that only calls the constructor; the providers are stored, and no value is
  // fetched until injectMembers runs.
  public static MembersInjector<HeaderRequestHelper> create(
      Provider<Application> contextProvider,
      Provider<SharedPreferencesHelper> sharePreferenceHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider) {
    return new HeaderRequestHelper_MembersInjector(contextProvider, sharePreferenceHelperProvider, dictionaryHelperProvider);
  }

  @Override
  public void injectMembers(HeaderRequestHelper instance) {
    injectContext(instance, contextProvider.get());
    injectSharePreferenceHelper(instance, sharePreferenceHelperProvider.get());
    injectDictionaryHelper(instance, dictionaryHelperProvider.get());
  }

  public static void injectContext(HeaderRequestHelper instance, Application context) {
    instance.context = context;
  }

  public static void injectSharePreferenceHelper(HeaderRequestHelper instance,
      SharedPreferencesHelper sharePreferenceHelper) {
    instance.sharePreferenceHelper = sharePreferenceHelper;
  }

  public static void injectDictionaryHelper(HeaderRequestHelper instance,
      DictionaryDbHelper dictionaryHelper) {
    instance.dictionaryHelper = dictionaryHelper;
  }
}
