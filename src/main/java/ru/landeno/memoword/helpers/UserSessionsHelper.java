/*
 * Tracks app usage sessions in shared preferences and turns them into SaveSessionRequestModel
 * objects. A running session lives under the new_session_id and new_session_started_at keys, while
 * the session_card_* counters hold its live activity counts. endCurrentSession moves that session
 * into a finished slot (session_id, session_started_at, session_ended_at and the
 * new_session_card_* counters) and zeroes the live keys; clearFinishedSession then empties the
 * finished slot. getNewSessionRequest reports the running session and getPreviousSessionRequest
 * the finished one, and each returns null while its slot is empty.
 */
package ru.landeno.memoword.helpers;

import android.util.Log;

import java.util.Date;
import java.util.UUID;

import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.model.requestmodel.SaveSessionRequestModel;
import ru.landeno.memoword.utils.DateHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

import timber.log.Timber;

public class UserSessionsHelper {

    /**
     * Only the id and start time are written, and any running session is overwritten without being
     * ended. The live counters are not reset here, so counts left from before this call carry into
     * the new session unless endCurrentSession ran first.
     */
    public static void createNewSession(SharedPreferencesHelper preferencesHelper) {
        Log.e("UserSessionsHelper", "called createNewSession");

        long startedAtMillis = new Date().getTime();

        preferencesHelper.saveLongValueByKey("new_session_started_at", startedAtMillis);
        preferencesHelper.saveStringValueByKey("new_session_id", UUID.randomUUID().toString());
    }

    /**
     * The finished slot uses the prefixes as they stand. Live counters under session_card_* are
     * copied to new_session_card_*, while new_session_id and new_session_started_at are copied to
     * session_id and session_started_at. The end time is taken at this call.
     */
    public static void endCurrentSession(SharedPreferencesHelper preferencesHelper) {
        Log.e("UserSessionsHelper", "called endCurrentSession");

        String sessionId = preferencesHelper.getStringValueByKey("new_session_id");
        long sessionStartedAt = preferencesHelper.getLongValueByKey("new_session_started_at");
        long sessionEndedAt = new Date().getTime();
        int sessionCardTranslates = preferencesHelper.getIntValueByKey("session_card_translates", 0);
        int sessionCardCreates = preferencesHelper.getIntValueByKey("session_card_creates", 0);
        int sessionCardViewsLearn = preferencesHelper.getIntValueByKey("session_card_views_learn", 0);
        int sessionCardViewsGuess = preferencesHelper.getIntValueByKey("session_card_views_guess", 0);
        int sessionCardViewsLearnHearing = preferencesHelper.getIntValueByKey("session_card_views_learn_hearing", 0);
        int sessionCardViewsGuessHearing = preferencesHelper.getIntValueByKey("session_card_views_guess_hearing", 0);
        int sessionCardViewsAutoplay = preferencesHelper.getIntValueByKey("session_card_views_autoplay", 0);
        int sessionCardViewsWriteCard = preferencesHelper.getIntValueByKey("session_card_views_write_cards", 0);

        Timber.d("endCurrentSession() -> session_card_translates=" + sessionCardTranslates);
        Timber.d("endCurrentSession() -> session_card_creates=" + sessionCardCreates);
        Timber.d("endCurrentSession() -> session_card_views_learn=" + sessionCardViewsLearn);
        Timber.d("endCurrentSession() -> session_card_views_guess=" + sessionCardViewsGuess);
        Timber.d("endCurrentSession() -> session_card_views_learn_hearing=" + sessionCardViewsLearnHearing);
        Timber.d("endCurrentSession() -> session_card_views_guess_hearing=" + sessionCardViewsGuessHearing);
        Timber.d("endCurrentSession() -> session_card_views_autoplay=" + sessionCardViewsAutoplay);
        Timber.d("endCurrentSession() -> card_views_write_cards=" + sessionCardViewsWriteCard);

        // Writing the finished slot overwrites any earlier finished session that
        // clearFinishedSession has not yet emptied.
        preferencesHelper.saveLongValueByKey("session_started_at", sessionStartedAt);
        preferencesHelper.saveLongValueByKey("session_ended_at", sessionEndedAt);
        preferencesHelper.saveStringValueByKey("session_id", sessionId);
        preferencesHelper.saveIntValueByKey("new_session_card_translates", sessionCardTranslates);
        preferencesHelper.saveIntValueByKey("new_session_card_creates", sessionCardCreates);
        preferencesHelper.saveIntValueByKey("new_session_card_views_learn", sessionCardViewsLearn);
        preferencesHelper.saveIntValueByKey("new_session_card_views_guess", sessionCardViewsGuess);
        preferencesHelper.saveIntValueByKey("new_session_card_views_learn_hearing", sessionCardViewsLearnHearing);
        preferencesHelper.saveIntValueByKey("new_session_card_views_guess_hearing", sessionCardViewsGuessHearing);
        preferencesHelper.saveIntValueByKey("new_session_card_views_autoplay", sessionCardViewsAutoplay);
        preferencesHelper.saveIntValueByKey("new_session_card_views_write_cards", sessionCardViewsWriteCard);
        // Zeroing new_session_started_at and emptying new_session_id makes getNewSessionRequest
        // return null until createNewSession runs again.
        preferencesHelper.saveLongValueByKey("new_session_started_at", 0);
        preferencesHelper.saveStringValueByKey("new_session_id", "");
        // The night-mode flag is reset rather than copied. getPreviousSessionRequest later reads
        // this shared key, which holds 0 unless it is set again after this point.
        preferencesHelper.saveIntValueByKey("session_is_night_mode", 0);
        preferencesHelper.saveIntValueByKey("session_card_translates", 0);
        preferencesHelper.saveIntValueByKey("session_card_creates", 0);
        preferencesHelper.saveIntValueByKey("session_card_views_learn", 0);
        preferencesHelper.saveIntValueByKey("session_card_views_guess", 0);
        preferencesHelper.saveIntValueByKey("session_card_views_learn_hearing", 0);
        preferencesHelper.saveIntValueByKey("session_card_views_guess_hearing", 0);
        preferencesHelper.saveIntValueByKey("session_card_views_autoplay", 0);
        preferencesHelper.saveIntValueByKey("session_card_views_write_cards", 0);
    }

