/*
 * Dagger members injector for the list editing fragment. It holds providers for MemoListDBHelper,
 * NewSyncHelper and SharedPreferencesHelper, and on each injectMembers call it fetches one
 * instance from each and writes it into the fragment's matching package-visible field. The three
 * public static setters do the same single assignments for callers that already hold the
 * instances.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class EditListFragment_MembersInjector implements MembersInjector<EditListFragment> {
  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * Only the providers are stored; no instance is created until injectMembers runs.
   */
  public EditListFragment_MembersInjector(Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.memoListDBHelperProvider = memoListDBHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  /**
   * The static factory only forwards to the constructor, with the provider arguments in the same
   * order.
   */
  public static MembersInjector<EditListFragment> create(
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new EditListFragment_MembersInjector(memoListDBHelperProvider, newSyncHelperProvider, sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(EditListFragment instance) {
    // The fields are filled one after another in this order. If a provider throws, the earlier
    // fields are already set and the later ones stay unset.
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  /**
   * Assigns the helper as given, with no null check.
   */
  public static void injectMemoListDBHelper(EditListFragment instance,
      MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  /**
   * Like the other setters, a direct field write that overwrites any earlier value.
   */
  public static void injectNewSyncHelper(EditListFragment instance, NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }

  public static void injectSharedPreferencesHelper(EditListFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
