/*
 * Dagger members injector for SelectionOfListAdapter: it holds a MemoListDBHelper provider, and
 * injectMembers takes one instance from it and assigns it to the adapter's field.
 */
package ru.landeno.memoword.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.MemoListDBHelper;

public final class SelectionOfListAdapter_MembersInjector implements MembersInjector<SelectionOfListAdapter> {
  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  public SelectionOfListAdapter_MembersInjector(
      Provider<MemoListDBHelper> memoListDBHelperProvider) {
    this.memoListDBHelperProvider = memoListDBHelperProvider;
  }

  public static MembersInjector<SelectionOfListAdapter> create(
      Provider<MemoListDBHelper> memoListDBHelperProvider) {
    return new SelectionOfListAdapter_MembersInjector(memoListDBHelperProvider);
  }

  @Override
  public void injectMembers(SelectionOfListAdapter instance) {
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
  }

  /**
   * Assigns the field directly, so memoListDBHelper must stay non-private and in this package.
   */
  public static void injectMemoListDBHelper(
      SelectionOfListAdapter instance, MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }
}
