/*
 * Fills the four injected fields of UpdatesAndLanguageFragment from Dagger providers. The
 * constructor, or the create factory, stores one Provider per dependency. injectMembers asks each
 * provider for an instance on every call and hands it to the matching static setter, in a fixed
 * order. The static setters write the package-private fields directly, which is why this class
 * sits in the same package.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class UpdatesAndLanguageFragment_MembersInjector
    implements MembersInjector<UpdatesAndLanguageFragment> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  private final Provider<Retrofit> retrofitProvider;

  public UpdatesAndLanguageFragment_MembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<Retrofit> retrofitProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Does the same as the constructor, as a factory typed to the MembersInjector interface.
   */
  public static MembersInjector<UpdatesAndLanguageFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<LanguageDBHelper> languageDBHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<Retrofit> retrofitProvider) {
    return new UpdatesAndLanguageFragment_MembersInjector(
        sharedPreferencesHelperProvider,
        languageDBHelperProvider,
        newSyncHelperProvider,
        retrofitProvider);
  }

  @Override
  public void injectMembers(UpdatesAndLanguageFragment instance) {
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
  }

  public static void injectSharedPreferencesHelper(UpdatesAndLanguageFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    // The field is assigned directly with no reflection, which works only because the field is not
    // private.
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectLanguageDBHelper(UpdatesAndLanguageFragment instance,
      LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }

  public static void injectNewSyncHelper(UpdatesAndLanguageFragment instance,
      NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }

  public static void injectRetrofit(UpdatesAndLanguageFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
