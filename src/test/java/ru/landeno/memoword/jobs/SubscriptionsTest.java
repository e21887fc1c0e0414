package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.function.BooleanSupplier;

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

/** J30 subscriptions: an expired trial asks for a choice, the free limited plan is set on the server, and its translation gate. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void anExpiredTrialAsksForAChoiceAndTheFreeLimitedPlanIsSetOnTheServerAndFollowed() {
        host.launch(MainActivity.class);
        LoginActivity login = host.waitFor(LoginActivity.class, 20000);
        login.findViewById(R.id.skip_button).performClick();
        BaseActivity base = host.waitFor(BaseActivity.class, 20000);
        host.run(1000);
        assertEquals(null, dialog(base, "ChooseSubscriptionDlg"));

        String appId = dictionary("APP_ID");
        AppHost.server().expire(appId);
        host.launch(MainActivity.class);
        BaseActivity again = host.waitFor(BaseActivity.class, 20000);
        until(() -> dialog(again, "ChooseSubscriptionDlg") != null, 10000);
        DialogFragment choose = dialog(again, "ChooseSubscriptionDlg");
        assertFalse("the choice is required", choose.isCancelable());
        assertTrue(prefs().getBooleanValueByKey("acc_is_expired"));

        choose.requireView().findViewById(R.id.choose_free_subscriptions_button).performClick();
        until(() -> host.current() != again && host.current() instanceof BaseActivity, 20000);
        assertEquals("LIMITED", prefs().getStringValueByKey("acc_subscription_type"));
        assertFalse(prefs().getBooleanValueByKey("acc_is_expired"));
        host.run(1000);
        assertEquals(null, dialog((FragmentActivity) host.current(), "ChooseSubscriptionDlg"));
    }

    @Test
    public void theLimitedPlanAllowsFiveTranslationsThenShowsTheLimitDialog() throws Exception {
        host.launch(MainActivity.class);
        host.waitFor(LoginActivity.class, 20000).findViewById(R.id.skip_button).performClick();
        host.waitFor(BaseActivity.class, 20000);
        host.run(1000);
        String appId = dictionary("APP_ID");
        String secret = dictionary("APP_SECRET");
        assertEquals(200, signedCall("api/languagesProfiles/save", "{\"items\":[{\"languageProfileId\":\""
                + UUID.randomUUID() + "\",\"languageFromId\":1,\"languageToId\":2,\"fullName\":\"English\","
                + "\"isDefault\":true}]}", appId, secret));
        // The free-with-ads plan, chosen on another install, reaches this version as the limited one.
        assertEquals(200, signedCall("api/account/setAdSubscription", "{}", appId, secret));
        host.launch(MainActivity.class);
        BaseActivity base = host.waitFor(BaseActivity.class, 20000);
        host.run(2000);
        assertEquals("LIMITED", prefs().getStringValueByKey("acc_subscription_type"));

        int presses = 0;
        while (dialog(base, "LimitReachedDialogFragment") == null && presses < 8) {
            ((EditText) base.findViewById(R.id.base_edit)).setText("cat" + presses);
            ((EditText) base.findViewById(R.id.translate_edit)).setText("");
            base.findViewById(R.id.translate_btn).performClick();
            presses++;
            host.run(500);
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown != null && shown.isShowing() && dialog(base, "LimitReachedDialogFragment") == null) {
                shown.dismiss();
                host.run(100);
            }
        }
        assertEquals(host.screen(), 6, presses);
        assertTrue(base.getSharedPreferences("AdsHelper", 0).getAll().toString(), dialog(base, "native") == null);
    }

    // The program, as a user drives it

    private static int signedCall(String path, String body, String appId, String secret) throws Exception {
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
        return c.getResponseCode();
    }

    private static String hex(String algorithm, String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static SharedPreferencesHelper prefs() {
        return new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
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
}
