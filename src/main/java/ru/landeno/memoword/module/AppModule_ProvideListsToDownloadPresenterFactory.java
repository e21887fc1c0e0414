/*
 * Turns AppModule.provideListsToDownloadPresenter into a Dagger Factory; get() forwards to
 * provideInstance, which forwards to the proxy that performs the call and the null check.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.presenter.ListsToDownloadPresenter;

public final class AppModule_ProvideListsToDownloadPresenterFactory
    implements Factory<ListsToDownloadPresenter> {
  private final AppModule module;

  public AppModule_ProvideListsToDownloadPresenterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ListsToDownloadPresenter get() {
    return provideInstance(module);
  }

  public static ListsToDownloadPresenter provideInstance(AppModule module) {
    return proxyProvideListsToDownloadPresenter(module);
  }

  public static AppModule_ProvideListsToDownloadPresenterFactory create(AppModule module) {
    return new AppModule_ProvideListsToDownloadPresenterFactory(module);
  }

  /**
   * The static form lets the presenter be built from a module without creating a factory; it still
   * creates a ListsToDownloadFragment each time and throws NullPointerException on a null result.
   */
  public static ListsToDownloadPresenter proxyProvideListsToDownloadPresenter(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideListsToDownloadPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
