/*
 * Checks how the app handles subscription plans, driving the real activities under Robolectric
 * against the server reached through AppHost.server(). The first test expires a guest account on
 * the server and relaunches the app. It expects a choice dialog that is not cancelable, taps the
 * free option, and expects the stored plan to be LIMITED with the expired flag cleared. The second
 * test puts the account on that plan with signed server calls, then counts translate presses until
 * the limit dialog appears. Each test has its own AppHost, and account state is read back through
 * AppData's prefs and dictionary.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.landeno.memoword.AppData.dictionary;
import static ru.landeno.memoword.AppData.prefs;
import static ru.landeno.memoword.AppData.signed;
import static ru.landeno.memoword.AppHost.dialog;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.ui.BaseActivity;

/** Subscriptions: an expired trial asks for a choice, the free limited plan is set on the server, and its translation gate. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test drives its own AppHost.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs once, before any test in the class, so the server is obtained ahead of the first app
     * start.
     */
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void anExpiredTrialAsksForAChoiceAndTheFreeLimitedPlanIsSetOnTheServerAndFollowed() {
        BaseActivity base = host.startAsGuest();
        // A fresh guest start must not ask for a plan; otherwise the later check would not show
        // that expiry caused the dialog.
        assertEquals(null, dialog(base, "ChooseSubscriptionDlg"));

        // The account is named on the server by the APP_ID this install stored at sign-up.
        String appId = dictionary("APP_ID");
        AppHost.server().expire(appId);
        host.launch(MainActivity.class);
        // Relaunching from MainActivity is what makes the app read the account state again; the
        // test waits for whichever BaseActivity follows.
        BaseActivity again = host.waitFor(BaseActivity.class, 20000);
        host.until(() -> dialog(again, "ChooseSubscriptionDlg") != null, 10000);
        DialogFragment choose = dialog(again, "ChooseSubscriptionDlg");
        // A non-cancelable dialog can't be closed by back or an outside tap, so the user has to
        // pick a plan.
        assertFalse("the choice is required", choose.isCancelable());
        assertTrue(prefs().getBooleanValueByKey("acc_is_expired"));

        choose.requireView().findViewById(R.id.choose_free_subscriptions_button).performClick();
        // Choosing a plan replaces the current screen, so the wait ends when the current activity
        // is a different BaseActivity from the one that showed the dialog.
        host.until(() -> host.current() != again && host.current() instanceof BaseActivity, 20000);
        assertEquals("LIMITED", prefs().getStringValueByKey("acc_subscription_type"));
        assertFalse(prefs().getBooleanValueByKey("acc_is_expired"));
        // Lets the new screen run for a while, so a dialog it might reopen would already be
        // attached when checked.
        host.run(1000);
        assertEquals(null, dialog((FragmentActivity) host.current(), "ChooseSubscriptionDlg"));
    }

    @Test
    public void theLimitedPlanAllowsFiveTranslationsThenShowsTheLimitDialog() throws Exception {
        host.startAsGuest();
        String appId = dictionary("APP_ID");
        String secret = dictionary("APP_SECRET");
        // A language profile has to exist on the server for the app to open its translate screen;
        // a random UUID keeps it from clashing with rows left by other runs.
        assertEquals(200, signed("api/languagesProfiles/save", "{\"items\":[{\"languageProfileId\":\""
                + UUID.randomUUID() + "\",\"languageFromId\":1,\"languageToId\":2,\"fullName\":\"English\","
                + "\"isDefault\":true}]}", appId, secret).getResponseCode());
        // The free-with-ads plan, chosen on another install, reaches this version as the limited one.
        assertEquals(200, signed("api/account/setAdSubscription", "{}", appId, secret).getResponseCode());
        host.launch(MainActivity.class);
        BaseActivity base = host.waitFor(BaseActivity.class, 20000);
        host.run(2000);
        // The 2000 ms run gives the launch sync time to store the plan the server reports.
        assertEquals("LIMITED", prefs().getStringValueByKey("acc_subscription_type"));

        // The cap of 8 ends the loop if the limit dialog never shows, and the assertion below then
        // reports 8.
        int presses = 0;
        while (dialog(base, "LimitReachedDialogFragment") == null && presses < 8) {
            ((EditText) base.findViewById(R.id.base_edit)).setText("cat" + presses);
            ((EditText) base.findViewById(R.id.translate_edit)).setText("");
            base.findViewById(R.id.translate_btn).performClick();
            presses++;
            host.run(500);
            Dialog shown = ShadowDialog.getLatestDialog();
            // Any other dialog that a translation opens is dismissed, so it can't cover the
            // translate button on the next press; the limit dialog itself is left open to stop the
            // loop.
            if (shown != null && shown.isShowing() && dialog(base, "LimitReachedDialogFragment") == null) {
                shown.dismiss();
                host.run(100);
            }
        }
        // Five translations go through and the sixth press shows the limit dialog, so the count is
        // 6; on failure the message shows what host.screen() returns.
        assertEquals(host.screen(), 6, presses);
        // No dialog tagged "native" may be showing; on failure the message dumps the AdsHelper
        // preferences.
        assertTrue(base.getSharedPreferences("AdsHelper", 0).getAll().toString(), dialog(base, "native") == null);
    }
}
