/*
 * Dagger members injector for the language profile editor. It holds a Provider of
 * SharedPreferencesHelper, and each injectMembers call takes one instance from it and assigns it
 * to the fragment's package-visible field. The static setter performs the same assignment for a
 * caller that already has an instance.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class EditLanguageProfileFragment_MembersInjector implements MembersInjector<EditLanguageProfileFragment> {

    private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

    public EditLanguageProfileFragment_MembersInjector(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    public static MembersInjector<EditLanguageProfileFragment> create(Provider<SharedPreferencesHelper>
                                                                              sharedPreferencesHelperProvider) {
        return new EditLanguageProfileFragment_MembersInjector
                (sharedPreferencesHelperProvider);
    }

    @Override
    public void injectMembers(EditLanguageProfileFragment editLanguageProfileFragment) {
        // The provider is asked once per injection, so whether fragments share the helper depends
        // on how the provider is scoped.
        injectSharedPreferencesHelper(editLanguageProfileFragment, sharedPreferencesHelperProvider
                .get());
    }

    public static void injectSharedPreferencesHelper(EditLanguageProfileFragment
                                                             editLanguageProfileFragment, SharedPreferencesHelper sharedPreferencesHelper) {
        // A plain field write with no null check, so whatever the provider returned, including
        // null, is stored.
        editLanguageProfileFragment.sharedPreferencesHelper = sharedPreferencesHelper;
    }
}
