/*
 * Assigns the fragment's two @Inject fields from Dagger providers. injectMembers takes one value
 * from each provider at call time and hands it to a static helper. The helper writes the
 * package-visible field directly, which is why the fields in the fragment cannot be private. The
 * fragment triggers this through the application component in onCreate.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class FirstCreateLanguageProfileFragment_MembersInjector implements MembersInjector<FirstCreateLanguageProfileFragment> {
    private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;
    private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

    public FirstCreateLanguageProfileFragment_MembersInjector(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, Provider<DictionaryDbHelper> dictionaryDbHelperProvider) {
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
    }

    /**
     * Static factory equivalent to the constructor, used when wiring the component.
     */
    public static MembersInjector<FirstCreateLanguageProfileFragment> create(Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, Provider<DictionaryDbHelper> dictionaryDbHelperProvider) {
        return new FirstCreateLanguageProfileFragment_MembersInjector(sharedPreferencesHelperProvider, dictionaryDbHelperProvider);
    }


    @Override
    public void injectMembers(FirstCreateLanguageProfileFragment instance) {
        // Each provider is queried on every call, so whether instances are shared depends on the
        // providers' scopes; shared preferences are injected before the database helper.
        injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
        injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    }

    public static void injectSharedPreferencesHelper(FirstCreateLanguageProfileFragment instance, SharedPreferencesHelper sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public static void injectDictionaryDbHelper(FirstCreateLanguageProfileFragment instance, DictionaryDbHelper dictionaryDbHelper) {
        instance.dictionaryDbHelper = dictionaryDbHelper;
    }
}