    /**
     * Emptying session_id and the two timestamps is what makes getPreviousSessionRequest return
     * null afterwards. The live session_card_* counters and any running session are left alone.
     */
    public static void clearFinishedSession(SharedPreferencesHelper preferencesHelper) {
        Log.e("UserSessionsHelper", "called clearFinishedSession");

        preferencesHelper.saveLongValueByKey("session_started_at", 0);
        preferencesHelper.saveLongValueByKey("session_ended_at", 0);
        preferencesHelper.saveStringValueByKey("session_id", "");
        preferencesHelper.saveIntValueByKey("session_is_night_mode", 0);
        preferencesHelper.saveIntValueByKey("new_session_card_translates", 0);
        preferencesHelper.saveIntValueByKey("new_session_card_creates", 0);
        preferencesHelper.saveIntValueByKey("new_session_card_views_learn", 0);
        preferencesHelper.saveIntValueByKey("new_session_card_views_guess", 0);
        preferencesHelper.saveIntValueByKey("new_session_card_views_learn_hearing", 0);
        preferencesHelper.saveIntValueByKey("new_session_card_views_guess_hearing", 0);
        preferencesHelper.saveIntValueByKey("new_session_card_views_autoplay", 0);
        preferencesHelper.saveIntValueByKey("new_session_card_views_write_cards", 0);
    }

    /**
     * Builds a report for the running session up to now, with the finished flag false. The
     * duration runs to the current time, and the counters are the live session_card_* values.
     */
    public static SaveSessionRequestModel getNewSessionRequest(SharedPreferencesHelper preferencesHelper) {
        Log.e("UserSessionsHelper", "called getNewSessionRequest");

        long newSessionStartedAt = preferencesHelper.getLongValueByKey("new_session_started_at");
        String newSessionId = preferencesHelper.getStringValueByKey("new_session_id", "");
        String currentImplementationVersion = formattedVersion();
        int currentLanguageId = preferencesHelper.getIntValueByKey("session_app_language_id", 0);
        int currentSessionIsNightMode = preferencesHelper.getIntValueByKey("session_is_night_mode", 0);
        int currentCardTranslates = preferencesHelper.getIntValueByKey("session_card_translates", 0);
        int currentCardCreates = preferencesHelper.getIntValueByKey("session_card_creates", 0);
        int currentCardViewsLearn = preferencesHelper.getIntValueByKey("session_card_views_learn", 0);
        int currentCardViewsGuess = preferencesHelper.getIntValueByKey("session_card_views_guess", 0);
        int currentCardViewsLearnHearing = preferencesHelper.getIntValueByKey("session_card_views_learn_hearing", 0);
        int currentCardViewsGuessHearing = preferencesHelper.getIntValueByKey("session_card_views_guess_hearing", 0);
        int currentCardViewsAutoplay = preferencesHelper.getIntValueByKey("session_card_views_autoplay", 0);
        int currentCardViewsWriteCards = preferencesHelper.getIntValueByKey("session_card_views_write_cards", 0);

        // A positive start time and a non-empty id are both required. After endCurrentSession they
        // are 0 and "", so null is returned.
        if (newSessionStartedAt > 0 && !newSessionId.isEmpty()) {
            String currentDate = getCurrentDate();
            long currentSessionEndedAt = new Date().getTime();
            int sessionDuration = getSessionDuration(newSessionStartedAt, currentSessionEndedAt);
            // The subscription type is read at call time, with TRIAL passed as the default.
            SubscriptionType currentSubscribtionType = getSubscriptionType(preferencesHelper);

            return new SaveSessionRequestModel(currentDate, sessionDuration, false, newSessionId, currentSubscribtionType.getKey(), currentLanguageId, currentImplementationVersion, currentSessionIsNightMode, currentCardTranslates, currentCardCreates, currentCardViewsLearn, currentCardViewsGuess, currentCardViewsLearnHearing, currentCardViewsGuessHearing, currentCardViewsAutoplay, currentCardViewsWriteCards);
        }

        return null;
    }

