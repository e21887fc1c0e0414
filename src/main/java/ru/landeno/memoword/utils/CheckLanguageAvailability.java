/*
 * Process-wide holder of one TextToSpeech engine, used to check whether a locale is supported once
 * the engine has reported a successful start.
 */
package ru.landeno.memoword.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class CheckLanguageAvailability implements TextToSpeech.OnInitListener {
    private TextToSpeech tts;
    /**
     * Shared by all callers once created.
     */
    private static CheckLanguageAvailability instance;
    private boolean isInitialized = false;

    private CheckLanguageAvailability(Context context) {
        tts = new TextToSpeech(context, this);
    }

    /**
     * Creates the holder lazily on the first call. Later calls return the same object and ignore
     * the context they pass in.
     */
    public static CheckLanguageAvailability getCheckLanguageAvailability(Context context) {
        if (instance == null) {
            instance = new CheckLanguageAvailability(context);
        }

        return instance;
    }

    public boolean checkLanguage(Locale locale) throws Exception {
        // onInit runs asynchronously after construction, so a call made before a successful init
        // throws. The same happens when init failed.
        if(!isInitialized) throw new Exception("tts not inited");
        // True only for LANG_COUNTRY_AVAILABLE. LANG_AVAILABLE and LANG_COUNTRY_VAR_AVAILABLE both
        // give false.
        return tts.isLanguageAvailable(locale) == TextToSpeech.LANG_COUNTRY_AVAILABLE;
    }

    @Override
    public void onInit(int status) {
        // Any status other than SUCCESS leaves the holder permanently uninitialised.
        isInitialized = status == TextToSpeech.SUCCESS;
    }
}
