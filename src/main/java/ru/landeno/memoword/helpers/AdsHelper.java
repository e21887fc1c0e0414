/*
 * Keeps ad flags and ad-throttling state in a private SharedPreferences file. Per-type integer
 * settings are stored under each AdSettingType name. Two kinds of gate read them. Count gates add
 * one to a stored counter and return true once per interval of calls. Time gates return true once
 * at least two hours have passed since a timestamp. The time checks never record a timestamp
 * themselves, so callers must call the matching set...PressTimeValue method to restart the
 * two-hour window.
 */
package ru.landeno.memoword.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;
import java.util.Map;

import ru.landeno.memoword.model.enums.AdSettingType;
import ru.landeno.memoword.model.responsemodel.AdSettingResponseItem;

public class AdsHelper {
    private static final String PREFS_NAME = "AdsHelper";

    private static final String PREF_ADS_ENABLED = "ads_enabled";
    private static final String PREF_HAS_CONSENT = "has_consent";

    private SharedPreferences sharedPreferences;

    /**
     * Two hours in milliseconds (7,200,000), which fits in an int; it is compared against long
     * differences in isMinTimePass.
     */
    private static final int MIN_TIMESPAN = 1000 * 60 * 60 * 2;

    public AdsHelper(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setAdsEnabled(boolean isEnabled) {
        // commit writes synchronously and returns a success flag, which is ignored here; the
        // setting and counter writes below use the asynchronous apply instead.
        sharedPreferences.edit().putBoolean(PREF_ADS_ENABLED, isEnabled).commit();
    }

    public boolean getAdsEnabled() {
        return sharedPreferences.getBoolean(PREF_ADS_ENABLED, false);
    }

    public void setHasConsent(boolean hasConsent) {
        sharedPreferences.edit().putBoolean(PREF_HAS_CONSENT, hasConsent).commit();
    }

    public boolean getHasConsent() {
        // Consent defaults to true when nothing has been stored yet, while ads default to
        // disabled.
        return sharedPreferences.getBoolean(PREF_HAS_CONSENT, true);
    }

    private int getSetting(AdSettingType type) {
        return sharedPreferences.getInt(type.name(), 0);
    }

    public int getSetting(AdSettingType type, int defValue) {
        return sharedPreferences.getInt(type.name(), defValue);
    }

    /**
     * Writes every entry in one editor and applies once. Types missing from the map keep whatever
     * value was stored before.
     */
    public void saveSettings(Map<AdSettingType, Integer> settings) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Map.Entry<AdSettingType, Integer> entry : settings.entrySet()) {
            editor.putInt(entry.getKey().name(), entry.getValue());
        }

