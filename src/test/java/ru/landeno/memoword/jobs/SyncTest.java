/*
 * Checks that two installs of one account stay in step through the server, and that a refreshed
 * push token is registered. The local install is the app driven under Robolectric. The other
 * install is a set of helper methods that post signed JSON to the server with this install's own
 * APP_ID and APP_SECRET. Sync is triggered by relaunching MainActivity and waiting for a
 * BaseActivity. The results are read back from the local database helpers, shared preferences or
 * the Robolectric log. The tests wait on conditions instead of fixed delays, because sync runs in
 * the background and finishes at no fixed time.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.landeno.memoword.AppData.app;
import static ru.landeno.memoword.AppData.body;
import static ru.landeno.memoword.AppData.dictionary;
import static ru.landeno.memoword.AppData.signed;
import static ru.landeno.memoword.AppHost.dialog;
import static ru.landeno.memoword.AppHost.layOut;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.MyFirebaseInstanceIDService;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/**
 * Sync both ways and push-token registration. "Another install" of the same account is the
 * server's HTTP interface called with this install's APP_ID and APP_SECRET, signed as the app signs.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Each test method gets a new instance, and so its own AppHost.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs once, before the tests of this class, so the server is in place before the first guest
     * start.
     */
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void twoInstallsOfOneAccountSeeEachOthersCardsAfterSyncing() throws Exception {
        // Starting as a guest creates the account whose credentials the other-install helpers
        // later read from the dictionary.
        host.startAsGuest();
        // This install makes its first language profile on the device, in the first-profile screen.
        BaseActivity base = (BaseActivity) host.current();
        // A new account has no language profile, so the app shows the first-profile screen as a
        // dialog fragment; the test waits for it to attach.
        host.until(() -> dialog(base, "FirstCreateLanguageProfileFragment") != null, 10000);
        View screen = dialog(base, "FirstCreateLanguageProfileFragment").requireView();
        // Picks row 1 in the base-language picker and row 0 in the learn-language picker.
        pickLanguage(screen, R.id.base_layout, 1);
        pickLanguage(screen, R.id.learn_layout, 0);
        screen.findViewById(R.id.start_btn).performClick();
        // The profile id is read only after the database reports a current profile; reading it
        // earlier would get null.
        host.until(() -> new LangProfileDBHelper(app(), LangProfileModel.class).getCurrentProfile() != null, 10000);
        String profileId = new LangProfileDBHelper(app(), LangProfileModel.class).getCurrentProfile().getLanguageProfileId();
        // The other install of the account sees it on the server, with its lists.
        host.until(() -> contains(call("api/languagesProfiles/list", new JsonObject()), profileId), 20000);
        JsonArray lists = call("api/memoLists/list", new JsonObject()).getAsJsonArray();
        assertTrue(lists.size() > 0);
        String listId = lists.get(0).getAsJsonObject().get("memoListId").getAsString();
        // The first list on the server must belong to this profile, showing that lists were
        // uploaded along with their profile.
        assertEquals(profileId, lists.get(0).getAsJsonObject().get("languageProfileId").getAsString());

        // The other install saves a card to that list; this install gets it on its next sync.
        String cardId = UUID.randomUUID().toString();
        otherInstallSavesCard(listId, cardId, "дом", "house", now(), true);
        // The card only reaches this install on its next sync, which the relaunch starts.
        syncFromSplash();
        host.until(() -> localCard(cardId) != null, 20000);
        assertEquals("house", localCard(cardId).getTextTo());

        // A fresh install state of the same account (local data cleared as on login) gets the
        // profile and the card back from the server.
        new ClearDBHelper(app()).clear();
        assertNull(localCard(cardId));
        syncFromSplash();
        host.until(() -> localCard(cardId) != null, 20000);
        // After the restore, the current profile is again the one made on the device, so profiles
        // come back from the server along with cards.
        assertEquals(profileId, new LangProfileDBHelper(app(), LangProfileModel.class).getCurrentProfile().getLanguageProfileId());
    }

    @Test
    public void aNewerServerRowReplacesTheLocalOneAnOlderOneDoesNotAnInactiveOneHidesItAndAPlanChangeIsFollowed() throws Exception {
        host.startAsGuest();
        String profileId = UUID.randomUUID().toString();
        String listId = UUID.randomUUID().toString();
        String cardId = UUID.randomUUID().toString();
        // t is the base update time: rows saved later use t minus one hour, t plus one minute and
        // t plus two minutes, to test which side's row wins.
        long t = now();
        otherInstallSaves(profileId, listId, cardId, "cat", "кошка", t, true);
        syncFromSplash();
        host.until(() -> localCard(cardId) != null, 20000);

        // The same card is re-sent with an updateDate one hour older and a different translation.
        otherInstallSavesCard(listId, cardId, "cat", "кот (older)", t - 3600_000L, true);
        // Clearing the log means the wait below only matches a SaveCards entry written by this
        // sync, so the check on the kept text runs after the older row has been handled.
        ShadowLog.clear();
        syncFromSplash();
        host.until(() -> ShadowLog.getLogsForTag("test5").stream().anyMatch(l -> l.msg.equals("SaveCards")), 20000);
        // The older server row is ignored, so the local card keeps the first translation.
        assertEquals("кошка", localCard(cardId).getTextTo());

        // With an updateDate one minute after t, the server row is newer and replaces the local
        // text.
        otherInstallSavesCard(listId, cardId, "cat", "кот", t + 60_000L, true);
        syncFromSplash();
        host.until(() -> "кот".equals(localCard(cardId).getTextTo()), 20000);

        // The card and its list link are re-sent two minutes after t with isActive false.
        otherInstallSavesCard(listId, cardId, "cat", "кот", t + 120_000L, false);
        syncFromSplash();
        host.until(() -> !localCard(cardId).getIsActive(), 20000);
        MemoCardDBHelper cards = new MemoCardDBHelper(app(), MemoCardModel.class);
        // Once inactive, the card no longer appears in what getAllCards(true) returns.
        assertTrue(cards.getAllCards(true).stream().noneMatch(c -> cardId.equals(c.getMemoCardId())));

        // The other install switches the account to the free limited plan; this one follows it.
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(app());
        // A new guest account starts on TRIAL, so the later LIMITED value can only come from the
        // plan change below.
        assertEquals("TRIAL", prefs.getStringValueByKey("acc_subscription_type"));
        // The plan is changed by the other install only; this install learns of it through sync.
        call("api/account/setLimitedSubscription", new JsonObject());
        syncFromSplash();
        host.until(() -> "LIMITED".equals(prefs.getStringValueByKey("acc_subscription_type")), 20000);
    }

    @Test
    public void aTokenRefreshRegistersTheDeviceWithTheServer() throws Exception {
        host.startAsGuest();
        // Lets startup traffic finish, so the log cleared next holds only the registration that
        // follows.
        host.run(3000);
        ShadowLog.clear();
        // Robolectric builds and creates the service outside any running app flow, so
        // onTokenRefresh can be called directly.
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        service.onTokenRefresh();
        // Registration succeeded once the service logs "code is 200" under the
        // RegistrationToServer tag.
        host.until(() -> ShadowLog.getLogsForTag("RegistrationToServer").stream().anyMatch(l -> l.msg.equals("code is 200")),
                10000);
    }

    // The program, as a user drives it

    /** Opens a language picker, taps the language at the given row and applies it. */
    private void pickLanguage(View screen, int pickerId, int row) {
        screen.findViewById(pickerId).performClick();
        host.run(500);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView languages = picker.findViewById(R.id.recycler_view);
        // The list has to be laid out first, because findViewHolderForAdapterPosition returns null
        // for a row with no bound view holder.
        layOut(languages);
        // The click goes to the row's R.id.all view; the choice takes effect only after apply is
        // pressed below.
        languages.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.all).performClick();
        host.run(200);
        picker.findViewById(R.id.apply_btn).performClick();
        // Each step runs the UI for a short time so the click handlers and dialog changes complete
        // before the next step.
        host.run(200);
    }

    /**
     * Matches the id as a substring anywhere in the serialized JSON, so the row's shape doesn't
     * matter.
     */
    private static boolean contains(JsonElement rows, String id) {
        return rows.toString().contains(id);
    }

    /**
     * Relaunching MainActivity is how these tests trigger a sync; the method returns once a
     * BaseActivity is up, not when sync is done.
     */
    private void syncFromSplash() {
        host.launch(MainActivity.class);
        host.waitFor(BaseActivity.class, 20000);
    }

    /**
     * Returns null when the card isn't in the local database, as the assertNull after the clear
     * expects.
     */
    private static MemoCardModel localCard(String id) {
        return new MemoCardDBHelper(app(), MemoCardModel.class).getCardById(id);
    }

    // The other install: the server's HTTP interface, signed with this account's credentials

    private static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Formats milliseconds as UTC with three fractional digits and a literal Z, the form the
     * update dates are sent in; for example, 1500 ms past a whole minute ends in ":01.500Z".
     */
    private static String iso(long millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.ofEpochMilli(millis));
    }

    /**
     * Saves a profile, a list under it and one card in that list, all stamped with the same insert
     * and update time; the profile and list are always active, and only the card and its link take
     * the active flag.
     */
    private void otherInstallSaves(String profileId, String listId, String cardId, String from, String to,
                                   long updated, boolean active) throws IOException {
        JsonObject profile = new JsonObject();
        profile.addProperty("languageProfileId", profileId);
        // The profile, list and card all use language 2 to language 1.
        profile.addProperty("languageFromId", 2);
        profile.addProperty("languageToId", 1);
        profile.addProperty("fullName", "Russian - English");
        profile.addProperty("isDefault", true);
        profile.addProperty("isActive", true);
        profile.addProperty("insertDate", iso(updated));
        profile.addProperty("updateDate", iso(updated));
        saveItems("api/languagesProfiles/save", profile);
        JsonObject list = new JsonObject();
        list.addProperty("memoListId", listId);
        list.addProperty("languageProfileId", profileId);
        list.addProperty("languageFromId", 2);
        list.addProperty("languageToId", 1);
        list.addProperty("fullName", "From the other install");
        list.addProperty("isPublic", false);
        list.addProperty("isDefault", false);
        list.addProperty("isActive", true);
        list.addProperty("insertDate", iso(updated));
        list.addProperty("updateDate", iso(updated));
        saveItems("api/memoLists/save", list);
        otherInstallSavesCard(listId, cardId, from, to, updated, active);
    }

    /**
     * Saves a card and the link row that places it in a list; both carry the same active flag and
     * time, so deactivating hides the card in the list too.
     */
    private void otherInstallSavesCard(String listId, String cardId, String from, String to, long updated,
                                       boolean active) throws IOException {
        JsonObject card = new JsonObject();
        card.addProperty("memoCardId", cardId);
        card.addProperty("languageFromId", 2);
        card.addProperty("languageToId", 1);
        card.addProperty("partOfSpeechId", 8);
        card.addProperty("textFrom", from);
        card.addProperty("textTo", to);
        card.addProperty("note", "");
        card.addProperty("sourceTypeId", 551);
        card.addProperty("isActive", active);
        card.addProperty("insertDate", iso(updated));
        card.addProperty("updateDate", iso(updated));
        saveItems("api/memoCards/save", card);
        JsonObject link = new JsonObject();
        // The link id is built from the list id and card id, so re-saving the same card to the
        // same list overwrites one link instead of adding another.
        link.addProperty("memoCardListId", listId + "-" + cardId);
        link.addProperty("memoListId", listId);
        link.addProperty("memoCardId", cardId);
        link.addProperty("orderNumber", 1);
        link.addProperty("isActive", active);
        link.addProperty("insertDate", iso(updated));
        link.addProperty("updateDate", iso(updated));
        saveItems("api/memoCardsLists/save", link);
    }

    /**
     * Wraps one row in the {"items":[...]} shape that the save endpoints take; the response body
     * is not checked.
     */
    private void saveItems(String path, JsonObject item) throws IOException {
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject body = new JsonObject();
        body.add("items", items);
        call(path, body);
    }

    /**
     * Posts the JSON signed with this install's credentials and parses the reply as JSON.
     */
    private static JsonElement call(String path, JsonObject json) {
        try {
            return JsonParser.parseString(body(signed(path, json.toString(), dictionary("APP_ID"), dictionary("APP_SECRET"))));
        } catch (IOException e) {
            // Wrapping the IOException as unchecked lets call be used inside the polling lambdas
            // without a catch or throws clause.
            throw new java.io.UncheckedIOException(e);
        }
    }
}
