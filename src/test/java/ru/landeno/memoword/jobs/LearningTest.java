package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.landeno.memoword.AppHost.clickInDialog;
import static ru.landeno.memoword.AppHost.showingDialogWith;
import static ru.landeno.memoword.AppHost.texts;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.model.dbmodel.ActionModel;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.model.requestmodel.SimpleRequestModel;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.ui.fragment.LearnFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    private static final String[][] CARDS = {{"cat", "кошка"}, {"dog", "собака"}, {"house", "дом"}, {"ice cream", "мороженое"}};

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    private final AppHost host = new AppHost();

    @Test
    public void learnModeMarksCardsKnownAndDifficultAndUploadsTheMoves() throws Exception {
        RememberFragment remember = startWithCards(CARDS);
        remember.requireView().findViewById(R.id.mode_learn_value_container).performClick();
        host.run(300);
        String preview = texts(showingDialogWith(R.id.preview_about_details_view).getWindow().getDecorView());
        assertTrue(preview, preview.contains("Words\n3\nPhrases\n1\nCards in total\n4\n"));
        clickInDialog(R.id.save_btn);
        host.run(500);
        View learn = host.visible("LearnFragment").requireView();

        learn.findViewById(R.id.up_holder).performClick(); // "I know": the first card, cat
        host.run(300);
        clickInDialog(R.id.oks_button); // the first swipe-up hint
        assertTrue(linked("cat", CardListType.I_KNOW));
        assertTrue(hasAction("cat", ActionTypes.LEARNING, LearnModes.LEARNING));

        learn.findViewById(R.id.right_arrow).performClick(); // on to dog
        host.run(1500);
        clickInDialog(R.id.oks_button);
        assertEquals("dog", LearnFragment.SavedData.map.get(LearnFragment.SavedData.position).getTextFrom());
        assertTrue(hasAction("dog", ActionTypes.VIEWING, LearnModes.LEARNING));
        learn.findViewById(R.id.bottom_arrows).performClick(); // "repeat more often"
        host.run(500);
        clickInDialog(R.id.oks_button);
        assertTrue(linked("dog", CardListType.DIFFICULT));
        assertTrue(onServer("dog", CardListType.DIFFICULT));

        learn.findViewById(R.id.left_arrow).performClick(); // back to cat, and un-know it
        host.run(1500);
        assertEquals("cat", LearnFragment.SavedData.map.get(LearnFragment.SavedData.position).getTextFrom());
        learn.findViewById(R.id.up_holder).performClick();
        host.run(300);
        assertFalse(linked("cat", CardListType.I_KNOW));
    }

    /** Guest start, first language profile English-Russian, the given cards typed and saved on the main tab, then the Remember tab. */
    private RememberFragment startWithCards(String[][] cards) {
        host.startWithProfile();
        host.saveCards(cards);
        host.current().findViewById(R.id.action_remember).performClick();
        host.run(1000);
        return (RememberFragment) host.visible("RememberFragment");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static MemoCardModel card(String textFrom) {
        for (MemoCardModel card : new MemoCardDBHelper(app(), MemoCardModel.class).getAllCards(true)) {
            if (card.getTextFrom().equals(textFrom)) {
                return card;
            }
        }
        throw new AssertionError("no card " + textFrom);
    }

    private static String listId(CardListType type) {
        LangProfileModel profile = new LangProfileDBHelper(app(), LangProfileModel.class).getCurrentProfile();
        return new MemoListDBHelper(app(), MemoListModel.class).getByCardType(profile.getLanguageProfileId(), type).getMemoListId();
    }

    /** Whether the card has an active link to the list of that type on the device. */
    private static boolean linked(String textFrom, CardListType type) {
        String cardId = card(textFrom).getMemoCardId();
        for (CardToListModel link : new CardToListDBHelper(app(), CardToListModel.class).getCardsForList(listId(type), true)) {
            if (link.getMemoCardId().equals(cardId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasAction(String textFrom, ActionTypes type, LearnModes mode) throws SQLException {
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
    private static boolean onServer(String textFrom, CardListType type) throws IOException {
        String cardId = card(textFrom).getMemoCardId();
        String listId = listId(type);
        String json = new SimpleRequestModel().toJson();
        Request request = new Request.Builder().url(System.getProperty("memoword.server") + "api/memoCardsLists/list")
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        Request.Builder signed = request.newBuilder();
        new HeaderHelper(true, new HeaderRequestHelper(json)).getMap().forEach(signed::header);
        try (Response response = new OkHttpClient().newCall(signed.build()).execute()) {
            JsonArray links = JsonParser.parseString(response.body().string()).getAsJsonArray();
            for (JsonElement link : links) {
                if (cardId.equals(link.getAsJsonObject().get("memoCardId").getAsString())
                        && listId.equals(link.getAsJsonObject().get("memoListId").getAsString())
                        && link.getAsJsonObject().get("isActive").getAsBoolean()) {
                    return true;
                }
            }
        }
        return false;
    }
}