        editor.apply();
    }

    /**
     * If the list holds the same type twice, the later item overwrites the earlier one in the
     * editor before apply.
     */
    public void saveSettings(List<AdSettingResponseItem> items) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (AdSettingResponseItem entry : items) {
            editor.putInt(entry.getType().name(), entry.getValue());
        }

        editor.apply();
    }

    private int getCountValue(AdSettingType type) {
        return sharedPreferences.getInt(getCountKey(type), 0);
    }

    private void setCountValue(AdSettingType type, int value) {
        sharedPreferences.edit().putInt(getCountKey(type), value).apply();
    }

    private long getTimeValue(AdSettingType type) {
        return sharedPreferences.getLong(getTimeKey(type), 0);
    }

    private void setTimeValue(AdSettingType type, long value) {
        sharedPreferences.edit().putLong(getTimeKey(type), value).apply();
    }

    /**
     * With an interval of 20, stored counts 0 through 18 return false and become 1 through 19. The
     * next call sees 19 + 1 = 20, which is not below 20, so it resets to 0 and returns true: every
     * 20th call. An interval of 1 or less makes every call return true. The default of 20 only
     * applies when no server setting was saved for this type.
     */
    public boolean onSaveToListPressed() { // например в окне, когда запоминаем слово,  (сохранить слово в списке)
        int state = getCountValue(AdSettingType.BTN_SAVE_CLICK); //   при не выполнении условий + 1 к текущему значению state
        int interval = getSetting(AdSettingType.BTN_SAVE_CLICK, 20); //  20   если условия выполнены,  в стейт выставляется 0
        if (state + 1 < interval) {
            setCountValue(AdSettingType.BTN_SAVE_CLICK,  state + 1);
            return false;
        }

        setCountValue(AdSettingType.BTN_SAVE_CLICK, 0);
        return true;
    }

    /**
     * Only reads the elapsed time; the timestamp is set separately by setGuessModePressTimeValue
     * under the same GUESS_MODE_CLICK key.
     */
    public boolean onGuessModePress() {

        return isMinTimePass(AdSettingType.GUESS_MODE_CLICK);
    }

    public void setGuessModePressTimeValue(){
        Log.d("timePassed", "setGuessModePressTimeValue " + System.currentTimeMillis());
        setTimeValue(AdSettingType.GUESS_MODE_CLICK, System.currentTimeMillis());
    }

    public void setLearnModePressTimeValue(){
        Log.d("timePassed", "setLearnModePressTimeValue " + System.currentTimeMillis());
        setTimeValue(AdSettingType.LEARNING_SCREEN_INTERVAL, System.currentTimeMillis());
    }

    public void setLearnHearingModePressTimeValue(){
        Log.d("timePassed", "setLearnHearingModePressTimeValue " + System.currentTimeMillis());
        setTimeValue(AdSettingType.LEARNING_HEARING_SCREEN_INTERVAL, System.currentTimeMillis());
    }

    public void setGuessHearingModePressTimeValue(){
        Log.d("timePassed", "setLearnModePressTimeValue " + System.currentTimeMillis());
        setTimeValue(AdSettingType.GUESS_HEARING_SCREEN_INTERVAL, System.currentTimeMillis());
    }

    public void setAutoPlayModePressTimeValue(){
        Log.d("timePassed", "setLearnModePressTimeValue " + System.currentTimeMillis());
        setTimeValue(AdSettingType.AUTO_PLAY_SCREEN_INTERVAL, System.currentTimeMillis());
    }

    public boolean onAutoPlayModePress(){
        return isMinTimePass(AdSettingType.AUTO_PLAY_SCREEN_INTERVAL);
    }

    public boolean onLearnHearingModePress(){
        return isMinTimePass(AdSettingType.LEARNING_HEARING_SCREEN_INTERVAL);
    }

    public boolean onGuessHearingModePress(){
        return isMinTimePass(AdSettingType.GUESS_HEARING_SCREEN_INTERVAL);
    }

    public boolean onLearnModePress(){
        return isMinTimePass(AdSettingType.LEARNING_SCREEN_INTERVAL);
    }

    /**
     * With no stored timestamp the value is 0, so the elapsed time is huge and the first check
     * returns true. If the device clock moves behind the stored time, the difference is negative
     * and the check stays false until two hours past that stored time.
     */
    private boolean isMinTimePass(AdSettingType type){
        long sv = getTimeValue(type);
        long timePassed = System.currentTimeMillis() - sv;
        Log.d("timepassed", type.toString() + ": " + sv);

        if ((timePassed >= MIN_TIMESPAN)) {
            Log.d("timePassed", type.toString() + " time passed > MIN_TIMESPAN");
            return true;
        }
        return false;
    }

    /**
     * Same counter scheme as onSaveToListPressed, but with a default interval of 50, so true on
     * every 50th swipe unless a server setting overrides it.
     */
    public boolean onGuessModeCardSwipe() {

        int state = getCountValue(AdSettingType.GUESS_MODE_CARDSWIPE);
        int interval = getSetting(AdSettingType.GUESS_MODE_CARDSWIPE, 50);//   50
        if (state + 1 < interval) {
            setCountValue(AdSettingType.GUESS_MODE_CARDSWIPE,  state + 1);
            return false;
        }

        setCountValue(AdSettingType.GUESS_MODE_CARDSWIPE, 0);
        return true;
    }


    /**
     * The suffixes keep the time and count keys apart from the plain type-name key that holds the
     * server setting, so the three values never overwrite each other.
     */
    private String getTimeKey(AdSettingType type) {
        return type.name() + "_TIME_VALUE";
    }

    private String getCountKey(AdSettingType type) {
        return type.name() + "_COUNT_VALUE";
    }
}
