/*
 * Assembles the Retrofit instance for the backend API. Each get() fetches Gson and an OkHttpClient
 * from their providers and hands both to NetModule.provideRetrofit, which adds the module's base
 * URL, the Gson converter and the RxJava2 call adapter. Whether those dependencies are shared or
 * rebuilt on each call depends on the providers passed in, not on this class.
 */
package ru.landeno.memoword.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies Retrofit through NetModule.provideRetrofit. Gson and the client are fetched from their
 * providers on each get(), in that order.
 */
public final class NetModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  /**
   * Supplies the base URL, and the same module instance serves every get().
   */
  private final NetModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideRetrofitFactory(NetModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, gsonProvider, okHttpClientProvider);
  }

  public static Retrofit provideInstance(NetModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return proxyProvideRetrofit(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static NetModule_ProvideRetrofitFactory create(NetModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideRetrofitFactory(module, gsonProvider, okHttpClientProvider);
  }

  /**
   * Retrofit.Builder.baseUrl rejects a malformed URL, or one whose path does not end in '/', with
   * IllegalArgumentException. A bad NetModule base URL therefore fails on the first get().
   */
  public static Retrofit proxyProvideRetrofit(NetModule instance, Gson gson,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(gson, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
