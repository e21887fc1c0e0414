/*
 * Fills the retrofit field of CardPreviewDialogFragment. On each call, injectMembers takes a value
 * from the provider and passes it to injectRetrofit, which writes the package-visible field
 * directly. The provider decides whether that value is a shared or a new Retrofit instance.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CardPreviewDialogFragment_MembersInjector implements MembersInjector<CardPreviewDialogFragment> {
  private final Provider<Retrofit> retrofitProvider;

  public CardPreviewDialogFragment_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<CardPreviewDialogFragment> create(Provider<Retrofit> retrofitProvider) {
    return new CardPreviewDialogFragment_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(CardPreviewDialogFragment instance) {
    injectRetrofit(instance, retrofitProvider.get());
  }

  public static void injectRetrofit(CardPreviewDialogFragment instance,
      Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
