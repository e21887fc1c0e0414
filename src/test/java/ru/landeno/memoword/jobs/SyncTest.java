package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.MyFirebaseInstanceIDService;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.model.dbmodel.DictionaryEntity;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.LoginActivity;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/**
 * J33 sync both ways and J34 push-token registration. "Another install" of the same account is the
 * server's HTTP interface called with this install's APP_ID and APP_SECRET, signed as the app signs.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void twoInstallsOfOneAccountSeeEachOthersCardsAfterSyncing() throws Exception {
        startAsGuest();
        // This install makes its first language profile on the device, in the first-profile screen.
        BaseActivity base = (BaseActivity) host.current();
        until(() -> firstProfileScreen(base) != null, 10000);
        View screen = firstProfileScreen(base).requireView();
        pickLanguage(screen, R.id.base_layout, 1);
        pickLanguage(screen, R.id.learn_layout, 0);
        screen.findViewById(R.id.start_btn).performClick();
        until(() -> new LangProfileDBHelper(app(), LangProfileModel.class).getCurrentProfile() != null, 10000);
        String profileId = new LangProfileDBHelper(app(), LangProfileModel.class).getCurrentProfile().getLanguageProfileId();
        // The other install of the account sees it on the server, with its lists.
        until(() -> contains(call("/api/languagesProfiles/list", new JsonObject()), profileId), 20000);
        JsonArray lists = call("/api/memoLists/list", new JsonObject()).getAsJsonArray();
        assertTrue(lists.size() > 0);
        String listId = lists.get(0).getAsJsonObject().get("memoListId").getAsString();
        assertEquals(profileId, lists.get(0).getAsJsonObject().get("languageProfileId").getAsString());

        // The other install saves a card to that list; this install gets it on its next sync.
        String cardId = UUID.randomUUID().toString();
        otherInstallSavesCard(listId, cardId, "дом", "house", now(), true);
        syncFromSplash();
        until(() -> localCard(cardId) != null, 20000);
        assertEquals("house", localCard(cardId).getTextTo());

        // A fresh install state of the same account (local data cleared as on login) gets the
        // profile and the card back from the server.
        new ClearDBHelper(app()).clear();
        assertNull(localCard(cardId));
        syncFromSplash();
        until(() -> localCard(cardId) != null, 20000);
        assertEquals(profileId, new LangProfileDBHelper(app(), LangProfileModel.class).getCurrentProfile().getLanguageProfileId());
    }

    @Test
    public void aNewerServerRowReplacesTheLocalOneAnOlderOneDoesNotAnInactiveOneHidesItAndAPlanChangeIsFollowed() throws Exception {
        startAsGuest();
        String profileId = UUID.randomUUID().toString();
        String listId = UUID.randomUUID().toString();
        String cardId = UUID.randomUUID().toString();
        long t = now();
        otherInstallSaves(profileId, listId, cardId, "cat", "кошка", t, true);
        syncFromSplash();
        until(() -> localCard(cardId) != null, 20000);

        otherInstallSavesCard(listId, cardId, "cat", "кот (older)", t - 3600_000L, true);
        ShadowLog.clear();
        syncFromSplash();
        until(() -> ShadowLog.getLogsForTag("test5").stream().anyMatch(l -> l.msg.equals("SaveCards")), 20000);
        assertEquals("кошка", localCard(cardId).getTextTo());

        otherInstallSavesCard(listId, cardId, "cat", "кот", t + 60_000L, true);
        syncFromSplash();
        until(() -> "кот".equals(localCard(cardId).getTextTo()), 20000);

        otherInstallSavesCard(listId, cardId, "cat", "кот", t + 120_000L, false);
        syncFromSplash();
        until(() -> !localCard(cardId).getIsActive(), 20000);
        MemoCardDBHelper cards = new MemoCardDBHelper(app(), MemoCardModel.class);
        assertTrue(cards.getAllCards(true).stream().noneMatch(c -> cardId.equals(c.getMemoCardId())));

        // The other install switches the account to the free limited plan; this one follows it.
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(app());
        assertEquals("TRIAL", prefs.getStringValueByKey("acc_subscription_type"));
        call("/api/account/setLimitedSubscription", new JsonObject());
        syncFromSplash();
        until(() -> "LIMITED".equals(prefs.getStringValueByKey("acc_subscription_type")), 20000);
    }

    @Test
    public void aTokenRefreshRegistersTheDeviceWithTheServer() throws Exception {
        startAsGuest();
        host.run(3000);
        ShadowLog.clear();
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        service.onTokenRefresh();
        until(() -> ShadowLog.getLogsForTag("RegistrationToServer").stream().anyMatch(l -> l.msg.equals("code is 200")),
                10000);
    }

    // The program, as a user drives it

    private void startAsGuest() {
        host.launch(MainActivity.class);
        LoginActivity login = host.waitFor(LoginActivity.class, 20000);
        login.findViewById(R.id.skip_button).performClick();
        host.waitFor(BaseActivity.class, 20000);
    }

    private static DialogFragment firstProfileScreen(BaseActivity base) {
        DialogFragment f = (DialogFragment) base.getSupportFragmentManager()
                .findFragmentByTag("FirstCreateLanguageProfileFragment");
        return f != null && f.getView() != null ? f : null;
    }

    /** Opens a language picker, taps the language at the given row and applies it. */
    private void pickLanguage(View screen, int pickerId, int row) {
        screen.findViewById(pickerId).performClick();
        host.run(500);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView languages = picker.findViewById(R.id.recycler_view);
        languages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        languages.layout(0, 0, 1000, 2000);
        languages.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.all).performClick();
        host.run(200);
        picker.findViewById(R.id.apply_btn).performClick();
        host.run(200);
    }

    private static boolean contains(JsonElement rows, String id) {
        return rows.toString().contains(id);
    }

    private void syncFromSplash() {
        host.launch(MainActivity.class);
        host.waitFor(BaseActivity.class, 20000);
    }

    private void until(BooleanSupplier condition, long maxMillis) {
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 50) {
            host.step();
        }
        assertTrue("not reached in " + maxMillis + " ms; the app shows " + host.screen(), condition.getAsBoolean());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static MemoCardModel localCard(String id) {
        return new MemoCardDBHelper(app(), MemoCardModel.class).getCardById(id);
    }

    // The other install: the server's HTTP interface, signed with this account's credentials

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String iso(long millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.ofEpochMilli(millis));
    }

    private void otherInstallSaves(String profileId, String listId, String cardId, String from, String to,
                                   long updated, boolean active) throws IOException {
        JsonObject profile = new JsonObject();
        profile.addProperty("languageProfileId", profileId);
        profile.addProperty("languageFromId", 2);
        profile.addProperty("languageToId", 1);
        profile.addProperty("fullName", "Russian - English");
        profile.addProperty("isDefault", true);
        profile.addProperty("isActive", true);
        profile.addProperty("insertDate", iso(updated));
        profile.addProperty("updateDate", iso(updated));
        saveItems("/api/languagesProfiles/save", profile);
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
        saveItems("/api/memoLists/save", list);
        otherInstallSavesCard(listId, cardId, from, to, updated, active);
    }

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
        saveItems("/api/memoCards/save", card);
        JsonObject link = new JsonObject();
        link.addProperty("memoCardListId", listId + "-" + cardId);
        link.addProperty("memoListId", listId);
        link.addProperty("memoCardId", cardId);
        link.addProperty("orderNumber", 1);
        link.addProperty("isActive", active);
        link.addProperty("insertDate", iso(updated));
        link.addProperty("updateDate", iso(updated));
        saveItems("/api/memoCardsLists/save", link);
    }

    private void saveItems(String path, JsonObject item) throws IOException {
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject body = new JsonObject();
        body.add("items", items);
        call(path, body);
    }

    private static String dictionary(String key) {
        DictionaryEntity e = new DictionaryDbHelper<>(app(), DictionaryEntity.class).getByKey(key);
        return e == null ? null : e.getValue();
    }

    private static JsonElement call(String path, JsonObject json) {
        try {
            return send(path, json);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static JsonElement send(String path, JsonObject json) throws IOException {
        String appId = dictionary("APP_ID");
        String secret = dictionary("APP_SECRET");
        assertNotNull("the app holds no credentials", appId);
        String body = json.toString();
        String time = String.valueOf(now());
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("memoword.server") + path.substring(1))
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-Auth-AppId", appId);
        c.setRequestProperty("X-Auth-Method", "sha512mob");
        c.setRequestProperty("X-Auth-Time", time);
        c.setRequestProperty("X-Auth-Signature", hex("SHA-512", body + hex("MD5", secret) + time));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(path, 200, c.getResponseCode());
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
