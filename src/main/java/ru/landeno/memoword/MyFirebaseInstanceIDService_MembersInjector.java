/*
 * Fills MyFirebaseInstanceIDService's four injected fields from stored providers. create and the
 * constructor only keep the providers. Each injectMembers call fetches Retrofit, SyncHelper,
 * NewSyncHelper and SharedPreferencesHelper in that order and passes each to its static setter,
 * which writes the package-visible field directly. The setters can also be called one at a time
 * with instances obtained elsewhere.
 */
package ru.landeno.memoword;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class MyFirebaseInstanceIDService_MembersInjector
    implements MembersInjector<MyFirebaseInstanceIDService> {
  /**
   * Provider order in the constructor and in create matches injection order: Retrofit first,
   * preferences last.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public MyFirebaseInstanceIDService_MembersInjector(
      Provider<Retrofit> retrofitProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<MyFirebaseInstanceIDService> create(
      Provider<Retrofit> retrofitProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new MyFirebaseInstanceIDService_MembersInjector(
        retrofitProvider, syncHelperProvider, newSyncHelperProvider, sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(MyFirebaseInstanceIDService instance) {
    // Every call asks each provider again, so calling injectMembers twice can replace fields with
    // different instances when a binding is not scoped.
    injectRetrofit(instance, retrofitProvider.get());
    injectSyncHelper(instance, syncHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  public static void injectRetrofit(
      MyFirebaseInstanceIDService instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectSyncHelper(
      MyFirebaseInstanceIDService instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }

  public static void injectNewSyncHelper(
      MyFirebaseInstanceIDService instance, NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }

  /**
   * This is the helper onTokenRefresh uses to store the refreshed token.
   */
  public static void injectSharedPreferencesHelper(
      MyFirebaseInstanceIDService instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
