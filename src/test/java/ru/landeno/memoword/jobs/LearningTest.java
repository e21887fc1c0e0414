package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowDialog;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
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
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.LoginActivity;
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
        View learn = visible("LearnFragment").requireView();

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
        host.launch(MainActivity.class);
        LoginActivity login = host.waitFor(LoginActivity.class, 20000);
        login.findViewById(R.id.skip_button).performClick();
        host.waitFor(BaseActivity.class, 20000);
        for (int i = 0; i < 600 && visible("FirstCreateLanguageProfileFragment") == null; i++) host.step();
        Fragment first = visible("FirstCreateLanguageProfileFragment");
        host.chooseLanguage(first.requireView().findViewById(R.id.base_layout), "English");
        host.chooseLanguage(first.requireView().findViewById(R.id.learn_layout), "Russian");
        first.requireView().findViewById(R.id.start_btn).performClick();
        for (int i = 0; i < 300 && visible("FirstCreateLanguageProfileFragment") != null; i++) host.step();
        host.run(1000);
        clickInDialog(R.id.d_first_btn); // the empty-dictionary chooser: create cards
        host.run(500);
        for (String[] card : cards) {
            View main = visible("MemowordFragment").requireView();
            ((EditText) main.findViewById(R.id.base_edit)).setText(card[0]);
            ((EditText) main.findViewById(R.id.translate_edit)).setText(card[1]);
            main.findViewById(R.id.save_btn).performClick();
            host.run(300);
            if (showingDialogWith(R.id.oks_button) != null) {
                clickInDialog(R.id.oks_button); // the first-save hint, then the card is saved
            }
            host.run(700);
        }
        host.current().findViewById(R.id.action_remember).performClick();
        host.run(1000);
        return (RememberFragment) visible("RememberFragment");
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

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static Dialog showingDialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** Clicks the view of the given id in the newest showing dialog that has one. */
    private static void clickInDialog(int id) {
        Dialog d = showingDialogWith(id);
        if (d == null) {
            throw new AssertionError("no showing dialog with " + app().getResources().getResourceEntryName(id));
        }
        d.findViewById(id).performClick();
    }

    private Fragment visible(String simpleName) {
        List<Fragment> all = new ArrayList<>(((FragmentActivity) host.current()).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (f.isVisible() && f.getClass().getSimpleName().equals(simpleName)) {
                return f;
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }
}
