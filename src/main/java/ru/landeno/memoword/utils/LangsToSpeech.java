/*
 * Maps the app's ISO language codes to locale strings and decides whether text-to-speech can voice
 * a given language. chooseLang returns hyphen-separated tags. shooseLangForTTS returns
 * underscore-style locale strings and also serves as a membership list, where an empty string
 * means "not listed". Both availability checks turn the language's ISO 639-3 code into a device
 * Locale through LocaleUtility.findLocaleInAvailableList and ask the engine. When the engine or
 * locale is missing, or the engine call throws, they use the shooseLangForTTS list instead. The
 * newer check additionally falls back to the language's isVoiceAnd flag, and the class holds no
 * state.
 */
package ru.landeno.memoword.utils;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

import ru.landeno.memoword.model.dbmodel.LanguageModel;

import timber.log.Timber;

//TODO переделать чтоб не было хардкода.
public class LangsToSpeech {

    /**
     * Switching on a String throws NullPointerException for a null iso, and matching is
     * case-sensitive, so "EN" falls to the default. For example, "zh-TW" matches its own case
     * whole and returns "yue-Hant-HK" rather than being split into language and region.
     */
    public static String chooseLang (String iso) {
        switch (iso) {
            case "en" : return "en-US";
            case "ru" : return "ru-RU";
            case "fr" : return "fr-FR";
            case "de" : return "de-DE";
            case "es" : return "es-AR";
            case "it" : return "it-IT";
            case "zh" : return "cmn-Hans-CN";
            case "zh-TW" : return "yue-Hant-HK";
            case "ko" : return "ko-KR";
            case "lo" : return "lo-LA";

            case "af" : return "af-ZA";
            case "am" : return "am-ET";
            case "ar" : return "ar-JO";
            case "az" : return "az-AZ";
            case "bg" : return "bg-BG";
            case "bn" : return "bn-BD";
            case "ca" : return "ca-ES";
            case "cs" : return "cs-CZ";
            case "da" : return "da-DK";
            case "el" : return "el-GR";
            case "eu" : return "eu-ES";
            case "fa" : return "fa-IR";
            case "fi" : return "fi-FI";
            case "gl" : return "gl-ES";
            case "gu" : return "gu-IN";
            case "he" : return "he-IL";
            case "hi" : return "hi-IN";
            case "hr" : return "hr-HR";
            case "hu" : return "hu-HU";
            case "hy" : return "hy-AM";
            case "id" : return "id-ID";
            case "is" : return "is-IS";
            case "ja" : return "ja-JP";
            case "jv" : return "jv-ID";
            case "ka" : return "ka-GE";
            case "km" : return "km-KH";
            case "kn" : return "kn-IN";
            case "lt" : return "lt-LT";
            case "lv" : return "lv-LV";
            case "ml" : return "ml-IN";
            case "mr" : return "mr-IN";
            case "ms" : return "ms-MY";
            case "ne" : return "ne-NP";
            case "nl" : return "nl-NL";
            // Norwegian "no" is mapped to the Bokmål tag "nb-NO", so the returned language part
            // differs from the input code.
            case "no" : return "nb-NO";
            case "pl" : return "pl-PL";
            case "pt" : return "pt-PT";
            case "ro" : return "ro-RO";
            case "si" : return "si-LK";
            case "sk" : return "sk-SK";
            case "sl" : return "sl-SI";
            case "sr" : return "sr-RS";
            case "su" : return "su-ID";
            case "sv" : return "sv-SE";
            case "sw" : return "sw"; //Swahili (Swahili, Swahili (Kenya))
            case "ta" : return "ta-IN";
            case "te" : return "te-IN";
            case "th" : return "th-TH";
            case "tl" : return "fil-PH";
            case "tr" : return "tr-TR";
            case "uk" : return "uk-UA";
            case "ur" : return "ur-PK";
            case "vi" : return "vi-VN";
            case "zu" : return "zu-ZA";

            // Callers treat the empty string as "unsupported", so any unlisted code, such as "xx",
            // yields "".
            default : return "";
        }
    }

    /**
     * Covers fewer codes than chooseLang. For example, "lo" returns "" here although chooseLang
     * gives "lo-LA", so the TTS checks treat it as unlisted. Several entries carry no region, for
     * example "bs" or "sk".
     */
    public static String shooseLangForTTS (String iso) {
        switch (iso) {
            case "en" : return "en_US";
            case "ru" : return "ru_RU";
            case "fr" : return "fr_FR";
            case "de" : return "de_DE";
            case "es" : return "es_ES";
            case "ko" : return "ko_KR";
            case "it" : return "it_IT";
            case "zh" : return "zh_CN";
            case "zh-TW" : return "yue_HK";

            case "pt": return "pt_PT";
            case "bn" : return "bn_BD";
            case "bs" : return "bs";
            case "ca" : return "ca";
            case "cs" : return "cs_CZ";
            case "cy" : return "cy";
            case "da" : return "da_DK";
            case "el" : return "el_GR";
            case "et" : return "et_EE";
            case "fi" : return "fi_FI";
            case "hi" : return "hi_IN";
            case "hr" : return "hr";
            case "hu" : return "hu_HU";
            // Indonesian "id" is written with "in", the older language code that Java's Locale
            // uses for Indonesian.
            case "id" : return "in_ID";
            case "ja" : return "ja_JP";
            case "km" : return "km_KH";
            case "ku" : return "ku";
            case "la" : return "la";
            case "lv" : return "lv-LV";
            case "ne" : return "ne_NP";
            case "nl" : return "nl_NL";
            case "no" : return "nb_NO";
            case "pl" : return "pl_PL";
            case "ro" : return "ro_RO";
            case "sv" : return "sv_SE";
            case "si" : return "si_LK";
            case "sk" : return "sk";
            case "sq" : return "sq";
            case "sr" : return "sr";
            case "sw" : return "sw"; //Swahili (Swahili, Swahili (Kenya))
            case "ta" : return "ta";
            case "th" : return "th_TH";
            case "tl" : return "fil_PH";
            case "tr" : return "tr_TR";
            case "uk" : return "uk_UA";
            case "vi" : return "vi_VN";

            default : return "";
        }
    }

