/*
 * Wraps one private SharedPreferences file, named by MyDevorkacyPREFERENCES, behind typed save and
 * get methods keyed by the string constants declared below. The constructor opens the file once,
 * and every method then goes through that stored instance. When the Context was null the instance
 * stays null, so saves do nothing and reads return their default. Most saves queue the write with
 * apply, while the Immediate variants use commit. Dates are kept as epoch-millisecond longs and
 * enums as their constant names, so each must be read back with the matching getter.
 */
package ru.landeno.memoword.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class SharedPreferencesHelper {

    /**
     * Name of the preference file; changing it makes getSharedPreferences open a different, empty
     * file, so every previously stored value would no longer be found.
     */
    public static final String MyDevorkacyPREFERENCES = "MemowordPrefs";

    /**
     * Only the string values of these keys reach storage, so renaming a constant is harmless, but
     * changing its value leaves data saved under the old string unreachable.
     */
    public static final String PASSWORD = "password";
    public static final String IS_FIRST_LAUNCH = "is_first_launch";
    public static final String SHOW_FIFTH_INTRO = "need_show_fifth_intro";
    public static final String FIFTH_INTRO_SHOWN_RU = "fifth_intro_shown_ru";
    public static final String FIFTH_INTRO_SHOWN_EN = "fifth_intro_shown_en";
    public static final String SHOW_INTRO = "ShowIntro";

    public static final String IS_CREATE_PROFILE = "is_create_profile";
    public static final String ACCOUNT_ID = "user_id";
    public static final String ACCOUNT_NAME = "acc_name";
    public static final String ACCOUNT_SUBSCTIPTION_TYPE = "acc_subscription_type";
    public static final String ACCOUNT_SUBSCRIPTION_START = "acc_subscribe_start";
    public static final String ACCOUNT_SUBSCRIPTION_END = "acc_subscribe_end";
    public static final String ACCOUNT_SUBSCRIPTION_END_WAS_SHOWN = "acc_subscribe_end_was_shown";


    public static final String PUSH_TOKEN = "push_token";

    public static final String APP_CURRENT_LANGUAGE = "app_current_language";
    public static final String USER_SELECTED_SORT = "user_selected_sort";
    public static final String PART_OF_SPEECH_POSITION = "part_of_speech_position";
    public static final String SYNC_USER_DATA_INTERVAL = "sync_user_data_interval";
    public static final String USER_MESSAGE_ID = "user_message_id";
    public static final String USER_MESSAGE_TYPE = "user_message_type";
    public static final String USER_MESSAGE_TEXT = "user_message_text";
    public static final String USER_MESSAGE_DELAY_SECONDS = "user_message_delay_seconds";
    public static final String USER_MESSAGE_INSERT_DATE = "user_message_insert_date";
    public static final String ACCOUNT_IS_WARNING_NEEDED = "acc_is_warning";
    public static final String ACCOUNT_IS_WARNING_SHOWED = "acc_is_warning_showed";
    public static final String ACCOUNT_IS_EXPIRED = "acc_is_expired";
    public static final String ACCOUNT_IS_EMPTY = "acc_is_empty";
    public static final String LOADING = "loading";
    public static final String NEW_SESSION_ID = "new_session_id";
    public static final String NEW_SESSION_STARTED_AT = "new_session_started_at";
    public static final String SESSION_ID = "session_id";
    public static final String SESSION_STARTED_AT = "session_started_at";
    public static final String SESSION_ENDED_AT = "session_ended_at";
    public static final String LATEST_VERSION_JSON = "latest_version_json";
    public static final String CURRENT_VERSION_JSON = "current_version_json";
    public static final String IS_FIRST_TRANSLATE = "is_first_translate";
    public static final String IS_FIRST_ARROW_LEFT = "is_first_arrow_left";
    public static final String IS_FIRST_ARROW_RIGHT = "is_first_arrow_right";
    public static final String IS_FIRST_TTS_CLICK = "is_first_tts";
    public static final String IS_FIRST_MIC_CLICK = "is_first_mic";
    public static final String IS_FIRST_PART_OF_SPEECH_CLICK = "is_first_part_of_speech";
    public static final String IS_FIRST_COPY_PASTE_CLICK = "is_first_copy_paste_click";
    public static final String IS_FIRST_ARROW_LEFT_GUESS = "is_first_arrow_left_guess";
    public static final String IS_FIRST_ARROW_RIGHT_GUESS = "is_first_arrow_right_guess";
    public static final String IS_FIRST_SAVE_TO_LIST_CONTAINER_CLICK = "is_first_save_to_list";
    public static final String IS_FIRST_SAVE_CARD_CLICK = "is_first_save_card";
    public static final String IS_FIRST_UPDATE_LIST_CLICK = "is_first_update_list";
    public static final String IS_FIRST_UPDATE_GUESS_LIST_CLICK = "is_first_update_guess_list";
    public static final String IS_FIRST_WRITE_REPEAT = "IS_FIRST_WRITE_REPEAT";
    public static final String IS_FIRST_SHOW_EDIT_LIST_DIALOG = "is_first_show_edit_list";
    public static final String IS_FIRST_SHOW_LISTS_SWIPE_MENUS = "is_first_lists_swipe_show";
    public static final String IS_FIRST_SHOW_LEARN_SHOWCASE = "is_first_show_learn_showcase";
    public static final String IS_FIRST_TIME_PERSONAL_ADS = "is_first_time_personal_ads";
    public static final String NEED_SMALLER_ABOUT_SCREEN = "need_smaller_settings_screen";
    public static final String NEED_SMALLER_SETTINGS_SCREEN = "need_smaller_settings_screen";
    public static final String ALREADY_VIEWED_NEW_FEATURE_SORT = "ALREADY_VIEWED_NEW_FEATURE_SORT";
    public static final String ALREADY_VIEWED_NEW_FEATURE_AUTO = "ALREADY_VIEWED_NEW_FEATURE_AUTO";
    public static final String FLAG_SHOULD_SHOW_CREATE_OR_DOWNLOAD_LISTS = "should_show_create_or_download";
    public static final String TTS_CLICK_COUNT = "TTS_CLICK_COUNT";
    public static final String COUNT_TRANSLATION_NOT_AVAILABLE_SHOWN = "translation_will_become_available_count";
    public static final String COUNT_TRANSLATION_NOT_AVAILABLE_SHOWN_SWIPE = "count_translation_swipe";
    public static final String COUNT_LIST_DETAILED_SWIPES_SHOWN = "list_detailed_swipes_shown_count";
    public static final String IS_FIRST_NOTE_CLICK = "is_first_note";
    public static final String LAST_SHOW_RATE_DIALOG = "LAST_SHOW_RATE_DIALOG";
    public static final String LAST_WORK_DATE = "LAST_WORK_DATE";
    public static final String WORK_DAYS_COUNT = "WORK_DAYS_COUNT";
    public static final String IS_FIRST_SWIPE_UP = "is_first_swipe_up";
    public static final String IS_FIRST_SWIPE_DOWN = "is_first_swipe_down";
    public static final String APP_THEME = "APP_THEME";
    public static final String SAVED_AUTOPLAY_SETS_SETTINGS = "saved_autoplay_sets_settings";
    public static final String CAN_SHOW_MARSHRUTIZATOR_ON_START = "CAN_SHOW_MARSHRUTIZATOR_ON_START";
    /**
     * Stays null when the constructor gets a null Context, which is why every method checks it
     * before use.
     */
    private SharedPreferences sharedpreferences;
    private Context _contex;

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    public SharedPreferencesHelper(Context contex) {
        this._contex = contex;
        if (contex != null) {
            this.sharedpreferences = contex.getSharedPreferences(MyDevorkacyPREFERENCES, Context.MODE_PRIVATE);
        }
    }

    /**
     * apply updates the in-memory map at once, so an immediate read sees the new value, while the
     * disk write happens in the background with no result reported.
     */
    public void saveStringValueByKey(String Key, String Value) {
        if (sharedpreferences != null) {

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(Key, Value);
            editor.apply();

        }
    }

    /**
     * commit writes to disk before returning; the boolean success value it returns is not passed
     * on to the caller.
     */
    public void saveStringValueByKeyImmediate(String Key, String Value) {
        if (sharedpreferences != null) {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(Key, Value);
            editor.commit();
        }
    }

    /**
     * Returns null both for an absent key and when no Context was given.
     */
    public String getStringValueByKey(String Key) {
        String result = null;
        if (sharedpreferences != null) {

            result = sharedpreferences.getString(Key, null);

        }
        return result;
    }

    /**
     * The ternary yields defaultValue without touching storage when no Context was given, and also
     * for an absent key.
     */
    public String getStringValueByKey(String Key, String defaultValue) {
        return sharedpreferences != null
                ? sharedpreferences.getString(Key, defaultValue)
                : defaultValue;
    }

    /**
     * Value must be non-null, since getTime is called on it; storing it as a long lets both
     * getDateValueByKey and getLongValueByKey read it back.
     */
    public void saveDateValueByKey(String Key, Date Value) {
        if (sharedpreferences != null) {

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putLong(Key, Value.getTime());
            editor.apply();

        }
    }

    /**
     * An absent key and a missing Context both give 0, which cannot be told apart from a stored 0;
     * containsKey or the overload with a default can separate these cases.
     */
    public int getIntValueByKey(String Key) {
        int result = 0;
        if (sharedpreferences != null) {
            result = sharedpreferences.getInt(Key, 0);
        }
        return result;
    }

    public int getIntValueByKey(String Key, int defaultValue) {
        int result = defaultValue;
        if (sharedpreferences != null) {
            result = sharedpreferences.getInt(Key, defaultValue);
        }
        return result;
    }

    public void saveIntValueByKey(String Key, int Value) {
        if (sharedpreferences != null) {

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt(Key, Value);
            editor.apply();

        }
    }

    /**
     * An absent key reads as 0, and 0 maps to null, so a Date at the epoch instant saved with
     * saveDateValueByKey also comes back null. For example, a stored 1000 gives new Date(1000),
     * while a stored 0 gives null.
     */
    public Date getDateValueByKey(String Key) {

        // Boxed so that the null check below also covers the case where no Context was given.
        Long time = null;
        if (sharedpreferences != null) {
            time = sharedpreferences.getLong(Key, 0);
        }

        Date result = null;

        if (time != null && time != 0) {

            result = new Date(time);
        }
        return result;
    }

    public void saveLongValueByKey(String Key, long Value) {
        if (sharedpreferences != null) {

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putLong(Key, Value);
            editor.apply();

        }
    }

    /**
     * Returns 0 for an absent key or a missing Context.
     */
    public long getLongValueByKey(String Key) {
        long result = 0;
        if (sharedpreferences != null) {
            result = sharedpreferences.getLong(Key, 0);

        }

        return result;
    }

    /**
     * Queued with apply, like saveStringValueByKey.
     */
    public void saveBooleanValueByKey(String Key, boolean Value) {
        if (sharedpreferences != null) {

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean(Key, Value);
            editor.apply();

        }
    }

    /**
     * Uses commit, so the value is on disk before the method returns.
     */
    public void saveBooleanValueByKeyImmediate(String Key, boolean Value) {
        if (sharedpreferences != null) {

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean(Key, Value);
            editor.commit();

        }
    }
    /**
     * Stores value.name(), so value must be non-null, and renaming an enum constant leaves earlier
     * saved names that getEnumValueByKey cannot map back.
     */
    public <T extends Enum<T>> void saveEnumValueByKey(String Key, T value) {
        if (sharedpreferences != null) {
            sharedpreferences.edit().putString(Key, value.name()).apply();
                  }
    }

    /**
     * Reads the stored name, falling back to defaultValue.name() when the key is absent, and maps
     * it with Enum.valueOf. That call throws IllegalArgumentException if the name matches no
     * constant of enumClass. defaultValue must be non-null even when the key exists, because
     * name() is evaluated before the lookup.
     */
    public <T extends Enum<T>> T getEnumValueByKey(String Key, Class<T> enumClass, T defaultValue) {
        if (sharedpreferences != null) {
            return Enum.valueOf(enumClass, sharedpreferences.getString(Key, defaultValue.name()));
                  }

        return defaultValue;
    }

    /**
     * Defaults to true, not false, for an absent key or a missing Context.
     */
    public boolean getBooleanValueByKey(String Key) {
        boolean result = true;
        if (sharedpreferences != null) {
            result = sharedpreferences.getBoolean(Key, true);

        }

        return result;
    }

    public boolean getBooleanValueByKey(String Key, boolean defaultValue) {
        boolean result = defaultValue;
        if (sharedpreferences != null) {
            result = sharedpreferences.getBoolean(Key, defaultValue);

        }

        return result;
    }

    /**
     * Queued with apply; containsKey already returns false for the key right after this call.
     */
    public void removeKey(String Key) {
        if (sharedpreferences != null) {

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.remove(Key);
            editor.apply();

        }
    }

    /**
     * Returns false when no Context was given, the same answer as for an absent key.
     */
    public boolean containsKey(String Key) {
        return sharedpreferences != null && sharedpreferences.contains(Key);
    }
}
