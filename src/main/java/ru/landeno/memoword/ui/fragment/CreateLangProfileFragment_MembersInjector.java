/*
 * Sets the fragment's sharedPreferencesHelper from a Provider. injectMembers calls get() once per
 * injection and passes the value to the static injectSharedPreferencesHelper, which writes the
 * package-private field directly. create only wraps the constructor, and the provider is kept for
 * the injector's whole lifetime.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class CreateLangProfileFragment_MembersInjector implements MembersInjector<CreateLangProfileFragment> {
    private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

    public CreateLangProfileFragment_MembersInjector(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    public static MembersInjector<CreateLangProfileFragment> create(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
        return new CreateLangProfileFragment_MembersInjector(sharedPreferencesHelperProvider);
    }

    public void injectMembers(CreateLangProfileFragment instance) {
        injectSharedPreferencesHelper(instance, this.sharedPreferencesHelperProvider.get());
    }

    public static void injectSharedPreferencesHelper(CreateLangProfileFragment instance, SharedPreferencesHelper sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }
}
