/*
 * Sets the part-of-speech helper field of a BaseCardFragment from a provider. The constructor or
 * create stores the provider, and injectMembers asks it for an instance and assigns it through the
 * static injectPartOfSpeechDBHelper. That static method can also be called directly.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.PartOfSpeechDBHelper;

public final class BaseCardFragment_MembersInjector implements MembersInjector<BaseCardFragment> {
  private final Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider;

  public BaseCardFragment_MembersInjector(
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider) {
    this.partOfSpeechDBHelperProvider = partOfSpeechDBHelperProvider;
  }

  public static MembersInjector<BaseCardFragment> create(
      Provider<PartOfSpeechDBHelper> partOfSpeechDBHelperProvider) {
    return new BaseCardFragment_MembersInjector(partOfSpeechDBHelperProvider);
  }

  @Override
  public void injectMembers(BaseCardFragment instance) {
    injectPartOfSpeechDBHelper(instance, partOfSpeechDBHelperProvider.get());
  }

  public static void injectPartOfSpeechDBHelper(BaseCardFragment instance,
      PartOfSpeechDBHelper partOfSpeechDBHelper) {
    // Direct field assignment, so the field must be visible in this package.
    instance.partOfSpeechDBHelper = partOfSpeechDBHelper;
  }
}
