/*
 * Returns the first locale of the system-wide configuration from Resources.getSystem(), so a
 * locale applied only to the app's own resources does not change the result.
 */
package ru.landeno.memoword.utils;

import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

import timber.log.Timber;

public class LocaleHelper {

    public static Locale getCurrentLocale() {
        Locale locale;

        locale = (ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration())).get(0);

        Timber.d("getCurrentLocale() -> locale=" + locale);

        return locale;
    }

}
