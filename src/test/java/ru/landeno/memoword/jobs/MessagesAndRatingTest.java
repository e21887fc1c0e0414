/*
 * Checks the timed prompts that appear after a start: the e-mail prompt for a guest with many
 * cards, a message from the server, and the rating dialog with its two outcomes. Timers run on
 * RxJava's computation scheduler, which these tests replace with a TestScheduler, so minutes pass
 * only when clock.advanceTimeBy is called. realTime restores the default after each test. Server
 * state is set up and read back through signed requests that use the app's own id and secret from
 * the dictionary. Dialogs are found by fragment tag through dialog, or as the latest shown dialog
 * through ShadowDialog.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.landeno.memoword.AppData.body;
import static ru.landeno.memoword.AppData.dictionary;
import static ru.landeno.memoword.AppData.prefs;
import static ru.landeno.memoword.AppData.signed;
import static ru.landeno.memoword.AppHost.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.ui.BaseActivity;

/** The e-mail prompt, messages from the server and rating, from the start as a guest. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndRatingTest {

    private final AppHost host = new AppHost();
    /**
     * One virtual clock per test, which moves only when advanced, so each time boundary can be
     * checked to the second.
     */
    private final TestScheduler clock = new TestScheduler();

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @After
    public void realTime() {
        // A null handler puts RxJava back on its default computation scheduler, so the next test
        // does not inherit this clock.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void aGuestWithManyCardsIsAskedForAnEmailTwoMinutesAfterTheStartAtMostOnceADay() throws Exception {
        BaseActivity base = host.startAsGuest();
        // The app's stored id and secret sign the setup requests for the account the guest already
        // has.
        String appId = dictionary("APP_ID");
        String secret = dictionary("APP_SECRET");
        String profile = UUID.randomUUID().toString();
        // The profile is saved first, with a fresh random id and marked default, and it must
        // answer 200 before any cards are sent.
        assertEquals(200, signed("api/languagesProfiles/save", "{\"items\":[{\"languageProfileId\":\"" + profile
                + "\",\"languageFromId\":1,\"languageToId\":2,\"fullName\":\"English\",\"isDefault\":true}]}",
                appId, secret).getResponseCode());
        StringBuilder cards = new StringBuilder("{\"items\":[");
        // Builds 100 card objects by hand, with a comma before each one except the first; each has
        // a random id and the texts word0 to word99.
        for (int i = 0; i < 100; i++) {
            cards.append(i == 0 ? "" : ",").append("{\"memoCardId\":\"").append(UUID.randomUUID())
                    .append("\",\"textFrom\":\"word").append(i).append("\",\"textTo\":\"слово").append(i)
                    .append("\",\"sourceTypeId\":551,\"languageFromId\":1,\"languageToId\":2}");
        }
        // Another install of the same account saves a profile and 100 cards; the app gets them at its next start.
        assertEquals(200, signed("api/memoCards/save", cards.append("]}").toString(), appId, secret).getResponseCode());

        // From here on, timers on the computation scheduler wait for the virtual clock; the
        // handler returns the same TestScheduler whatever scheduler is asked for.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        host.launch(MainActivity.class);
        BaseActivity again = host.waitFor(BaseActivity.class, 20000);
        host.run(1000);
        // At 119 s the prompt must not be up yet; one more second reaches 120 s, and then it must
        // appear.
        clock.advanceTimeBy(119, TimeUnit.SECONDS);
        host.run(200);
        assertNull(dialog(again, "SaveCardsWarningDialogFragment"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        host.until(() -> dialog(again, "SaveCardsWarningDialogFragment") != null, 2000);
        // The prompt is closed by its button; the once-a-day rule is checked by the third start
        // below.
        dialog(again, "SaveCardsWarningDialogFragment").requireView().findViewById(R.id.close_btn).performClick();
        host.run(200);

        host.launch(MainActivity.class);
        BaseActivity third = host.waitFor(BaseActivity.class, 20000);
        host.run(1000);
        // Three virtual minutes on a third start, well past the two-minute mark, still bring no
        // prompt.
        clock.advanceTimeBy(3, TimeUnit.MINUTES);
        host.run(500);
        assertNull("once a day", dialog(third, "SaveCardsWarningDialogFragment"));
    }

    @Test
    public void theServersMessageIsShownAfterItsDelayAndMarkedReadWhenClosed() throws Exception {
        // The clock is installed before the start here, so the message's delay counts virtual time
        // from the start.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        BaseActivity base = host.startAsGuest();
        String appId = dictionary("APP_ID");
        String secret = dictionary("APP_SECRET");
        // Before the clock moves, the server still holds message 1 as waiting.
        String waiting = body(signed("api/usermessage/GetMessage", "{}", appId, secret));
        assertTrue(waiting, waiting.contains("\"messageId\":1"));

        // The reference message asks for a delay of 3 minutes.
        clock.advanceTimeBy(179, TimeUnit.SECONDS);
        host.run(200);
        assertNull(dialog(base, "importantMessage"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        host.until(() -> dialog(base, "importantMessage") != null, 2000);
        View message = dialog(base, "importantMessage").requireView();
        assertTrue(((TextView) message.findViewById(R.id.tv_description)).getText().toString().startsWith("Welcome"));
        // The OK button starts disabled and becomes enabled after 8 more virtual seconds.
        assertFalse(message.findViewById(R.id.ok_btn).isEnabled());
        clock.advanceTimeBy(8, TimeUnit.SECONDS);
        host.run(200);
        assertTrue(message.findViewById(R.id.ok_btn).isEnabled());
        message.findViewById(R.id.ok_btn).performClick();
        host.run(200);
        assertNull(dialog(base, "importantMessage"));
        // Closing the message marks it read on the server, so this polls for up to 5 s until
        // GetMessage answers an empty object; the checked exception is rethrown unchecked because
        // the condition can't declare it.
        host.until(() -> {
            try {
                return body(signed("api/usermessage/GetMessage", "{}", appId, secret)).equals("{}");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 5000);
    }

    @Test
    public void oneToFourStarsSendTheTextToTheServer() throws Exception {
        // The helper returns the app's own rating dialog, already open.
        Dialog rate = rateDialogAfterTheReviewTimer();
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(3);
        ((EditText) rate.findViewById(R.id.description_edit_text)).setText("Too few words");
        // The yes button sends the rating; once the dialog has closed, the server's feedback list
        // is read.
        rate.findViewById(R.id.yes_button).performClick();
        host.until(() -> !rate.isShowing(), 5000);
        String feedback = body(signed("api/feedback/list", "{}", dictionary("APP_ID"), dictionary("APP_SECRET")));
        // Both the text and the rating of 3 must appear in the same listing response.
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
        // Compared by reference: the latest dialog must be a new one, not the rating dialog that
        // just closed.
        assertTrue(store != rate && store.isShowing());
        assertNotNull(store.findViewById(R.id.yes_button));
    }

    @Test
    public void aFreshInstallIsAskedForARatingFromTheNextDayOn() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        host.startAsGuest();
        // Three virtual minutes pass, as long as the other rating tests wait, yet no rating dialog
        // appears on the first day.
        clock.advanceTimeBy(3, TimeUnit.MINUTES);
        host.run(500);
        assertNull("not on the first day", ratingDialog());
        // The next day, the day stored at the first start is yesterday.
        prefs().saveLongValueByKey("LAST_SHOW_RATE_DIALOG", prefs().getLongValueByKey("LAST_SHOW_RATE_DIALOG") - 86_400_000L);
        // The stored day was moved back by 86,400,000 ms (24 h), so a new launch plus three
        // minutes must bring the rating dialog within 10 s.
        host.launch(MainActivity.class);
        host.waitFor(BaseActivity.class, 20000);
        clock.advanceTimeBy(3, TimeUnit.MINUTES);
        host.until(() -> ratingDialog() != null, 10000);
    }

    // The program, as a user drives it

    private static Dialog ratingDialog() {
        // Only the latest dialog is checked: a rating dialog hidden under a later dialog is not
        // counted.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() && latest.findViewById(R.id.rating_bar) != null ? latest : null;
    }

    /** The in-app review can't start here (no store), so the app's own rating dialog opens instead. */
    private Dialog rateDialogAfterTheReviewTimer() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        host.startAsGuest();
        // The review is asked for at most once a day: the last time was yesterday.
        prefs().saveLongValueByKey("LAST_SHOW_RATE_DIALOG", System.currentTimeMillis() - 86_400_000L);
        // The dialog showing before the timer runs, so the wait below accepts only a newer one.
        Dialog before = ShadowDialog.getLatestDialog();
        clock.advanceTimeBy(3, TimeUnit.MINUTES);
        // Waits for a new, showing dialog that has a rating bar; each part of the condition reads
        // the latest dialog at that moment.
        host.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar) != null, 10000);
        // Read again after the wait; it is the matched dialog unless another one has opened since.
        return ShadowDialog.getLatestDialog();
    }
}
