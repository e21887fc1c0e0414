package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.model.dbmodel.DictionaryEntity;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.LoginActivity;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/** J8 the e-mail prompt, J35 messages from the server and J32 rating, from the start as a guest. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndRatingTest {

    private final AppHost host = new AppHost();
    private final TestScheduler clock = new TestScheduler();

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @After
    public void realTime() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void aGuestWithManyCardsIsAskedForAnEmailTwoMinutesAfterTheStartAtMostOnceADay() throws Exception {
        BaseActivity base = startAsGuest();
        String appId = dictionary("APP_ID");
        String secret = dictionary("APP_SECRET");
        String profile = UUID.randomUUID().toString();
        assertEquals(200, signedCall("api/languagesProfiles/save", "{\"items\":[{\"languageProfileId\":\"" + profile
                + "\",\"languageFromId\":1,\"languageToId\":2,\"fullName\":\"English\",\"isDefault\":true}]}",
                appId, secret));
        StringBuilder cards = new StringBuilder("{\"items\":[");
        for (int i = 0; i < 100; i++) {
            cards.append(i == 0 ? "" : ",").append("{\"memoCardId\":\"").append(UUID.randomUUID())
                    .append("\",\"textFrom\":\"word").append(i).append("\",\"textTo\":\"слово").append(i)
                    .append("\",\"sourceTypeId\":551,\"languageFromId\":1,\"languageToId\":2}");
        }
        // Another install of the same account saves a profile and 100 cards; the app gets them at its next start.
        assertEquals(200, signedCall("api/memoCards/save", cards.append("]}").toString(), appId, secret));

        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        host.launch(MainActivity.class);
        BaseActivity again = host.waitFor(BaseActivity.class, 20000);
        host.run(1000);
        clock.advanceTimeBy(119, TimeUnit.SECONDS);
        host.run(200);
        assertNull(dialog(again, "SaveCardsWarningDialogFragment"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        until(() -> dialog(again, "SaveCardsWarningDialogFragment") != null, 2000);
        dialog(again, "SaveCardsWarningDialogFragment").requireView().findViewById(R.id.close_btn).performClick();
        host.run(200);

        host.launch(MainActivity.class);
        BaseActivity third = host.waitFor(BaseActivity.class, 20000);
        host.run(1000);
        clock.advanceTimeBy(3, TimeUnit.MINUTES);
        host.run(500);
        assertNull("once a day", dialog(third, "SaveCardsWarningDialogFragment"));
    }

    @Test
    public void theServersMessageIsShownAfterItsDelayAndMarkedReadWhenClosed() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        BaseActivity base = startAsGuest();
        String appId = dictionary("APP_ID");
        String secret = dictionary("APP_SECRET");
        String waiting = body(signed("api/usermessage/GetMessage", "{}", appId, secret));
        assertTrue(waiting, waiting.contains("\"messageId\":1"));

        // The reference message asks for a delay of 3 minutes.
        clock.advanceTimeBy(179, TimeUnit.SECONDS);
        host.run(200);
        assertNull(dialog(base, "importantMessage"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        until(() -> dialog(base, "importantMessage") != null, 2000);
        View message = dialog(base, "importantMessage").requireView();
        assertTrue(((TextView) message.findViewById(R.id.tv_description)).getText().toString().startsWith("Welcome"));
        assertFalse(message.findViewById(R.id.ok_btn).isEnabled());
        clock.advanceTimeBy(8, TimeUnit.SECONDS);
        host.run(200);
        assertTrue(message.findViewById(R.id.ok_btn).isEnabled());
        message.findViewById(R.id.ok_btn).performClick();
        host.run(200);
        assertNull(dialog(base, "importantMessage"));
        until(() -> {
            try {
                return body(signed("api/usermessage/GetMessage", "{}", appId, secret)).equals("{}");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 5000);
    }

    @Test
    public void oneToFourStarsSendTheTextToTheServer() throws Exception {
        Dialog rate = rateDialogAfterTheReviewTimer();
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(3);
        ((EditText) rate.findViewById(R.id.description_edit_text)).setText("Too few words");
        rate.findViewById(R.id.yes_button).performClick();
        until(() -> !rate.isShowing(), 5000);
        String feedback = body(signed("api/feedback/list", "{}", dictionary("APP_ID"), dictionary("APP_SECRET")));
        assertTrue(feedback, feedback.contains("\"feedbackText\":\"Too few words\"") && feedback.contains("\"rate\":3"));
    }

    @Test
    public void fiveStarsLeadToTheStoreDialog() {
        Dialog rate = rateDialogAfterTheReviewTimer();
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(5);
        rate.findViewById(R.id.yes_button).performClick();
        host.run(200);
        assertFalse(rate.isShowing());
        Dialog store = ShadowDialog.getLatestDialog();
        assertTrue(store != rate && store.isShowing());
        assertNotNull(store.findViewById(R.id.yes_button));
    }

    // The program, as a user drives it

    /** The in-app review can't start here (no store), so the app's own rating dialog opens instead. */
    private Dialog rateDialogAfterTheReviewTimer() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        startAsGuest();
        // The review is asked for at most once a day: the last time was yesterday.
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication())
                .saveLongValueByKey("LAST_SHOW_RATE_DIALOG", System.currentTimeMillis() - 86_400_000L);
        Dialog before = ShadowDialog.getLatestDialog();
        clock.advanceTimeBy(3, TimeUnit.MINUTES);
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar) != null, 10000);
        return ShadowDialog.getLatestDialog();
    }

    private BaseActivity startAsGuest() {
        host.launch(MainActivity.class);
        LoginActivity login = host.waitFor(LoginActivity.class, 20000);
        login.findViewById(R.id.skip_button).performClick();
        BaseActivity base = host.waitFor(BaseActivity.class, 20000);
        host.run(1000);
        return base;
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && f.getView() != null ? f : null;
    }

    private void until(BooleanSupplier condition, long maxMillis) {
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 50) {
            host.step();
        }
        assertTrue("not reached in " + maxMillis + " ms; the app shows " + host.screen(), condition.getAsBoolean());
    }

    private static String dictionary(String key) {
        DictionaryEntity e = new DictionaryDbHelper<>(RuntimeEnvironment.getApplication(), DictionaryEntity.class)
                .getByKey(key);
        return e == null ? null : e.getValue();
    }

    private static int signedCall(String path, String body, String appId, String secret) throws Exception {
        return signed(path, body, appId, secret).getResponseCode();
    }

    private static String body(HttpURLConnection c) throws Exception {
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** A call signed as the app signs, by another install holding these credentials. */
    private static HttpURLConnection signed(String path, String body, String appId, String secret) throws Exception {
        assertNotNull(secret);
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("memoword.server") + path)
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        c.setRequestProperty("X-Auth-AppId", appId);
        c.setRequestProperty("X-Auth-Method", "sha512mob");
        c.setRequestProperty("X-Auth-Time", "1");
        c.setRequestProperty("X-Auth-Signature", hex("SHA-512", body + hex("MD5", secret) + "1"));
        c.getOutputStream().write(body.getBytes("UTF-8"));
        return c;
    }

    private static String hex(String algorithm, String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
