package ru.landeno.memoword.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import ru.landeno.memoword.app.Memoword;

/**
 * Date strings for the server, kept on the server's clock: each ping stores how far the server's
 * time is from the device's, and the instance methods add that difference.
 */
public class DateHelper {

    /**
     * The UTC pattern the app stores and sends dates in.
     */
    private static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String UTC_PATTERN_NO_MILLIS = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * The request signer removes the first space, which leaves e.g. "2024-05-01T12:34:56.789+0000".
     */
    private static final String X_AUTH_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS Z";
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private static final String SERVER_TIME = "SERVER_TIME";
    private static final String SERVER_TIME_DIFF = "SERVER_TIME_DIFF";
    private static final String FIRST_VISIBLE_PREFIX = "first_visible_";
    private static final String VISIBLE_DAY_PREFIX = "visible_day_";

    @Inject
    SharedPreferencesHelper sharePreferenceHelper;

    public DateHelper() {
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    /**
     * Stores the difference between the server time of the last ping and the device's time. An
     * unreadable server time leaves the stored difference as it was.
     */
    public void saveDiffBetweenServerAndLocalTime() {
        Date serverTime = parseUtc(sharePreferenceHelper.getStringValueByKey(SERVER_TIME));
        if (serverTime != null) {
            sharePreferenceHelper.saveLongValueByKey(SERVER_TIME_DIFF, serverTime.getTime() - System.currentTimeMillis());
        }
    }

    /**
     * The server's current time for the X-Auth-Time header.
     */
    public String getXAuthDate() {
        return formatUtc(X_AUTH_PATTERN, getServerNow());
    }

    /**
     * The server's current time in the app's UTC pattern.
     */
    public String getCurrentDate() {
        return formatUtc(UTC_PATTERN, getServerNow());
    }

    /**
     * The device's current time in the app's UTC pattern.
     */
    public static String getCurrentTimeString() {
        return formatUtc(UTC_PATTERN, new Date());
    }

    /**
     * True only the first time it is asked for this tag on this install.
     */
    public static boolean isFirstVisible(Context context, String tag) {
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(context);
        String key = FIRST_VISIBLE_PREFIX + tag;
        if (preferences.containsKey(key)) {
            return false;
        }
        preferences.saveBooleanValueByKey(key, true);
        return true;
    }

    /**
     * True when this tag was already asked for today (device day); otherwise today is recorded
     * for it, as the caller shows it now.
     */
    public static boolean isVisibleToday(Context context, String tag) {
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(context);
        String key = VISIBLE_DAY_PREFIX + tag;
        String today = new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date());
        if (today.equals(preferences.getStringValueByKey(key))) {
            return true;
        }
        preferences.saveStringValueByKey(key, today);
        return false;
    }

    private Date getServerNow() {
        return new Date(System.currentTimeMillis() + sharePreferenceHelper.getLongValueByKey(SERVER_TIME_DIFF));
    }

    private static String formatUtc(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static Date parseUtc(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : new String[]{UTC_PATTERN, UTC_PATTERN_NO_MILLIS}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
