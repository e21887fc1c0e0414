/*
 * Static locale helpers that keep no shared state. They cover a small table from language code to
 * Locale, reflective reads of platform-private fields, an activity title reset, country detection
 * and lookup of a device locale by ISO 639-3 code. hexString and getTitleCache depend on
 * getPrivateField, which returns null on any failure. getCountryBasedOnSimCardOrNetwork ends in
 * getCountryCodeFromLocale whenever telephony gives no two-letter code.
 */
package ru.landeno.memoword.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

public class LocaleUtility {
    /**
     * Returns null for any unlisted code, and a null lang throws NullPointerException. "de" yields
     * Locale.GERMANY, which carries the DE country, while the other constants used carry no
     * country, apart from the two Chinese ones.
     */
    public static Locale getLocal(String lang){
        switch (lang){
            case "en" : return Locale.ENGLISH;
            case "fr" : return Locale.FRENCH;
            case "de" : return Locale.GERMANY;
            case "it" : return Locale.ITALIAN;
            case "kn" : return new Locale("kn");
            case "zh" : return Locale.SIMPLIFIED_CHINESE;
            case "zh-TW" : return Locale.TRADITIONAL_CHINESE;
            case "ko" : return Locale.KOREAN;
            case "ja" : return Locale.JAPANESE;
            default : return null;
        }
    }


    /***
     * Accessing the top level resources
     */
    public static Resources getTopLevelResources(Activity activity) {
        try {
            return activity.getPackageManager().getResourcesForApplication(activity.getApplicationInfo());
        } catch (PackageManager.NameNotFoundException e) {
            // Wraps the checked exception in an unchecked one, so callers need not declare it but
            // the call fails loudly if the package cannot be found.
            throw new RuntimeException(e);
        }
    }

    /**
     * @return hash of the resources implementation (or of the resources themselves), prefixed with "@"
     */
    public static String hexString(Resources resources) {
        // Where Resources keeps its implementation in mResourcesImpl, the implementation's hash is
        // used, so two Resources wrappers sharing one implementation print the same string. If the
        // field cannot be read, the hash of the Resources object itself is used.
        Object resourcesImpl = getPrivateField("android.content.res.Resources", "mResourcesImpl", resources);
        return "@" + Integer.toHexString((resourcesImpl != null ? resourcesImpl : resources).hashCode());
    }

    /**
     * @return field with the given fieldName on the given object through reflection.
     */
    public static Object getPrivateField(String clazz, String fieldName, Object object) {
        try {
            // Loading the class by name lets this read fields of platform classes that the app
            // cannot reference at compile time.
            Class<?> theClass = Class.forName(clazz);
            Field field = theClass.getDeclaredField(fieldName);
            field.setAccessible(true);//让虚拟机不要检测 Java 语言的访问检查
            // For a static field the object argument is ignored, so null may be passed, as
            // getTitleCache does.
            return field.get(object);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * reset activity title name
     */
    public static void resetActivityTitle(Activity activity) {
        try {
            ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            // A labelRes of 0 means the activity declares no label resource of its own, so its
            // title is left as it is. setTitle(int) resolves the id against the activity's current
            // resources.
            if (activityInfo.labelRes != 0) {
                activity.setTitle(activityInfo.labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * how to access ApplicationPackageManager class -> title cache (sStringCache)
     */
    public static String getTitleCache() {
        // From API 28 the method returns a fixed message instead of attempting reflection on the
        // platform's hidden field.
        if (isAtLeastVersion(Build.VERSION_CODES.P)) { // Will also work on newer version
            return "Can't access title cache\nstarting from API 28";
        }
        // sStringCache is static, so the object argument is null. The unchecked cast assumes the
        // field's map type.
        Map<String, WeakReference<CharSequence>> sStringCache = (Map<String, WeakReference<CharSequence>>) getPrivateField("android.app.ApplicationPackageManager", "sStringCache", null);
        if (sStringCache == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder("Cache:");
        sb.append("\n");
        for (Map.Entry<String, WeakReference<CharSequence>> entry : sStringCache.entrySet()) {
            // Weak references may already be cleared, so entries whose value is gone are skipped.
            // Each entry's WeakReference itself is assumed non-null.
            CharSequence titleCache = entry.getValue().get();
            if (titleCache != null) {
                sb.append(titleCache);
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * @param version Build.VERSION_CODES
     * @return >=
     */
    public static boolean isAtLeastVersion(int version) {
        // For example, on a device with SDK_INT 28, checking Build.VERSION_CODES.P (28) returns
        // true.
        return Build.VERSION.SDK_INT >= version;
    }

    @SuppressLint("DefaultLocale")
    public static String getCountryBasedOnSimCardOrNetwork(Context context) {
        // Tries the SIM country first, then the network country (non-CDMA phones only), then the
        // locale. Each gives two uppercase letters.
        Log.d("locBasedOnSimOrNetwork", "start");

        // Any exception from the telephony calls is logged and swallowed, so control falls through
        // to the locale-based country.
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // If tm is null, the call on the next line throws and the catch below handles it,
            // whether or not assertions are enabled.
            assert tm != null;
            String simLocRes = tm.getSimCountryIso();
            // Requiring exactly two characters rejects both empty and malformed codes. A lowercase
            // "ru", for example, is returned as "RU".
            if (simLocRes != null && simLocRes.length() == 2) { // SIM country code is available
                Log.d("locBasedOnSimOrNetwork", simLocRes.toUpperCase(Locale.US));
                return simLocRes.toUpperCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA device
                String networkLocRes = tm.getNetworkCountryIso();
                if (networkLocRes != null && networkLocRes.length() == 2) { // network country code is available
                    Log.d("locBasedOnSimOrNetwork", networkLocRes.toUpperCase(Locale.US));
                    return networkLocRes.toUpperCase(Locale.US);
                }
            }
        }
        catch (Exception e) {
            Log.e("locBasedOnSimOrNetwork", e.toString());
        }

        return getCountryCodeFromLocale(context);
    }

    @SuppressLint("DefaultLocale")
    public static String getCountryCodeFromLocale(Context context) {
        Locale currentLocale;
        // Configuration.getLocales() exists only from API 24 (N), so older devices read the
        // deprecated single-locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            currentLocale = context.getResources().getConfiguration().getLocales().get(0);
        }else{
            //noinspection deprecation
            currentLocale = context.getResources().getConfiguration().locale;
        }

        // getCountry returns "" for a locale without a country.
        Log.d("countryCodeFromLocale", currentLocale.getCountry());

        return currentLocale.getCountry();
    }

    /**
     * Scans Locale.getAvailableLocales() linearly and returns the first locale whose three-letter
     * language code matches, in array order. It returns null on no match or a null argument. The
     * chosen locale may therefore carry any region that appears first for that language.
     */
    public static Locale findLocaleInAvailableList(String iso3LanguageCode) {
        Locale ret = null;

        for (Locale l: Locale.getAvailableLocales() ) {
            if (l != null) {
                try {
                    if (l.getISO3Language().equals(iso3LanguageCode)) {
                        ret = l;
                        break;
                    }
                } catch (Exception ex) {
                    Log.e("findLocale", "error while findLocaleInAvailableList", ex);
                }
            }

        }
        return ret;
    }
}
