/*
 * Supplies the dialog fragment's SharedPreferencesHelper field. injectMembers takes a value from
 * the provider on every call and passes it to the static setter. The static setter can also be
 * called directly with a ready instance. The field is assigned straight away, so it must stay
 * non-private and in this package.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class ShowCardsAutoPlayDialogFragment_MembersInjector implements MembersInjector<ShowCardsAutoPlayDialogFragment> {
    private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

    public ShowCardsAutoPlayDialogFragment_MembersInjector(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    public static MembersInjector<ShowCardsAutoPlayDialogFragment> create(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
        return new ShowCardsAutoPlayDialogFragment_MembersInjector(sharedPreferencesHelperProvider);
    }

    @Override
    public void injectMembers(ShowCardsAutoPlayDialogFragment instance) {
        // get() runs once per injection, so whether two fragments share a helper depends on the
        // provider's scope.
        injectSharedPreferencesHelper(instance, this.sharedPreferencesHelperProvider.get());
    }

    public static void injectSharedPreferencesHelper(ShowCardsAutoPlayDialogFragment instance, SharedPreferencesHelper sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }
}
