package ru.landeno.memoword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static ru.landeno.memoword.server.StubServer.hex;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.model.dbmodel.ActionModel;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.DictionaryEntity;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.model.requestmodel.SimpleRequestModel;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

/** The app's local data and the replacement server's answers, as the tests read them. */
public final class AppData {

    private AppData() {
    }

    /** The app under test. */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's shared preferences. */
    public static SharedPreferencesHelper prefs() {
        return new SharedPreferencesHelper(app());
    }

    /** The app's key-value table (credentials, settings). */
    public static DictionaryDbHelper<DictionaryEntity> dictionary() {
        return new DictionaryDbHelper<>(app(), DictionaryEntity.class);
    }

    /** The value stored under the key in the app's key-value table, or null. */
    public static String dictionary(String key) {
        DictionaryEntity e = dictionary().getByKey(key);
        return e == null ? null : e.getValue();
    }

    /** The active card whose base text is the given one. */
    public static MemoCardModel card(String textFrom) {
        for (MemoCardModel card : new MemoCardDBHelper(app(), MemoCardModel.class).getAllCards(true)) {
            if (card.getTextFrom().equals(textFrom)) {
                return card;
            }
        }
        throw new AssertionError("no card " + textFrom);
    }

    /** The active list of the current profile with that name, or null. */
    public static MemoListModel listNamed(String name) {
        String profile = new LangProfileDBHelper(app(), LangProfileModel.class).getCurrentProfile().getLanguageProfileId();
        for (MemoListModel list : new MemoListDBHelper(app(), MemoListModel.class).getLists(profile, true)) {
            if (name.equals(list.getFullName())) {
                return list;
            }
        }
        return null;
    }

    /** The id of the current profile's list of that type. */
    public static String listId(CardListType type) {
        LangProfileModel profile = new LangProfileDBHelper(app(), LangProfileModel.class).getCurrentProfile();
        return new MemoListDBHelper(app(), MemoListModel.class).getByCardType(profile.getLanguageProfileId(), type).getMemoListId();
    }

    /** Whether the card has an active link to the list of that type on the device. */
    public static boolean linked(String textFrom, CardListType type) {
        String cardId = card(textFrom).getMemoCardId();
        for (CardToListModel link : new CardToListDBHelper(app(), CardToListModel.class).getCardsForList(listId(type), true)) {
            if (link.getMemoCardId().equals(cardId)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the device holds an action of that type and learning mode on the card. */
    public static boolean hasAction(String textFrom, ActionTypes type, LearnModes mode) throws SQLException {
        String cardId = card(textFrom).getMemoCardId();
        for (ActionModel action : new ActionDBHelper(app(), ActionModel.class).getAll()) {
            if (cardId.equals(action.getMemoCardId()) && action.getActionTypeId() == type.getValue()
                    && action.getLearnModeId() != null && action.getLearnModeId() == mode.getValue()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the server holds an active link of the card to the list of that type. */
    public static boolean onServer(String textFrom, CardListType type) throws IOException {
        String cardId = card(textFrom).getMemoCardId();
        String listId = listId(type);
        for (JsonElement link : JsonParser.parseString(answer("api/memoCardsLists/list")).getAsJsonArray()) {
            if (cardId.equals(link.getAsJsonObject().get("memoCardId").getAsString())
                    && listId.equals(link.getAsJsonObject().get("memoListId").getAsString())
                    && link.getAsJsonObject().get("isActive").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The server's answer (200 asserted) to the app's plain request to the path, signed as the app signs it. */
    public static String answer(String path) throws IOException {
        return body(signed(path, new SimpleRequestModel().toJson()));
    }

    /** A POST of the JSON body to the replacement server's path, signed with the app's current credentials by its own HeaderHelper. */
    public static HttpURLConnection signed(String path, String json) throws IOException {
        return post(path, json, new HeaderHelper(true, new HeaderRequestHelper(json)).getMap());
    }

    /** A POST of the JSON body, signed as the app signs (time 1) by another install holding these credentials. */
    public static HttpURLConnection signed(String path, String json, String appId, String secret) throws IOException {
        assertNotNull(secret);
        return post(path, json, Map.of("Content-Type", "application/json; charset=UTF-8", "X-Auth-AppId", appId,
                "X-Auth-Method", "sha512mob", "X-Auth-Time", "1",
                "X-Auth-Signature", hex("SHA-512", json + hex("MD5", secret) + "1")));
    }

    /** A POST of the JSON body to the replacement server's path with these headers (none: unsigned). */
    public static HttpURLConnection post(String path, String json, Map<String, String> headers) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("memoword.server") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        headers.forEach(c::setRequestProperty);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    /** The answer's body, once its status is asserted to be 200. */
    public static String body(HttpURLConnection c) throws IOException {
        assertEquals(c.getURL().getPath(), 200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