    /**
     * Reports the session saved by endCurrentSession, with the finished flag true. Its counters
     * come from the new_session_card_* keys, and its duration comes from the stored start and end
     * times. The date, language id, subscription type and version are read at call time, not saved
     * with the session.
     */
    public static SaveSessionRequestModel getPreviousSessionRequest(SharedPreferencesHelper preferencesHelper) {
        Log.e("UserSessionsHelper", "called getPreviousSessionRequest");

        long sessionStartedAt = preferencesHelper.getLongValueByKey("session_started_at");
        long sessionEndedAt = preferencesHelper.getLongValueByKey("session_ended_at");
        String sessionId = preferencesHelper.getStringValueByKey("session_id", "");
        int sessionLanguageId = preferencesHelper.getIntValueByKey("session_app_language_id", 0);
        String sessionImplementationVersion = formattedVersion();
        int sessionIsNightMode = preferencesHelper.getIntValueByKey("session_is_night_mode", 0);
        int sessionCardTranslates = preferencesHelper.getIntValueByKey("new_session_card_translates", 0);
        int sessionCardCreates = preferencesHelper.getIntValueByKey("new_session_card_creates", 0);
        int sessionCardViewsLearn = preferencesHelper.getIntValueByKey("new_session_card_views_learn", 0);
        int sessionCardViewsGuess = preferencesHelper.getIntValueByKey("new_session_card_views_guess", 0);
        int sessionCardViewsLearnHearing = preferencesHelper.getIntValueByKey("new_session_card_views_learn_hearing", 0);
        int sessionCardViewsGuessHearing = preferencesHelper.getIntValueByKey("new_session_card_views_guess_hearing", 0);
        int sessionCardViewsAutoplay = preferencesHelper.getIntValueByKey("new_session_card_views_autoplay", 0);
        int sessionCardViewsWriteCards = preferencesHelper.getIntValueByKey("new_session_card_views_write_cards", 0);

        // All three values must be set. After clearFinishedSession they are 0, 0 and "", so null
        // is returned.
        if (sessionStartedAt > 0 && sessionEndedAt > 0 && !sessionId.isEmpty()) {
            int sessionDuration = getSessionDuration(sessionStartedAt, sessionEndedAt);
            SubscriptionType sessionSubscribtionType = getSubscriptionType(preferencesHelper);

            return new SaveSessionRequestModel(getCurrentDate(), sessionDuration, true, sessionId, sessionSubscribtionType.getKey(), sessionLanguageId, sessionImplementationVersion, sessionIsNightMode, sessionCardTranslates, sessionCardCreates, sessionCardViewsLearn, sessionCardViewsGuess, sessionCardViewsLearnHearing, sessionCardViewsGuessHearing, sessionCardViewsAutoplay, sessionCardViewsWriteCards);
        }

        return null;
    }

    private static SubscriptionType getSubscriptionType(SharedPreferencesHelper preferencesHelper) {
        return preferencesHelper.getEnumValueByKey("acc_subscription_type",
                SubscriptionType.class, SubscriptionType.TRIAL);
    }

    /**
     * Converts milliseconds to whole minutes, rounding up when whole seconds remain. 125500 ms
     * gives 125 s, and since 125 % 60 is 5 the result is 2 + 1 = 3. 120999 ms gives 120 s with
     * remainder 0, so the result is 2. Fractions below a second are dropped first, so 999 ms gives
     * 0. A negative span never has a positive remainder and truncates toward zero.
     */
    private static int getSessionDuration(long sessionStartedAt, long sessionEndedAt) {
        long seconds = (sessionEndedAt - sessionStartedAt) / 1000;
        return (int) (seconds % 60 > 0 ? (seconds / 60) + 1 : (seconds / 60));
    }

    private static String getCurrentDate() {
        // A new DateHelper is made on each call, and the returned string is whatever its
        // getCurrentDate produces.
        DateHelper dateHelper = new DateHelper();
        return dateHelper.getCurrentDate();
    }

    private static String formattedVersion() {
        // Both request builders send this same fixed string as the implementation version.
        return "7.7.2";
    }
}
