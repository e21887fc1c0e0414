/*
 * Sets UploadVocabularyPresenter's one injected field, the sync helper, by calling get() on its
 * provider once per injectMembers call. The static setter assigns the field directly, and create
 * wraps the constructor.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.NewSyncHelper;

public final class UploadVocabularyPresenter_MembersInjector implements MembersInjector<UploadVocabularyPresenter> {
  public UploadVocabularyPresenter_MembersInjector(Provider<NewSyncHelper> newSyncHelperProvider) { this.newSyncHelperProvider = newSyncHelperProvider; }

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  public static MembersInjector<UploadVocabularyPresenter> create(Provider<NewSyncHelper> newSyncHelperProvider)
  {
    return new UploadVocabularyPresenter_MembersInjector(newSyncHelperProvider);
  }

  @Override
  public void injectMembers(UploadVocabularyPresenter instance)
  {
    injectNewSyncHelper(instance, this.newSyncHelperProvider.get());
  }

  public static void injectNewSyncHelper(UploadVocabularyPresenter instance, NewSyncHelper newSyncHelper)
  {
    instance.newSyncHelper = newSyncHelper;
  }
}
