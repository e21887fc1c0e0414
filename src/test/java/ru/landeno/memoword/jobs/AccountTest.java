/*
 * Covers the account screen's own actions against the server, each test starting as a guest. They
 * are an app password asked at the next launch, deleting the account, renaming, a refused promo
 * code and a purchase billing cannot complete. Results are checked in the views, in toasts and
 * logs, and through signed getInfo requests made with the install's saved credentials.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.LoginActivity;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChangeSubscriptionDialog;

/** The account screen and the app password, from the start as a guest. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit builds the class anew for each test, so each test has its own host.
     */
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void aPasswordSetInTheAccountScreenIsAskedAtTheNextStartAndOnlyTheRightOneLetsIn() {
        BaseActivity base = host.openAccountScreen(host.startAsGuest());
        // The switch opens a plain Dialog, not a fragment, so it is taken from ShadowDialog.
        base.findViewById(R.id.ask_password_when_app_is_starting).performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        ((EditText) set.findViewById(R.id.edit_password)).setText("4321");
        ((EditText) set.findViewById(R.id.edit_confirm_the_password)).setText("4321");
        set.findViewById(R.id.confirm_btn).performClick();
        host.run(300);
        // The set dialog closing is the sign that the matching pair was accepted.
        assertTrue(!set.isShowing());

        // A new launch on the same host makes the app ask for the password it stored.
        host.launch(MainActivity.class);
        BaseActivity again = host.waitFor(BaseActivity.class, 20000);
        // The app asks 500 ms (its RxJava timer, real time) after BaseActivity opens.
        host.until(() -> dialog(again, "EnterPasswordFragment") != null, 20000);
        DialogFragment ask = dialog(again, "EnterPasswordFragment");
        ((EditText) ask.requireView().findViewById(R.id.password)).setText("1111");
        ask.requireView().findViewById(R.id.confirm_btn).performClick();
        // A short run is enough for the toast to show. The dialog must stay for a second try.
        host.run(100);
        assertEquals(again.getString(R.string.dialog_enter_password_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isAdded());
        ((EditText) ask.requireView().findViewById(R.id.password)).setText("4321");
        ask.requireView().findViewById(R.id.confirm_btn).performClick();
        host.run(300);
        // The right password removes the fragment, so the lookup by tag finds nothing.
        assertNull(dialog(again, "EnterPasswordFragment"));

        // The account screen shows the switch on: one tap asks for the password to remove it.
        host.openAccountScreen(again).findViewById(R.id.ask_password_when_app_is_starting).performClick();
        // The latest dialog is a new one. With its confirm field gone, it asks only for the
        // current password.
        Dialog remove = ShadowDialog.getLatestDialog();
        assertTrue(remove != set && remove.isShowing());
        assertEquals(View.GONE, remove.findViewById(R.id.edit_confirm_the_password).getVisibility());
    }

    @Test
    public void deletingTheAccountDeletesItOnTheServerClearsTheCredentialsAndStartsOver() throws Exception {
        BaseActivity base = host.openAccountScreen(host.startAsGuest());
        // The credentials are saved to ask the server about them before the deletion and again
        // after it.
        String appId = dictionary("APP_ID");
        String secret = dictionary("APP_SECRET");
        assertEquals(200, signed("api/account/getInfo", "{}", appId, secret).getResponseCode());
        base.findViewById(R.id.delete_account).performClick();
        host.until(() -> dialog(base, "deleteAccount") != null, 5000);
        dialog(base, "deleteAccount").requireView().findViewById(R.id.logout_delete_positive_btn).performClick();
        host.waitFor(LoginActivity.class, 20000);
        // A 401 shows the account is gone on the server, not only on this device.
        assertEquals(401, signed("api/account/getInfo", "{}", appId, secret).getResponseCode());
        // Locally the id may end up null or empty, and both pass.
        assertTrue(dictionary("APP_ID") == null || dictionary("APP_ID").isEmpty());
    }

    @Test
    public void theNameChangesOnTheServerAndAPromoCodeIsRefused() throws Exception {
        BaseActivity base = host.openAccountScreen(host.startAsGuest());
        String appId = dictionary("APP_ID");
        String secret = dictionary("APP_SECRET");
        base.findViewById(R.id.change_name_btn).performClick();
        // Renaming also opens a plain Dialog, read through ShadowDialog.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_new_name)).setText("Ann");
        rename.findViewById(R.id.confirm_name_btn).performClick();
        // Waiting for the dialog to close covers the server answer before the button label is
        // read.
        host.until(() -> !rename.isShowing(), 10000);
        assertEquals("Ann", ((TextView) base.findViewById(R.id.change_name_btn)).getText().toString());
        assertTrue(body(signed("api/account/getInfo", "{}", appId, secret)).contains("\"fullName\":\"Ann\""));

        // The promo text is tapped before its field is filled and sent.
        base.findViewById(R.id.promo_code_text).performClick();
        ((EditText) base.findViewById(R.id.promo_code_et)).setText("FREEYEAR");
        base.findViewById(R.id.send_promo_code_btn).performClick();
        // The refusal is seen only as the warning toast, and the server keeps type 901.
        host.until(() -> base.getString(R.string.promo_code_invalid_warning).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(body(signed("api/account/getInfo", "{}", appId, secret)).contains("\"subscriptionType\":901"));
    }

    @Test
    public void aSubscriptionPurchaseGoesToBillingAndEndsUnpaid() throws Exception {
        BaseActivity base = host.openAccountScreen(host.startAsGuest());
        String appId = dictionary("APP_ID");
        String secret = dictionary("APP_SECRET");
        // Backing out of the account screen leads to the view holding the subscription button,
        // which is tapped after a one-second run.
        base.onBackPressed();
        host.run(1000);
        base.findViewById(R.id.subscription).performClick();
        host.until(() -> dialog(base, ChangeSubscriptionDialog.TAG) != null, 5000);
        View plans = dialog(base, ChangeSubscriptionDialog.TAG).requireView();
        plans.findViewById(R.id.item_1_month).performClick();
        // Clearing the log makes the wait match only an entry written after the buy tap.
        ShadowLog.clear();
        plans.findViewById(R.id.buy_btn).performClick();
        // Billing answers with an error here (no store), which the dialog receives.
        host.until(() -> ShadowLog.getLogsForTag(ChangeSubscriptionDialog.TAG).stream()
                .anyMatch(l -> l.msg.startsWith("code: ")), 10000);
        // The server type stays 901 and the local type stays TRIAL.
        assertTrue(body(signed("api/account/getInfo", "{}", appId, secret)).contains("\"subscriptionType\":901"));
        assertEquals("TRIAL", prefs().getStringValueByKey("acc_subscription_type"));
    }
}
