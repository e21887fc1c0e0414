/*
 * Fills the fragment's three @Inject fields from Dagger providers, one static setter per field, so
 * other injection code can also set a single field.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;

public final class PersonalPlanFragment_MembersInjector implements MembersInjector<PersonalPlanFragment> {
  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  /**
   * Keeps the providers rather than their values, so each injectMembers call asks them again.
   */
  public PersonalPlanFragment_MembersInjector(Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<SyncHelper> syncHelperProvider, Provider<NewSyncHelper> newSyncHelperProvider) {
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
  }

  public static MembersInjector<PersonalPlanFragment> create(
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<SyncHelper> syncHelperProvider, Provider<NewSyncHelper> newSyncHelperProvider) {
    return new PersonalPlanFragment_MembersInjector(dictionaryDbHelperProvider, syncHelperProvider, newSyncHelperProvider);
  }

  @Override
  public void injectMembers(PersonalPlanFragment instance) {
    // Each provider is queried once per call, in field order. Whether it returns a new or a shared
    // instance depends on its binding.
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    injectSyncHelper(instance, syncHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
  }

  public static void injectDictionaryDbHelper(PersonalPlanFragment instance,
      DictionaryDbHelper dictionaryDbHelper) {
    // The static setters write package-private fields directly, so those fields cannot be private.
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  public static void injectSyncHelper(PersonalPlanFragment instance, SyncHelper syncHelper) {
    // syncHelper is set here even though the fragment code never reads it.
    instance.syncHelper = syncHelper;
  }

  public static void injectNewSyncHelper(PersonalPlanFragment instance,
      NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }
}
