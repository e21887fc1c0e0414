/*
 * Sets the five @Inject fields of a ChangeEmailPresenter by the MembersInjector contract.
 * Providers are stored at construction or through create, and injectMembers takes one object from
 * each and assigns it through a static setter. The presenter's other fields are not covered here:
 * the ping helper, sync helper, header helper and the email state are created or set by the
 * presenter itself.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class ChangeEmailPresenter_MembersInjector implements MembersInjector<ChangeEmailPresenter> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<JsonHelper> jsonHelperProvider;

  /**
   * Named after the presenter's field dictionaryHelper, so the setter below is
   * injectDictionaryHelper even though its type is DictionaryDbHelper.
   */
  private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public ChangeEmailPresenter_MembersInjector(
      Provider<Retrofit> retrofitProvider,
      Provider<Logger> loggerProvider,
      Provider<JsonHelper> jsonHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.loggerProvider = loggerProvider;
    this.jsonHelperProvider = jsonHelperProvider;
    this.dictionaryHelperProvider = dictionaryHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<ChangeEmailPresenter> create(
      Provider<Retrofit> retrofitProvider,
      Provider<Logger> loggerProvider,
      Provider<JsonHelper> jsonHelperProvider,
      Provider<DictionaryDbHelper> dictionaryHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    // The five provider types are distinct, so a misordered argument list does not compile.
    return new ChangeEmailPresenter_MembersInjector(retrofitProvider, loggerProvider, jsonHelperProvider, dictionaryHelperProvider, sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(ChangeEmailPresenter instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectJsonHelper(instance, jsonHelperProvider.get());
    injectDictionaryHelper(instance, dictionaryHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  public static void injectRetrofit(ChangeEmailPresenter instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectLogger(ChangeEmailPresenter instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectJsonHelper(ChangeEmailPresenter instance, JsonHelper jsonHelper) {
    instance.jsonHelper = jsonHelper;
  }

  public static void injectDictionaryHelper(ChangeEmailPresenter instance,
      DictionaryDbHelper dictionaryHelper) {
    instance.dictionaryHelper = dictionaryHelper;
  }

  public static void injectSharedPreferencesHelper(ChangeEmailPresenter instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    // Last assignment; setExist writes through this helper, so it must be set before the presenter
    // receives its first answer.
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
