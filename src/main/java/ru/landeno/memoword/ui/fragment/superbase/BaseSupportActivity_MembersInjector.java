/*
 * Dagger members injector that fills the three @Inject fields of BaseSupportActivity from the
 * providers it was built with. injectMembers asks each provider for one value and passes it to a
 * static setter. The setters write the fields directly, which works because this class shares the
 * activity's package. A setter can also be called alone to set one field.
 */
package ru.landeno.memoword.ui.fragment.superbase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class BaseSupportActivity_MembersInjector implements MembersInjector<BaseSupportActivity> {
    private final Provider<CustomBackStack> customBackStackProvider;

    private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

    private final Provider<LanguageDBHelper> languageDBHelperProvider;

    /**
     * Keeps the providers without calling them. Nothing is resolved until injectMembers runs.
     */
    public BaseSupportActivity_MembersInjector(
            Provider<CustomBackStack> customBackStackProvider,
            Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
            Provider<LanguageDBHelper> languageDBHelperProvider) {
        this.customBackStackProvider = customBackStackProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.languageDBHelperProvider = languageDBHelperProvider;
    }

    public static MembersInjector<BaseSupportActivity> create(
            Provider<CustomBackStack> customBackStackProvider,
            Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
            Provider<LanguageDBHelper> languageDBHelperProvider) {
        return new BaseSupportActivity_MembersInjector(
                customBackStackProvider,
                sharedPreferencesHelperProvider,
                languageDBHelperProvider);
    }

    /**
     * Calls get() on each provider once per injection, in field order: back stack, preferences
     * helper, language helper. Whether each call returns a new object is up to the provider.
     */
    @Override
    public void injectMembers(BaseSupportActivity instance) {
        injectCustomBackStack(instance, customBackStackProvider.get());
        injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
        injectLanguageDBHelper(instance, languageDBHelperProvider.get());
    }

    public static void injectCustomBackStack(
            BaseSupportActivity instance, CustomBackStack customBackStack) {
        // The field is package-private, so only code in this package can assign it this way.
        instance.customBackStack = customBackStack;
    }

    public static void injectSharedPreferencesHelper(
            BaseSupportActivity instance, SharedPreferencesHelper sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public static void injectLanguageDBHelper(
            BaseSupportActivity instance, LanguageDBHelper languageDBHelper) {
        instance.languageDBHelper = languageDBHelper;
    }
}
