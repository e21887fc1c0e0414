package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.model.dbmodel.DictionaryEntity;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.LoginActivity;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChangeSubscriptionDialog;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/** J6 the account screen and J7 the app password, from the start as a guest. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void aPasswordSetInTheAccountScreenIsAskedAtTheNextStartAndOnlyTheRightOneLetsIn() {
        BaseActivity base = openAccountScreen();
        base.findViewById(R.id.ask_password_when_app_is_starting).performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        ((EditText) set.findViewById(R.id.edit_password)).setText("4321");
        ((EditText) set.findViewById(R.id.edit_confirm_the_password)).setText("4321");
        set.findViewById(R.id.confirm_btn).performClick();
        host.run(300);
        assertTrue(!set.isShowing());

        host.launch(MainActivity.class);
        BaseActivity again = host.waitFor(BaseActivity.class, 20000);
        // The app asks 500 ms (its RxJava timer, real time) after BaseActivity opens.
        until(() -> dialog(again, "EnterPasswordFragment") != null, 20000);
        DialogFragment ask = dialog(again, "EnterPasswordFragment");
        ((EditText) ask.requireView().findViewById(R.id.password)).setText("1111");
        ask.requireView().findViewById(R.id.confirm_btn).performClick();
        host.run(100);
        assertEquals(again.getString(R.string.dialog_enter_password_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isAdded());
        ((EditText) ask.requireView().findViewById(R.id.password)).setText("4321");
        ask.requireView().findViewById(R.id.confirm_btn).performClick();
        host.run(300);
        assertNull(dialog(again, "EnterPasswordFragment"));
    }

    @Test
    public void deletingTheAccountDeletesItOnTheServerClearsTheCredentialsAndStartsOver() throws Exception {
        BaseActivity base = openAccountScreen();
        String appId = dictionary("APP_ID");
        String secret = dictionary("APP_SECRET");
        assertEquals(200, getInfoStatus(appId, secret));
        base.findViewById(R.id.delete_account).performClick();
        until(() -> dialog(base, "deleteAccount") != null, 5000);
        dialog(base, "deleteAccount").requireView().findViewById(R.id.logout_delete_positive_btn).performClick();
        host.waitFor(LoginActivity.class, 20000);
        assertEquals(401, getInfoStatus(appId, secret));
        assertTrue(dictionary("APP_ID") == null || dictionary("APP_ID").isEmpty());
    }

    @Test
    public void theNameChangesOnTheServerAndAPromoCodeIsRefused() throws Exception {
        BaseActivity base = openAccountScreen();
        String appId = dictionary("APP_ID");
        String secret = dictionary("APP_SECRET");
        base.findViewById(R.id.change_name_btn).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_new_name)).setText("Ann");
        rename.findViewById(R.id.confirm_name_btn).performClick();
        until(() -> !rename.isShowing(), 10000);
        assertEquals("Ann", ((TextView) base.findViewById(R.id.change_name_btn)).getText().toString());
        assertTrue(getInfo(appId, secret).contains("\"fullName\":\"Ann\""));

        base.findViewById(R.id.promo_code_text).performClick();
        ((EditText) base.findViewById(R.id.promo_code_et)).setText("FREEYEAR");
        base.findViewById(R.id.send_promo_code_btn).performClick();
        until(() -> base.getString(R.string.promo_code_invalid_warning).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(getInfo(appId, secret).contains("\"subscriptionType\":901"));
    }

    @Test
    public void aSubscriptionPurchaseGoesToBillingAndEndsUnpaid() throws Exception {
        BaseActivity base = openAccountScreen();
        String appId = dictionary("APP_ID");
        String secret = dictionary("APP_SECRET");
        base.onBackPressed();
        host.run(1000);
        base.findViewById(R.id.subscription).performClick();
        until(() -> dialog(base, ChangeSubscriptionDialog.TAG) != null, 5000);
        View plans = dialog(base, ChangeSubscriptionDialog.TAG).requireView();
        plans.findViewById(R.id.item_1_month).performClick();
        ShadowLog.clear();
        plans.findViewById(R.id.buy_btn).performClick();
        // Billing answers with an error here (no store), which the dialog receives.
        until(() -> ShadowLog.getLogsForTag(ChangeSubscriptionDialog.TAG).stream()
                .anyMatch(l -> l.msg.startsWith("code: ")), 10000);
        assertTrue(getInfo(appId, secret).contains("\"subscriptionType\":901"));
        assertEquals("TRIAL", new SharedPreferencesHelper(RuntimeEnvironment.getApplication())
                .getStringValueByKey("acc_subscription_type"));
    }

    // The program, as a user drives it

    private BaseActivity openAccountScreen() {
        host.launch(MainActivity.class);
        LoginActivity login = host.waitFor(LoginActivity.class, 20000);
        login.findViewById(R.id.skip_button).performClick();
        BaseActivity base = host.waitFor(BaseActivity.class, 20000);
        host.run(1000);
        BottomNavigationView nav = base.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.action_settings);
        host.run(1000);
        base.findViewById(R.id.account_and_subscriptions).performClick();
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

    private static String getInfo(String appId, String secret) throws Exception {
        HttpURLConnection c = getInfoCall(appId, secret);
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    private static int getInfoStatus(String appId, String secret) throws Exception {
        return getInfoCall(appId, secret).getResponseCode();
    }

    /** account/getInfo, signed as the app signs, by another install holding these credentials. */
    private static HttpURLConnection getInfoCall(String appId, String secret) throws Exception {
        assertNotNull(secret);
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("memoword.server") + "api/account/getInfo")
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("X-Auth-AppId", appId);
        c.setRequestProperty("X-Auth-Method", "sha512mob");
        c.setRequestProperty("X-Auth-Time", "1");
        c.setRequestProperty("X-Auth-Signature", hex("SHA-512", "{}" + hex("MD5", secret) + "1"));
        c.getOutputStream().write("{}".getBytes());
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
