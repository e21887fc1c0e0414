/*
 * Dagger members injector for ListDetailedPresenter. It stores a provider for each of the three
 * helper fields and, in injectMembers, fetches each helper and assigns it through a static setter
 * that writes the package-private field directly.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;

public final class ListDetailedPresenter_MembersInjector implements MembersInjector<ListDetailedPresenter> {
  private final Provider<CardToListDBHelper> cardToListDBHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public ListDetailedPresenter_MembersInjector(
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider) {
    this.cardToListDBHelperProvider = cardToListDBHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.memoListDBHelperProvider = memoListDBHelperProvider;
  }

  public static MembersInjector<ListDetailedPresenter> create(
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider) {
    return new ListDetailedPresenter_MembersInjector(
        cardToListDBHelperProvider, memoCardDBHelperProvider, memoListDBHelperProvider);
  }

  /**
   * Assigns the card-to-list helper, then the card helper, then the list helper. A provider that
   * throws leaves the later fields untouched.
   */
  @Override
  public void injectMembers(ListDetailedPresenter instance) {
    injectCardToListDBHelper(instance, cardToListDBHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
  }

  /**
   * These static setters can also be called on their own to set a single field.
   */
  public static void injectCardToListDBHelper(
      ListDetailedPresenter instance, CardToListDBHelper cardToListDBHelper) {
    instance.cardToListDBHelper = cardToListDBHelper;
  }

  public static void injectMemoCardDBHelper(
      ListDetailedPresenter instance, MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectMemoListDBHelper(
      ListDetailedPresenter instance, MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }
}