    /**
     * When both engine and locale are present, returns the engine's answer alone. isVoiceAnd is
     * read only for the log line, so unlike isLangAvailableForTTS a false engine answer stays
     * false.
     */
    public static boolean isLangAvailableForTTSOld(TextToSpeech tts, LanguageModel language) {
        if (language == null) {
            return false;
        }

        Timber.d("isLangAvailableForTTS() -> iso=" + language.getIsoCode() + ", isVoiceAnd=" + language.isVoiceAnd());

        // Null when no available device locale has this ISO 639-3 code; that sends control to the
        // static-list branch below.
        Locale language3Locale = LocaleUtility.findLocaleInAvailableList(language.getIso6393Code());

        boolean isVoiceAvailable;

        if (tts == null || language3Locale == null) { // без движка или локали смотрим только по собственному списку
            isVoiceAvailable = !(shooseLangForTTS(language.getIsoCode())).equals("");
            Timber.d("isLangAvailableForTTS() -> isLangAvailableForTTS=" + isVoiceAvailable);
            return isVoiceAvailable;
        }
        try {
            // isLanguageAvailable returns a non-negative LANG_* value (0, 1 or 2) when the
            // language is supported at some level, and a negative value for missing data or no
            // support. The >= LANG_AVAILABLE test therefore accepts language-only matches too.
            isVoiceAvailable = tts.isLanguageAvailable(language3Locale) >= TextToSpeech.LANG_AVAILABLE;
            Timber.d("isLanguageAvailable -> isLanguageAvailable=" + isVoiceAvailable);
            return isVoiceAvailable;
        } catch (Throwable ex) {
            Log.e("isLangAvailableForTTS", "error", ex);
            isVoiceAvailable = !(shooseLangForTTS(language.getIsoCode())).equals("");
            Timber.d("isLangAvailableForTTS() -> isLangAvailableForTTS=" + isVoiceAvailable);
            return isVoiceAvailable;
        }
    }

    /**
     * Same lookup order as isLangAvailableForTTSOld, but every negative answer is overridden by
     * language.isVoiceAnd(). For example, "lo" with no engine gets "" from the list, so the result
     * is whatever isVoiceAnd returns. A positive answer from the engine or list is never
     * overridden.
     */
    public static boolean isLangAvailableForTTS(TextToSpeech tts, LanguageModel language) {
        if (language == null) {
            return false;
        }

        Timber.d("isLangAvailableForTTS() -> iso=" + language.getIsoCode() + ", isVoiceAnd=" + language.isVoiceAnd());

        Locale language3Locale = LocaleUtility.findLocaleInAvailableList(language.getIso6393Code());

        boolean isVoiceAvailable;

        if (tts == null || language3Locale == null) { // без движка или локали смотрим собственный список, затем isVoiceAnd
            isVoiceAvailable = !(shooseLangForTTS(language.getIsoCode())).equals("");
            Timber.d("isLangAvailableForTTS() -> isLangAvailableForTTS=" + isVoiceAvailable);
            if (isVoiceAvailable)
                return isVoiceAvailable;
            else
                return language.isVoiceAnd();
        }
        try {
            // A negative engine result does not end the check here; the model's flag below can
            // still make the language available.
            isVoiceAvailable = tts.isLanguageAvailable(language3Locale) >= TextToSpeech.LANG_AVAILABLE;
            Timber.d("isLanguageAvailable -> isLanguageAvailable=" + isVoiceAvailable);
            if (isVoiceAvailable)
                return isVoiceAvailable;
            else
                return language.isVoiceAnd();
        } catch (Throwable ex) {
            // The static list is consulted first and the model flag second, matching the no-engine
            // branch above.
            Log.e("isLangAvailableForTTS", "error", ex);
            isVoiceAvailable = !(shooseLangForTTS(language.getIsoCode())).equals("");
            Timber.d("isLangAvailableForTTS() -> isLangAvailableForTTS=" + isVoiceAvailable);

            if (isVoiceAvailable)
                return isVoiceAvailable;
            else
                return language.isVoiceAnd();
        }
    }
}
