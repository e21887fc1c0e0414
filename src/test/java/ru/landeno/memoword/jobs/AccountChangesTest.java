/*
 * Drives the account screen through its views as a user would, starting most tests as a guest.
 * Each result is checked on up to three sides: what the screen shows, what the app stored in
 * AppData's dictionary and prefs, and what the server reports to signed requests such as getInfo.
 * Dialogs are found by their fragment tags through AppHost.dialog. They are awaited with
 * host.until, since server answers and dialog openings arrive later than the tap. The private
 * helpers at the end hold tap sequences shared by several tests: asking for an e-mail code, typing
 * a code and opening my subscription.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.landeno.memoword.AppData.answer;
import static ru.landeno.memoword.AppData.dictionary;
import static ru.landeno.memoword.AppData.prefs;
import static ru.landeno.memoword.AppData.signed;
import static ru.landeno.memoword.AppHost.text;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.LoginActivity;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChangeSubscriptionDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.RenewableSubscriptionAgreementDialog;

/** The e-mail, logging out, support and my subscription, and the subscription dialogs they lead to, from the start as a guest. */
@RunWith(RobolectricTestRunner.class)
public class AccountChangesTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void server() {
        // AppHost.server() is first called here, before any test launches the app. Tests call it
        // again later to read confirmation codes.
        AppHost.server();
    }

    @Test
    public void theEmailIsSetAndChangedWithTheCodeTheServerSendsAndAWrongCodeIsRefused() throws Exception {
        BaseActivity base = host.openAccountScreen(host.startAsGuest());
        // nanoTime makes the address unique, so tests sharing one server do not collide on an
        // address.
        String first = "ann" + System.nanoTime() + "@example.org";
        DialogFragment check = askForCode(base, first);
        String issued = AppHost.server().confirmationCode(first);
        assertNotNull(issued);
        // The typed code always differs from the issued one: it is 000000, unless that was issued,
        // in which case it is 111111.
        enterCode(check, issued.equals("000000") ? "111111" : "000000");
        host.run(2000);
        // The refusal shows as the code dialog staying open. Neither the device nor the server has
        // the address yet.
        assertTrue("a wrong code is refused", check.isAdded());
        assertTrue(dictionary("mail") == null || dictionary("mail").isEmpty());
        assertTrue(answer("api/account/getInfo").contains("\"email\":\"\""));

        // "Send the code again": the server issues a new code, and that one is typed in.
        ShadowToast.reset();
        check.requireView().findViewById(R.id.email_revalidate).performClick();
        // The toast was reset above, so this waits for the toast the resend tap produces rather
        // than an older one.
        host.until(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals(base.getString(R.string.resend_code), ShadowToast.getTextOfLatestToast());
        // The code is read again after the resend, so the newly issued one is typed.
        enterCode(check, AppHost.server().confirmationCode(first));
        // The dialog going away marks success. After that, the label, the local copy and the
        // server all carry the first address.
        host.until(() -> !check.isAdded(), 10000);
        assertEquals(first, ((TextView) base.findViewById(R.id.current_email)).getText().toString());
        assertEquals(first, dictionary("mail"));
        assertTrue(answer("api/account/getInfo").contains("\"email\":\"" + first + "\""));

        // Changing an address already set goes through the same two dialogs, and the second
        // address must replace the first everywhere.
        String second = "bob" + System.nanoTime() + "@example.org";
        DialogFragment again = askForCode(base, second);
        enterCode(again, AppHost.server().confirmationCode(second));
        host.until(() -> !again.isAdded(), 10000);
        assertEquals(second, ((TextView) base.findViewById(R.id.current_email)).getText().toString());
        assertEquals(second, dictionary("mail"));
        assertTrue(answer("api/account/getInfo").contains("\"email\":\"" + second + "\""));
    }

    @Test
    public void loggingInToAnotherAccountForgetsThisOneHereAndOpensTheLoginScreen() throws Exception {
        BaseActivity base = host.openAccountScreen(host.startAsGuest());
        // The credentials are saved before logout so the server can be asked with them afterwards.
        String appId = dictionary("APP_ID");
        String secret = dictionary("APP_SECRET");
        // A stored app password lets the test check that logging out removes it too.
        prefs().saveStringValueByKey("password", "4321");
        base.findViewById(R.id.login_another_account).performClick();
        host.until(() -> AppHost.dialog(base, "logout") != null, 5000);
        View logout = AppHost.dialog(base, "logout").requireView();
        assertEquals(View.VISIBLE, logout.findViewById(R.id.logout_delete_body2).getVisibility());
        logout.findViewById(R.id.logout_delete_positive_btn).performClick();
        host.waitFor(LoginActivity.class, 20000);
        // After logout the device holds empty strings, not nulls, for the id and the mail, while
        // the password key is gone.
        assertEquals("", dictionary("APP_ID"));
        assertEquals("", dictionary("mail"));
        assertNull(prefs().getStringValueByKey("password"));
        // Only this device forgets the account; the server keeps it.
        assertEquals(200, signed("api/account/getInfo", "{}", appId, secret).getResponseCode());
    }

    @Test
    public void aProfileUploadTheServerRefusesKeepsItsMarkSoTheProfileIsSentAgain() throws Exception {
        // startWithProfile leaves a BaseActivity current, which the cast below relies on.
        host.startWithProfile();
        BaseActivity base = host.openAccountScreen((BaseActivity) host.current());
        // The upload mark must still be earlier than this moment at the end.
        Date before = new Date();
        // The mark is set to the epoch, so a successful upload would move it past before.
        dictionary().setDateSettings("sync_upload_langprofiles", new Date(0));
        // The server forgets this install's credentials, so it refuses the uploads before leaving
        assertEquals(200, signed("api/account/logout", "{}").getResponseCode());
        // The tap sets off the uploads. The test stops at the logout dialog and never confirms it.
        base.findViewById(R.id.login_another_account).performClick();
        host.until(() -> AppHost.dialog(base, "logout") != null, 5000);
        host.run(1000);
        // The epoch mark surviving shows the refused upload did not record itself as done.
        assertTrue(dictionary().getDateSetting("sync_upload_langprofiles", null).before(before));
    }

    @Test
    public void contactingSupportOpensTheMailAppWithTheDeviceAndUserBlock() {
        BaseActivity base = host.openAccountScreen(host.startAsGuest());
        // A mail app is registered for SENDTO mailto intents, so the support intent has an
        // activity to resolve to.
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        ShadowPackageManager pm = shadowOf(base.getPackageManager());
        pm.addActivityIfNotPresent(mailApp);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        pm.addIntentFilterForActivity(mailApp, mailto);

        // The settings screen below has a contact row of the same id: this is the account screen's.
        host.visible("AccountFragment").requireView().findViewById(R.id.connect_link).performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("help@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mail body is matched against the id saved in prefs, in the form user id: N.
        long userId = prefs().getLongValueByKey("user_id");
        assertTrue(userId > 0);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("user id: " + userId));
    }

    @Test
    public void mySubscriptionShowsTheTrialAndItsDialogsAndAThreeMonthPurchaseEndsUnpaid() throws Exception {
        BaseActivity base = host.openAccountScreen(host.startAsGuest());
        // mySubscription waits until the dialog's content is visible, so the texts read below are
        // final.
        View mine = mySubscription(base);
        assertEquals("Trial", text(mine, R.id.subscription_name_text_view));
        assertEquals("-", text(mine, R.id.subscription_end_date_value));
        assertFalse(mine.findViewById(R.id.toggle_functionality).isEnabled());

        // The trial's days left open the end-of-trial notice.
        mine.findViewById(R.id.subscription_expires_in_value).performClick();
        host.until(() -> AppHost.dialog(base, "EndSubscriptionDialog") != null, 3000);
        AppHost.dialog(base, "EndSubscriptionDialog").requireView().findViewById(R.id.oks_button).performClick();
        // The short run lets the notice close before the next tap.
        host.run(300);

        mine.findViewById(R.id.save_btn).performClick();
        host.until(() -> AppHost.dialog(base, "changeSubscriptionDialog") != null, 5000);
        View plans = AppHost.dialog(base, "changeSubscriptionDialog").requireView();
        // Three months is picked before buying. The buy tap leads first to the renewable agreement
        // dialog, not straight to billing.
        plans.findViewById(R.id.item_3_month).performClick();
        plans.findViewById(R.id.buy_btn).performClick();
        host.until(() -> AppHost.dialog(base, RenewableSubscriptionAgreementDialog.TAG) != null, 5000);
        View terms = AppHost.dialog(base, RenewableSubscriptionAgreementDialog.TAG).requireView();
        // Clearing the log makes the wait match only a billing error logged after the agree tap.
        ShadowLog.clear();
        terms.findViewById(R.id.agree_btn).performClick();
        host.until(() -> ShadowLog.getLogsForTag(RenewableSubscriptionAgreementDialog.TAG).stream()
                .anyMatch(l -> l.msg.startsWith("billing error")), 10000);
        // The failed purchase leaves the server's type at 901 and the local type at TRIAL.
        assertTrue(answer("api/account/getInfo").contains("\"subscriptionType\":901"));
        assertEquals("TRIAL", prefs().getStringValueByKey("acc_subscription_type"));
    }

    @Test
    public void theLimitedPlanShowsInMySubscriptionAndItsOfferComesEveryTwentyMinutes() throws Exception {
        host.startAsGuest();
        // The plan is set on the server directly with this install's credentials, without going
        // through the app.
        assertEquals(200, signed("api/account/setLimitedSubscription", "{}", dictionary("APP_ID"), dictionary("APP_SECRET"))
                .getResponseCode());
        // The plan chosen on another install; this one reads it at its next start.
        host.launch(MainActivity.class);
        // Only the relaunch makes the app read the plan, after which the local type must be
        // LIMITED.
        BaseActivity base = host.openAccountScreen(host.waitFor(BaseActivity.class, 20000));
        assertEquals("LIMITED", prefs().getStringValueByKey("acc_subscription_type"));
        View mine = mySubscription(base);
        assertEquals("Limited", text(mine, R.id.subscription_name_text_view));
        // A limited plan shows a dash for days left. Its switch is enabled and opens the
        // limited-functionality dialog.
        assertEquals("-", text(mine, R.id.subscription_expires_in_value));
        assertTrue(mine.findViewById(R.id.toggle_functionality).isEnabled());
        mine.findViewById(R.id.toggle_functionality).performClick();
        host.until(() -> AppHost.dialog(base, "LimitedFunctionalityDlg") != null, 3000);
        // Both dialogs are dismissed so the loop below starts with none of them open.
        AppHost.dialog(base, "LimitedFunctionalityDlg").dismiss();
        AppHost.dialog(base, "MySubscriptionDialog").dismiss();
        host.run(300);

        // The offer counts the system's minute ticks; its interval is the server's ad setting 931 (20).
        int minutes = 0;
        // Sends one tick per pass with a short run after each. The cap of 30 ends the loop if the
        // offer never comes. After the twentieth tick the dialog is found, and minutes stays 20.
        while (AppHost.dialog(base, "SubscriptionOfferDialogFragment") == null && minutes < 30) {
            base.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            minutes++;
            host.run(50);
        }
        assertEquals(20, minutes);
        // The offer's subscriptions button must lead on to the plan-change dialog.
        AppHost.dialog(base, "SubscriptionOfferDialogFragment").requireView().findViewById(R.id.subscriptions_btn)
                .performClick();
        host.until(() -> AppHost.dialog(base, ChangeSubscriptionDialog.TAG) != null, 3000);
    }

    // The program, as a user drives it

    /** Taps the e-mail on the account screen, types the address and confirms: the code dialog opens. */
    private DialogFragment askForCode(BaseActivity base, String address) {
        base.findViewById(R.id.current_email).performClick();
        host.until(() -> AppHost.dialog(base, "change_email_dialog") != null, 3000);
        View change = AppHost.dialog(base, "change_email_dialog").requireView();
        ((EditText) change.findViewById(R.id.edit_new_email)).setText(address);
        change.findViewById(R.id.confirm_btn).performClick();
        host.until(() -> AppHost.dialog(base, "checkCodeDialogs") != null, 10000);
        // Returns the code dialog itself, so callers can type into it and check isAdded on it
        // afterwards.
        return AppHost.dialog(base, "checkCodeDialogs");
    }

    /**
     * Types the code and taps enter without waiting, so callers run or wait for the outcome
     * themselves.
     */
    private static void enterCode(DialogFragment check, String code) {
        ((EditText) check.requireView().findViewById(R.id.email_check_code_editText)).setText(code);
        check.requireView().findViewById(R.id.email_check_enter_button).performClick();
    }

    /** The subscription row pings, syncs the account and then opens "my subscription". */
    private View mySubscription(BaseActivity base) {
        base.findViewById(R.id.subscription_btn).performClick();
        // Waiting for the content layout as well as the dialog means the texts are read only once
        // the content is shown.
        host.until(() -> AppHost.dialog(base, "MySubscriptionDialog") != null
                && AppHost.dialog(base, "MySubscriptionDialog").requireView().findViewById(R.id.content_layout)
                        .getVisibility() == View.VISIBLE, 20000);
        host.run(300);
        return AppHost.dialog(base, "MySubscriptionDialog").requireView();
    }
}
