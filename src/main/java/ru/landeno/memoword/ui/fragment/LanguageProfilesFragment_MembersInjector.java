/*
 * Fills LanguageProfilesFragment's three injected helper fields. It keeps one Provider per helper,
 * and injectMembers calls get on each in turn. The results are written straight into the
 * fragment's package-visible fields through the static inject methods. create builds the same
 * object as the constructor.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;

public final class LanguageProfilesFragment_MembersInjector implements MembersInjector<LanguageProfilesFragment> {
  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  public LanguageProfilesFragment_MembersInjector(
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider) {
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
  }

  public static MembersInjector<LanguageProfilesFragment> create(
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<NewSyncHelper> newSyncHelperProvider) {
    return new LanguageProfilesFragment_MembersInjector(
        langProfileDBHelperProvider, syncHelperProvider, newSyncHelperProvider);
  }

  @Override
  public void injectMembers(LanguageProfilesFragment instance) {
    // A new get is made on every injection; whether it returns a fresh or shared instance depends
    // on the provider's binding.
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    injectSyncHelper(instance, syncHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
  }

  /**
   * The static setters let a single field be set alone; they need the fields to stay non-private
   * and in this package.
   */
  public static void injectLangProfileDBHelper(LanguageProfilesFragment instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectSyncHelper(LanguageProfilesFragment instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }

  public static void injectNewSyncHelper(LanguageProfilesFragment instance,
      NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }
}
