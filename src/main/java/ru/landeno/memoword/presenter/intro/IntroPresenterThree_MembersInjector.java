/*
 * Fills the package-private dictionaryHelper field of IntroPresenterThree from a Dagger provider.
 * The presenter's constructor triggers this through the app component.
 */
package ru.landeno.memoword.presenter.intro;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;

public final class IntroPresenterThree_MembersInjector implements MembersInjector<IntroPresenterThree> {
  private final Provider<DictionaryDbHelper> dictionaryHelperProvider;

  public IntroPresenterThree_MembersInjector(Provider<DictionaryDbHelper> dictionaryHelperProvider) {
    this.dictionaryHelperProvider = dictionaryHelperProvider;
  }

  public static MembersInjector<IntroPresenterThree> create(Provider<DictionaryDbHelper> dictionaryHelperProvider) {
    return new IntroPresenterThree_MembersInjector(dictionaryHelperProvider);
  }

  @Override
  public void injectMembers(IntroPresenterThree instance) {
    // A fresh get() runs on every injection, so whether instances are shared is up to the
    // provider.
    injectDictionaryHelper(instance, dictionaryHelperProvider.get());
  }

  /**
   * This is a static method, so other code can inject an explicit helper without a provider.
   */
  public static void injectDictionaryHelper(IntroPresenterThree instance,
      DictionaryDbHelper dictionaryHelper) {
    instance.dictionaryHelper = dictionaryHelper;
  }
}
