/*
 * Produces the AccountPresenter binding for Dagger by calling AppModule.provideAccountPresenter,
 * reached from get() through provideInstance and the proxy method, with a null result rejected.
 */
package ru.landeno.memoword.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.landeno.memoword.presenter.AccountPresenter;

public final class AppModule_ProvideAccountPresenterFactory implements Factory<AccountPresenter> {
  private final AppModule module;

  public AppModule_ProvideAccountPresenterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AccountPresenter get() {
    return provideInstance(module);
  }

  public static AccountPresenter provideInstance(AppModule module) {
    return proxyProvideAccountPresenter(module);
  }

  public static AppModule_ProvideAccountPresenterFactory create(AppModule module) {
    return new AppModule_ProvideAccountPresenterFactory(module);
  }

  /**
   * Every call reaches provideAccountPresenter afresh, which also builds a new AccountFragment
   * with false as its argument; this class caches nothing.
   */
  public static AccountPresenter proxyProvideAccountPresenter(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAccountPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
