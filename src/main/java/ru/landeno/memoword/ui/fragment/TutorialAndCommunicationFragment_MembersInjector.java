/*
 * Fills the two @Inject fields of TutorialAndCommunicationFragment from the providers it was
 * created with. injectMembers asks each provider for a value on every call and hands it to a
 * static setter, and these setters can also be called directly with ready values.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class TutorialAndCommunicationFragment_MembersInjector
        implements MembersInjector<TutorialAndCommunicationFragment> {
    /**
     * get() is called on each injection, so whether a fragment receives a shared or a new object
     * depends on how each provider is set up.
     */
    private final Provider<DictionaryDbHelper> dictionaryHelperProvider;
    private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

    public TutorialAndCommunicationFragment_MembersInjector(
            Provider<DictionaryDbHelper> dictionaryHelperProvider,
            Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
        this.dictionaryHelperProvider = dictionaryHelperProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    public static MembersInjector<TutorialAndCommunicationFragment> create(
            Provider<DictionaryDbHelper> dictionaryHelperProvider,
            Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
        return new TutorialAndCommunicationFragment_MembersInjector(
                dictionaryHelperProvider, sharedPreferencesHelperProvider);
    }

    @Override
    public void injectMembers(TutorialAndCommunicationFragment instance) {
        // Fields are set in this order, so if the second provider throws, the dictionary helper is
        // already assigned.
        injectDictionaryHelper(instance, dictionaryHelperProvider.get());
        injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    }

    public static void injectDictionaryHelper(
            TutorialAndCommunicationFragment instance, DictionaryDbHelper dictionaryHelper) {
        // The field is written directly, which works because it is package-private and this class
        // is in the same package.
        instance.dictionaryHelper = dictionaryHelper;
    }

    public static void injectSharedPreferencesHelper(
            TutorialAndCommunicationFragment instance,
            SharedPreferencesHelper sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }
}
