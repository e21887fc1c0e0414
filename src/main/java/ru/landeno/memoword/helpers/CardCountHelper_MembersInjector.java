/*
 * Fills the four helper fields of a CardCountHelper from Dagger providers. create only stores the
 * providers. injectMembers then asks each provider for an instance on every call, in field order,
 * and hands each one to a static inject method. Those static methods assign the field directly,
 * which works because the fields have package access in the same package. They can also be called
 * one at a time to set a single dependency.
 */
package ru.landeno.memoword.helpers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardCountHelper_MembersInjector implements MembersInjector<CardCountHelper> {
  private final Provider<CardToListDBHelper> cardToListDBHelperProvider;

  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  public CardCountHelper_MembersInjector(
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider) {
    this.cardToListDBHelperProvider = cardToListDBHelperProvider;
    this.memoListDBHelperProvider = memoListDBHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
  }

  public static MembersInjector<CardCountHelper> create(
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider) {
    return new CardCountHelper_MembersInjector(
        cardToListDBHelperProvider,
        memoListDBHelperProvider,
        memoCardDBHelperProvider,
        langProfileDBHelperProvider);
  }

  @Override
  public void injectMembers(CardCountHelper instance) {
    // Whether get returns a new helper or a shared one depends on the scope of the provider's
    // binding, not on this class.
    injectCardToListDBHelper(instance, cardToListDBHelperProvider.get());
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
  }

  /**
   * Overwrites the field with no null check, so passing null leaves CardCountHelper without this
   * helper.
   */
  public static void injectCardToListDBHelper(
      CardCountHelper instance, CardToListDBHelper cardToListDBHelper) {
    instance.cardToListDBHelper = cardToListDBHelper;
  }

  public static void injectMemoListDBHelper(
      CardCountHelper instance, MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectMemoCardDBHelper(
      CardCountHelper instance, MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectLangProfileDBHelper(
      CardCountHelper instance, LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }
}
