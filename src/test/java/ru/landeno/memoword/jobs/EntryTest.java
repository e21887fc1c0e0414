/*
 * Drives the app's entry paths end to end under Robolectric. Each test builds a fresh AppHost,
 * launches MainActivity, waits for the screen it expects, taps views by id, and lets the app's
 * clock run through host.run, host.step and the local until helper. Results are checked in three
 * places: the stored preferences and dictionary, the local database helpers, and what the server
 * reports through AppHost.server(), AppData.answer and uiActionTypes. toLogin and toIntro are the
 * shared starting paths. The intro is reached through the guest link on the login screen, so every
 * intro test begins with an anonymous account.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.landeno.memoword.AppData.answer;
import static ru.landeno.memoword.AppData.app;
import static ru.landeno.memoword.AppData.body;
import static ru.landeno.memoword.AppData.dictionary;
import static ru.landeno.memoword.AppData.post;
import static ru.landeno.memoword.AppData.prefs;
import static ru.landeno.memoword.AppData.signed;
import static ru.landeno.memoword.AppHost.allTexts;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MarketReceiptModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.CheckActivity;
import ru.landeno.memoword.ui.IntroActivity;
import ru.landeno.memoword.ui.LoginActivity;

/**
 * The ways into the app: splash, sign-in by e-mail, guest start, promo code, intro, first language
 * profile and the connectivity receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    /**
     * Called once before any test in the class runs. The tests reach the same accessor again to
     * read issued confirmation codes and the action types recorded for each account.
     */
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void theSplashSeedsSettingsStoresServerTimeResendsReceiptsAndStartsTheSyncs() throws Exception {
        // An e-mail that was never confirmed: the credentials of account/create are stored, but the
        // main screen was never reached, so the splash still leads to the login screen.
        JsonObject account = JsonParser.parseString(body(post("api/account/create", "{}", Map.of()))).getAsJsonObject();
        dictionary().set("APP_ID", account.get("appId").getAsString());
        dictionary().set("APP_SECRET", account.get("appSecret").getAsString());
        // Seeded as a bare time. After the splash it reads back as "08:30_100", so the splash
        // rewrites the value that already exists rather than putting a default in its place.
        dictionary().set("time_value_text", "08:30");
        // Set to false before launch so the assertion at the end can show that seeding leaves a
        // key that already exists alone.
        prefs().saveBooleanValueByKey("is_first_tts", false);
        MarketReceiptDBHelper receipts = new MarketReceiptDBHelper(app(), MarketReceiptModel.class);
        // A receipt already in the database before launch. The splash sends it, and the test then
        // expects one counted attempt with the receipt still active.
        receipts.saveReceipt("stored-token", true, null, "subscription.1month", new Date());

        AppHost host = new AppHost();
        host.launch(MainActivity.class);
        host.waitFor(LoginActivity.class, 20000);
        LanguageDBHelper languages = new LanguageDBHelper(app(), LanguageModel.class);
        // Reaching LoginActivity does not end startup: settings and syncs carry on. The test keeps
        // stepping, for at most 10000 ms of app clock, until both the subscription key and the
        // stored languages appear. The assertions below report it if they never do.
        until(host, 10000, () -> prefs().containsKey("acc_subscription_type") && !languages.getAll().isEmpty());

        assertTrue(prefs().getBooleanValueByKey("is_first_translate", false));
        assertFalse("a flag already set stays", prefs().getBooleanValueByKey("is_first_tts", true));
        assertTrue(prefs().containsKey("count_translation_swipe"));
        assertEquals(-1L, prefs().getLongValueByKey("part_of_speech_position"));
        assertEquals("08:30_100", dictionary().getStringSetting("time_value_text", ""));
        // Both version keys hold JSON that contains the same version string, so in this setup the
        // current and latest versions agree.
        assertTrue(prefs().getStringValueByKey("current_version_json").contains("7.7.2"));
        assertTrue(prefs().getStringValueByKey("latest_version_json").contains("7.7.2"));
        assertNotNull(prefs().getStringValueByKey("SERVER_TIME"));
        assertTrue(prefs().containsKey("SERVER_TIME_DIFF"));
        MarketReceiptModel receipt = receipts.getByToken("stored-token");
        assertEquals("the stored receipt was sent once", 1, receipt.getAttemptsCount());
        assertTrue("the server grants nothing for it, so it stays to be sent again", receipt.getIsActive());
        assertFalse("the dictionaries sync stored the languages", languages.getAll().isEmpty());
        assertTrue("the quick sync read the account", prefs().containsKey("acc_subscription_type"));
    }

    @Test
    public void signingInByEmailRefusesBadAddressesAndAWrongCodeAndConfirmsTheIssuedOne() throws Exception {
        AppHost host = new AppHost();
        LoginActivity login = toLogin(host);
        login.findViewById(R.id.login_container).performClick();
        EditText email = login.findViewById(R.id.email_editText);
        // Each bad input must raise the invalid_email toast and leave LoginActivity current. The
        // toast log is reset on each pass so a toast left over from the previous address cannot
        // satisfy the check.
        for (String bad : new String[] {"", "anna@", "not an address"}) {
            ShadowToast.reset();
            email.setText(bad);
            login.findViewById(R.id.enter_button).performClick();
            host.run(300);
            assertEquals(login.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
            assertSame(login, host.current());
        }

        // nanoTime makes the address new on every run, so no earlier test has used it.
        String address = "anna" + System.nanoTime() + "@example.org";
        email.setText(address);
        login.findViewById(R.id.enter_button).performClick();
        CheckActivity check = host.waitFor(CheckActivity.class, 10000);
        assertEquals(address, ((TextView) check.findViewById(R.id.email_text)).getText().toString());
        // The code is read straight from the server side, where the user would read it from the
        // mail.
        String issued = AppHost.server().confirmationCode(address);
        assertNotNull(issued);

        EditText code = check.findViewById(R.id.check_code_editText);
        // Types a code that can never equal the issued one. If the issued code is "000000", the
        // test types "111111"; otherwise it types "000000".
        code.setText(issued.equals("000000") ? "111111" : "000000");
        check.findViewById(R.id.check_enter_button).performClick();
        String wrongCode = check.getString(R.string.dialog_check_unsuccessful_1);
        // Looks for the refusal text anywhere in the latest dialog's view tree, stepping for up to
        // 5000 ms. If it never appears, the asserts below fail.
        until(host, 5000, () -> allTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(wrongCode));
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        assertTrue(allTexts(refusal.getWindow().getDecorView()).contains(wrongCode));
        TextView refusalText = refusal.findViewById(R.id.info_text_1);
        // The mask keeps only the horizontal bits together with the relative flag. A view laid out
        // as START|CENTER_VERTICAL still yields START, while a plain LEFT would not pass.
        assertEquals(Gravity.START, refusalText.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        refusal.dismiss();
        assertSame(check, host.current());

        ShadowToast.reset();
        // text_recheck asks for a new code. Its toast can come after a server round trip, so the
        // test waits for any toast before it compares the text.
        check.findViewById(R.id.text_recheck).performClick();
        until(host, 5000, () -> ShadowToast.getLatestToast() != null);
        assertEquals(check.getString(R.string.resend_code), ShadowToast.getTextOfLatestToast());

        // The code is read again after the resend, since the resend may have replaced it. The code
        // issued at this moment is the one that must open the intro.
        code.setText(AppHost.server().confirmationCode(address));
        check.findViewById(R.id.check_enter_button).performClick();
        host.waitFor(IntroActivity.class, 30000);
        assertEquals(address, dictionary().getByKey("mail").getValue());
        assertNotNull(dictionary().getByKey("APP_ID"));
    }

    @Test
    public void theGuestLinkCreatesAnAnonymousAccountAndOpensTheIntro() throws Exception {
        AppHost host = new AppHost();
        // The guest link sits on the login screen itself and is tapped with no form opened, unlike
        // the guest button test that follows.
        LoginActivity login = toLogin(host);
        login.findViewById(R.id.skip_text).performClick();
        host.waitFor(IntroActivity.class, 10000);
        assertNotNull(dictionary().getByKey("APP_SECRET"));
        // The link records no action type for the new account. The guest button in the next test
        // records exactly one, 821.
        assertTrue(AppHost.server().uiActionTypes(dictionary("APP_ID")).isEmpty());
    }

    @Test
    public void theGuestButtonCreatesAnAnonymousAccountAndOpensTheMainScreen() throws Exception {
        AppHost host = new AppHost();
        LoginActivity login = toLogin(host);
        // login_container is tapped before skip_button, the same order the e-mail test uses to
        // reach the form.
        login.findViewById(R.id.login_container).performClick();
        login.findViewById(R.id.skip_button).performClick();
        host.waitFor(BaseActivity.class, 20000);
        assertNotNull(dictionary().getByKey("APP_SECRET"));
        assertEquals(List.of(821), AppHost.server().uiActionTypes(dictionary("APP_ID")));
    }

    @Test
    public void aPromoCodeTheServerDoesNotHoldIsRefusedAndTheLoginScreenStays() throws Exception {
        AppHost host = new AppHost();
        LoginActivity login = toLogin(host);
        login.findViewById(R.id.login_container).performClick();
        login.findViewById(R.id.enter_promo_btn).performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        EditText field = promo.findViewById(R.id.promo_editText);

        ShadowToast.reset();
        // A two-letter code draws the enter_promo_code toast after only 300 ms of run time.
        field.setText("AB");
        promo.findViewById(R.id.send_button_logout).performClick();
        host.run(300);
        assertEquals(login.getString(R.string.enter_promo_code), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A well-formed code the server does not hold. The test waits for the first toast, then
        // runs another 1000 ms so that any later toast replaces it before the text is compared.
        field.setText("SPRING2024");
        promo.findViewById(R.id.send_button_logout).performClick();
        until(host, 5000, () -> ShadowToast.getLatestToast() != null);
        host.run(1000);
        assertEquals(login.getString(R.string.promo_code_invalid_warning), ShadowToast.getTextOfLatestToast());
        assertSame(login, host.current());
        // Across both tries, the account ends with exactly one recorded action type, 829.
        assertEquals(List.of(829), AppHost.server().uiActionTypes(dictionary("APP_ID")));
    }

    @Test
    public void theIntroMarksItsPageAndLeadsANewUserToTheFirstLanguageProfile() throws Exception {
        AppHost host = new AppHost();
        IntroActivity intro = toIntro(host);
        assertEquals(1L, prefs().getLongValueByKey("IS_EMAIL_ACTIVITY_VISIBLE"));
        View next = intro.findViewById(R.id.intro_btn_next);
        // The next button is disabled on arrival and enabled after 4500 ms of app clock, so every
        // intro test runs that long before tapping it.
        assertFalse(next.isEnabled());
        host.run(4500);
        assertTrue(next.isEnabled());
        next.performClick();
        // With no profile on the account, next opens the dialog fragment that firstProfileDialog
        // finds by tag on the intro's fragment manager.
        until(host, 5000, () -> firstProfileDialog(intro) != null);
        assertNotNull(firstProfileDialog(intro));
        assertEquals(List.of(824), AppHost.server().uiActionTypes(dictionary("APP_ID")));
    }

    @Test
    public void aUserWhoseAccountHasAProfileGoesThroughTheIntroToTheMainScreen() throws Exception {
        AppHost host = new AppHost();
        IntroActivity intro = toIntro(host);
        // Another install of the same account has saved a language profile.
        assertEquals(200, signed("api/languagesProfiles/save", "{\"items\":[{\"languageProfileId\":\"p-en-ru\","
                + "\"languageFromId\":1,\"languageToId\":2,\"fullName\":\"English\",\"isDefault\":true}]}",
                dictionary("APP_ID"), dictionary("APP_SECRET")).getResponseCode());
        // Because the account already has a profile, the first tap on next moves the pager to page
        // 1 instead of opening the profile dialog, and the button's label becomes the start
        // string.
        ViewPager pager = intro.findViewById(R.id.pager);
        TextView next = intro.findViewById(R.id.intro_btn_next);
        host.run(4500);
        next.performClick();
        until(host, 5000, () -> pager.getCurrentItem() == 1);
        assertEquals(1, pager.getCurrentItem());
        assertNull(firstProfileDialog(intro));
        assertEquals(intro.getString(R.string.start), next.getText().toString());

        host.run(4500);
        next.performClick();
        host.waitFor(BaseActivity.class, 20000);
        // The two taps leave two recorded action types in this order: 824 from the first tap, as
        // in the previous test, then 825.
        assertEquals(List.of(824, 825), AppHost.server().uiActionTypes(dictionary("APP_ID")));
    }

    @Test
    public void theFirstLanguageProfileRefusesOneLanguageTwiceAndStoresTheProfileWithItsLists() throws Exception {
        AppHost host = new AppHost();
        IntroActivity intro = toIntro(host);
        host.run(4500);
        intro.findViewById(R.id.intro_btn_next).performClick();
        until(host, 5000, () -> firstProfileDialog(intro) != null);
        host.run(1000);
        View form = firstProfileDialog(intro).getView();

        // The same language on both sides must be refused. The test expects the same-language
        // dialog, closes it with its second button, then finds no active profile stored and 828
        // among the recorded action types.
        pick(host, form, R.id.base_layout, "English");
        pick(host, form, R.id.learn_layout, "English");
        form.findViewById(R.id.start_btn).performClick();
        host.run(500);
        Dialog same = ShadowDialog.getLatestDialog();
        assertTrue(allTexts(same.getWindow().getDecorView()).contains(intro.getString(R.string.dialog_pronunciations_body_same_error)));
        same.findViewById(R.id.d_second_btn).performClick();
        host.run(1000);
        LangProfileDBHelper profiles = new LangProfileDBHelper(app(), LangProfileModel.class);
        assertTrue(profiles.getLanguageProfiles(true).isEmpty());
        assertTrue(AppHost.server().uiActionTypes(dictionary("APP_ID")).contains(828));

        // Only the learned side changes and the base stays as picked. The stored profile's from
        // and to ids are then asserted as 1 and 2.
        pick(host, form, R.id.learn_layout, "Russian");
        form.findViewById(R.id.start_btn).performClick();
        host.waitFor(BaseActivity.class, 30000);

        assertEquals(1, profiles.getLanguageProfiles(true).size());
        LangProfileModel profile = profiles.getLanguageProfiles(true).get(0);
        assertEquals(1, profile.getLanguageFromId());
        assertEquals(2, profile.getLanguageToId());
        MemoListDBHelper lists = new MemoListDBHelper(app(), MemoListModel.class);
        // The standard lists are compared as a set of card type ids, so their order and any
        // repeats do not matter.
        Set<Integer> standard = new HashSet<>();
        for (MemoListModel list : lists.getStandartListsByProfileId(profile.getLanguageProfileId())) {
            standard.add(list.getCardTypeId());
        }
        assertEquals(Set.of(751, 752, 753, 754), standard);
        // The profile also gets at least one custom list locally.
        assertFalse(lists.getCustomListsByProfileId(profile.getLanguageProfileId(), false).isEmpty());

        boolean onServer = false;
        // The |= scan sets onServer if any server profile has this id; it does not stop at the
        // first match.
        for (JsonElement p : JsonParser.parseString(answer("api/languagesProfiles/list")).getAsJsonArray()) {
            onServer |= profile.getLanguageProfileId().equals(p.getAsJsonObject().get("languageProfileId").getAsString());
        }
        assertTrue("the profile is on the server", onServer);
        Set<Integer> serverTypes = new HashSet<>();
        int serverLists = 0;
        // Counts every server list of this profile, but collects a card type only where the field
        // is present and not JSON null. A list with no type adds to the count but not to the set,
        // which is how four lists sit beside three types.
        for (JsonElement l : JsonParser.parseString(answer("api/memoLists/list")).getAsJsonArray()) {
            JsonObject list = l.getAsJsonObject();
            if (profile.getLanguageProfileId().equals(list.get("languageProfileId").getAsString())) {
                serverLists++;
                if (list.has("cardTypeId") && !list.get("cardTypeId").isJsonNull()) {
                    serverTypes.add(list.get("cardTypeId").getAsInt());
                }
            }
        }
        // All cards is a list the client builds from the others; only its stored twin stays local.
        assertEquals(Set.of(752, 753, 754), serverTypes);
        assertEquals("the initial list is on the server too", 4, serverLists);

        // With no SIM card, the device's locale (en-US) gives the account's country.
        int us = 0;
        // Each pass either takes the countryId of the entry whose fullName is "US" or keeps the
        // previous value. The last match wins, and us stays 0 if nothing matches.
        for (JsonElement c : JsonParser.parseString(answer("api/constants/listCountries")).getAsJsonArray()) {
            us = "US".equals(c.getAsJsonObject().get("fullName").getAsString()) ? c.getAsJsonObject().get("countryId").getAsInt() : us;
        }
        assertEquals(us, JsonParser.parseString(answer("api/account/getInfo")).getAsJsonObject().get("countryId").getAsInt());
    }

    @Test
    public void theConnectivityReceiverTellsTheLoginScreenWhenTheNetworkComesBack() throws Exception {
        AppHost host = new AppHost();
        LoginActivity login = toLogin(host);
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // Kept so the same network object can be restored after the offline part.
        NetworkInfo network = cm.getActiveNetworkInfo();

        ShadowToast.reset();
        // The test clears the shadow's active network and then sends CONNECTIVITY_ACTION itself,
        // so the receiver sees the loss at a point the test controls.
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(300);
        assertNull("losing the network says nothing", ShadowToast.getLatestToast());
        login.findViewById(R.id.skip_text).performClick();
        host.run(1000);
        // Offline, the guest link leaves no APP_ID stored.
        assertNull("offline, the guest link starts nothing", dictionary().getByKey("APP_ID"));

        shadowOf(cm).setActiveNetworkInfo(network);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Restoring the saved network and broadcasting again must produce the internet_enable
        // toast within 2000 ms.
        until(host, 2000, () -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.internet_enable), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The common start for every test: launch MainActivity and wait up to 20000 ms for the login
     * screen.
     */
    private static LoginActivity toLogin(AppHost host) {
        host.launch(MainActivity.class);
        return host.waitFor(LoginActivity.class, 20000);
    }

    /**
     * Reaches the intro through the guest link, so each caller starts with an anonymous account.
     */
    private static IntroActivity toIntro(AppHost host) {
        toLogin(host).findViewById(R.id.skip_text).performClick();
        return host.waitFor(IntroActivity.class, 10000);
    }

    /** Lets the app run until the condition holds, for up to maxMillis of its clock. */
    private static void until(AppHost host, long maxMillis, Callable<Boolean> done) throws Exception {
        // Checks the condition before each step and counts each step as 50 ms, so 5000 allows at
        // most 100 steps. It returns without failing when time runs out, leaving the caller's next
        // assertion to report the problem.
        for (long t = 0; t < maxMillis && !done.call(); t += 50) {
            host.step();
        }
    }

    private static DialogFragment firstProfileDialog(IntroActivity intro) {
        // Looks the dialog up by tag, so it returns null until the fragment has been added.
        return (DialogFragment) intro.getSupportFragmentManager().findFragmentByTag("FirstCreateLanguageProfileDialog");
    }

    /** Opens one side's language chooser, taps the language's row and closes the chooser. */
    private static void pick(AppHost host, View form, int side, String language) {
        form.findViewById(side).performClick();
        host.run(200);
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView rows = chooser.findViewById(R.id.recycler_view);
        View row = null;
        // Scans only the rows currently attached to the RecyclerView and stops at the first one
        // whose text holds the language between a space and " (". For example, "English" matches a
        // row reading "... English (...)". A row that is not attached is not found, and the
        // assertion below fails.
        for (int i = 0; i < rows.getChildCount() && row == null; i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.texts)).getText().toString().contains(" " + language + " (")) {
                row = rows.getChildAt(i);
            }
        }
        assertNotNull(language + " is listed", row);
        row.performClick();
        chooser.findViewById(R.id.apply_btn).performClick();
        host.run(200);
    }
}
