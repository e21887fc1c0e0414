/*
 * Dagger members injector that fills CardToListDBHelper's two package-visible helper fields.
 * injectMembers calls get() on each provider and assigns memoListDBHelper first, then
 * langProfileDBHelper. The static inject methods set one field directly from a given value.
 */
package ru.landeno.memoword.helpers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardToListDBHelper_MembersInjector implements MembersInjector<CardToListDBHelper> {
  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  public CardToListDBHelper_MembersInjector(
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider) {
    this.memoListDBHelperProvider = memoListDBHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
  }

  public static MembersInjector<CardToListDBHelper> create(
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider) {
    return new CardToListDBHelper_MembersInjector(
        memoListDBHelperProvider, langProfileDBHelperProvider);
  }

  /**
   * Calls each provider's get() every time an instance is injected.
   */
  @Override
  public void injectMembers(CardToListDBHelper instance) {
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
  }

  public static void injectMemoListDBHelper(
      CardToListDBHelper instance, MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectLangProfileDBHelper(
      CardToListDBHelper instance, LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }
}
