/*
 * Provides MemowordPresenter to Dagger from AppModule by way of get(), provideInstance and the
 * proxy method, which calls provideMemowordPresenter and fails on null.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.presenter.MemowordPresenter;

public final class AppModule_ProvideMemowordPresenterFactory
    implements Factory<MemowordPresenter> {
  private final AppModule module;

  public AppModule_ProvideMemowordPresenterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MemowordPresenter get() {
    return provideInstance(module);
  }

  public static MemowordPresenter provideInstance(AppModule module) {
    return proxyProvideMemowordPresenter(module);
  }

  public static AppModule_ProvideMemowordPresenterFactory create(AppModule module) {
    return new AppModule_ProvideMemowordPresenterFactory(module);
  }

  /**
   * Each invocation makes a MemowordFragment with both newInstance arguments null and wraps it in
   * a new presenter; this class stores neither.
   */
  public static MemowordPresenter proxyProvideMemowordPresenter(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMemowordPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
