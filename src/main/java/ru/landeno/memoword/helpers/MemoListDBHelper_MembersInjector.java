/*
 * Writes a LangProfileDBHelper taken from a Provider into the langProfileDBHelper field of a
 * MemoListDBHelper. injectMembers asks the provider for an instance on every call and passes it to
 * the static setter.
 */
package ru.landeno.memoword.helpers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemoListDBHelper_MembersInjector implements MembersInjector<MemoListDBHelper> {
  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  public MemoListDBHelper_MembersInjector(Provider<LangProfileDBHelper> langProfileDBHelperProvider) {
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
  }

  public static MembersInjector<MemoListDBHelper> create(
      Provider<LangProfileDBHelper> langProfileDBHelperProvider) {
    return new MemoListDBHelper_MembersInjector(langProfileDBHelperProvider);
  }

  @Override
  public void injectMembers(MemoListDBHelper instance) {
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
  }

  /**
   * Static, so the field can be set from a given instance without a provider; the field must be
   * visible from this package.
   */
  public static void injectLangProfileDBHelper(MemoListDBHelper instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }
}
