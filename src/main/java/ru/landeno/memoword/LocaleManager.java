package ru.landeno.memoword;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ru.landeno.memoword.utils.LocaleHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/**
 * The interface language. The chosen ISO code is kept in the app's preferences under
 * "app_current_language"; until one is chosen, the system language is used when the app offers
 * it, else English.
 */
public class LocaleManager {

    /**
     * The interface languages the app offers.
     */
    private static final List<String> LANGUAGES = Arrays.asList("en", "ru", "uk", "fr", "es", "de", "pt");
    private static final String DEFAULT_LANGUAGE = "en";

    private final SharedPreferencesHelper preferences;

    public LocaleManager(Context context) {
        preferences = new SharedPreferencesHelper(context);
    }

    /**
     * Returns the context wrapped in the current interface language.
     */
    public Context setLocale(Context c) {
        return updateResources(c, getLanguage());
    }

    /**
     * Stores the language at once (the caller may restart the process right after) and returns
     * the context wrapped in it.
     */
    public Context setNewLocale(Context c, String language) {
        preferences.saveStringValueByKeyImmediate(SharedPreferencesHelper.APP_CURRENT_LANGUAGE, language);
        return updateResources(c, language);
    }

    public String getLanguage() {
        String language = preferences.getStringValueByKey(SharedPreferencesHelper.APP_CURRENT_LANGUAGE);
        if (TextUtils.isEmpty(language)) {
            String systemLanguage = LocaleHelper.getCurrentLocale().getLanguage();
            language = LANGUAGES.contains(systemLanguage) ? systemLanguage : DEFAULT_LANGUAGE;
        }
        return language;
    }

    /**
     * The value of the Accept-Language header: the interface language, never null.
     */
    public String getLanguageForHeaders() {
        return getLanguage();
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

    private Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
