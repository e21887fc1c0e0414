package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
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
import java.util.Locale;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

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
import ru.landeno.memoword.ui.fragment.GuessFragment;
import ru.landeno.memoword.ui.fragment.GuessHearingFragment;
import ru.landeno.memoword.ui.fragment.LearnFragment;
import ru.landeno.memoword.ui.fragment.LearnHearingFragment;
import ru.landeno.memoword.ui.fragment.WriteFragment;
import ru.landeno.memoword.model.viewmodel.GuessViewModel;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: UIUtils.autoSizeTextView shrinks text until it fits
public class LearningModesTest {

    private static final String[][] CARDS = {{"cat", "кошка"}, {"dog", "собака"}, {"house", "дом"}, {"ice cream", "мороженое"}};

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    private final AppHost host = new AppHost();

    @Test
    public void guessModeCountsARightPickAndSendsAWrongOneToRepeat() throws Exception {
        RememberFragment remember = learnAll(startWithCards(CARDS));
        remember.requireView().findViewById(R.id.mode_guess_value_container).performClick();
        host.run(300);
        String preview = texts(showingDialogWith(R.id.save_btn).getWindow().getDecorView());
        assertTrue(preview, preview.contains("Known cards\n3\n"));
        clickInDialog(R.id.save_btn);
        host.run(1500);
        View guess = visible("GuessFragment").requireView();
        assertEquals(3, GuessFragment.SavedData.map.size());

        GuessViewModel first = GuessFragment.SavedData.map.get(GuessFragment.SavedData.position);
        String asked = first.getCard().getTextFrom();
        assertTrue(hasAction(asked, ActionTypes.VIEWING, LearnModes.GUESSING));
        int wrong = first.getAnswers().get(0).isCorrect() ? 1 : 0;
        String picked = first.getAnswers().get(wrong).getTextFrom();
        guess.findViewById(ANSWERS[wrong]).performClick(); // a wrong pick: the card and the picked one go to REPEAT
        host.run(500);
        assertEquals(1, GuessFragment.SavedData.incorrectCount);
        assertFalse(first.isAnsweredBase());
        assertTrue(linked(asked, CardListType.REPEAT));
        assertTrue(linked(picked, CardListType.REPEAT));
        assertTrue(onServer(asked, CardListType.REPEAT));

        guess.findViewById(ANSWERS[correctIndex(first)]).performClick(); // then the right one counts
        host.run(500);
        assertTrue(first.isAnsweredBase() && first.isCorrectBase());
        assertEquals(1, GuessFragment.SavedData.сorrectAnswersCount);
    }

    private static final int[] ANSWERS = {R.id.card_answer_1, R.id.card_answer_2, R.id.card_answer_3};

    private static int correctIndex(GuessViewModel model) {
        for (int i = 0; i < model.getAnswers().size(); i++) {
            if (model.getAnswers().get(i).isCorrect()) {
                return i;
            }
        }
        throw new AssertionError("no right answer");
    }

    @Test
    public void writeModeMarksARightAnswerAndShowsAWrongOneAsWrong() throws Exception {
        RememberFragment remember = learnAll(startWithCards(CARDS));
        remember.requireView().findViewById(R.id.write_value_container).performClick();
        host.run(500);
        clickInDialog(R.id.save_btn);
        host.run(1500);
        View write = visible("WriteFragment").requireView();

        MemoCardModel first = WriteFragment.SavedData.map.get(WriteFragment.SavedData.position);
        View page = page(write, first);
        ((EditText) page.findViewById(R.id.write_text)).setText(" " + first.getTextTo().toUpperCase() + " ");
        page.findViewById(R.id.check_btn).performClick(); // right, whatever the case and the spaces
        host.run(500);
        assertTrue(first.getWrittenInMode());
        assertTrue(WriteFragment.SavedData.writtenCardIds.contains(first.getMemoCardId()));
        assertTrue(hasAction(first.getTextFrom(), ActionTypes.LEARNING, LearnModes.WRITING));

        write.findViewById(R.id.right_arrow).performClick();
        host.run(1500);
        MemoCardModel second = WriteFragment.SavedData.map.get(WriteFragment.SavedData.position);
        assertFalse(second.getMemoCardId().equals(first.getMemoCardId()));
        page = page(write, second);
        ((EditText) page.findViewById(R.id.write_text)).setText("неправильно");
        page.findViewById(R.id.check_btn).performClick();
        host.run(500);
        assertFalse(second.getWrittenInMode());
        assertFalse(WriteFragment.SavedData.writtenCardIds.contains(second.getMemoCardId()));
        assertFalse(hasAction(second.getTextFrom(), ActionTypes.LEARNING, LearnModes.WRITING));
        TextView shown = page.findViewById(R.id.write_text_no_edit);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(app().getColor(R.color.dark_red), shown.getCurrentTextColor());
    }

    /** The write page of the pager that shows the given card. */
    private static View page(View write, MemoCardModel card) {
        ViewGroup pager = write.findViewById(R.id.hicvp_new);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView base = pager.getChildAt(i).findViewById(R.id.write_text_base);
            if (base != null && base.getText().toString().equals(card.getTextFrom())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for " + card.getTextFrom());
    }

    @Test
    public void learnByHearingReadsTheCardsOut() throws Exception {
        RememberFragment remember = startWithCards(CARDS);
        voicesChecked(remember);
        remember.requireView().findViewById(R.id.mode_learn_hearing_value_container).performClick();
        host.run(500);
        String preview = texts(showingDialogWith(R.id.save_btn).getWindow().getDecorView());
        assertTrue(preview, preview.contains("Cards in total\n4\n"));
        clickInDialog(R.id.save_btn);
        host.run(1500);
        View hearing = visible("LearnHearingFragment").requireView();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is bound
        host.run(300);
        List<MemoCardModel> deck = LearnHearingFragment.SavedData.map;
        assertEquals(4, deck.size());
        assertEquals(deck.get(0).getTextTo(), shadowOf(tts).getLastSpokenText()); // the first card is read out

        hearing.findViewById(R.id.right_arrow).performClick();
        host.run(1500);
        if (showingDialogWith(R.id.oks_button) != null) {
            clickInDialog(R.id.oks_button);
        }
        assertEquals(1, LearnHearingFragment.SavedData.position);
        assertEquals(deck.get(1).getTextTo(), shadowOf(tts).getLastSpokenText());
        assertTrue(hasAction(deck.get(1).getTextFrom(), ActionTypes.VIEWING, LearnModes.LEARNING_HEAR));
    }

    @Test
    public void guessByHearingReadsTheCardAndCountsARightPick() throws Exception {
        RememberFragment remember = learnAll(startWithCards(CARDS));
        voicesChecked(remember);
        remember.requireView().findViewById(R.id.hear_mode_guess_value_container).performClick();
        host.run(500);
        clickInDialog(R.id.save_btn);
        host.run(1500);
        View guess = visible("GuessHearingFragment").requireView();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        host.run(300);
        assertEquals(3, GuessHearingFragment.SavedData.map.size());
        GuessViewModel first = GuessHearingFragment.SavedData.map.get(GuessHearingFragment.SavedData.position);
        assertEquals(first.getCard().getTextTo(), shadowOf(tts).getLastSpokenText()); // the card is read out
        assertTrue(hasAction(first.getCard().getTextFrom(), ActionTypes.VIEWING, LearnModes.GUESSING_HEAR));

        guess.findViewById(ANSWERS[correctIndex(first)]).performClick();
        host.run(500);
        assertTrue(first.isAnsweredBase() && first.isCorrectBase());
        assertEquals(1, GuessHearingFragment.SavedData.сorrectAnswersCount);
        assertTrue(linked(first.getCard().getTextFrom(), CardListType.I_KNOW));
        assertFalse(linked(first.getCard().getTextFrom(), CardListType.REPEAT));
    }

    @Test
    public void autoplayOpensItsPlayerOnTheChosenCards() throws Exception {
        // Robolectric plays no sound file unless told what it holds; a device plays R.raw.* as they are.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        RememberFragment remember = startWithCards(CARDS);
        voicesChecked(remember);
        remember.requireView().findViewById(R.id.autoplay_value_container).performClick();
        host.run(500);
        String preview = texts(showingDialogWith(R.id.save_btn).getWindow().getDecorView());
        assertTrue(preview, preview.contains("Cards in total\n4\n"));
        clickInDialog(R.id.save_btn);
        host.run(1000);
        String player = texts(showingDialogWith(R.id.sb_frequency).getWindow().getDecorView());
        assertTrue(player, player.contains("Listening\n1/4\n")); // the autoplay settings and player, on the first of the four cards
    }

    /** Answers the app's voice-data check the way the platform does. */
    private void voicesChecked(RememberFragment remember) {
        Intent check = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ru"));
        // The main tab asked first; each check is answered in turn until the Remember tab's engine is made.
        for (int i = 0; i < 5; i++) {
            shadowOf(remember.requireActivity()).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
            host.run(100);
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (tts != null && shadowOf(tts).getOnInitListener() == remember) {
                shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is bound
                host.run(300);
                return;
            }
        }
        throw new AssertionError("the Remember tab made no text-to-speech engine");
    }

    /** Goes through every card in Learn mode, then back to the Remember tab. */
    private RememberFragment learnAll(RememberFragment remember) {
        remember.requireView().findViewById(R.id.mode_learn_value_container).performClick();
        host.run(300);
        clickInDialog(R.id.save_btn);
        host.run(500);
        View learn = visible("LearnFragment").requireView();
        for (int i = 0; i < 3; i++) { // "I know" on the first three cards
            learn.findViewById(R.id.up_holder).performClick();
            host.run(300);
            if (showingDialogWith(R.id.oks_button) != null) {
                clickInDialog(R.id.oks_button);
            }
            learn.findViewById(R.id.right_arrow).performClick();
            host.run(1500);
            if (showingDialogWith(R.id.oks_button) != null) {
                clickInDialog(R.id.oks_button);
            }
        }
        host.run(500);
        host.current().onBackPressed();
        host.run(1000);
        if (showingDialogWith(R.id.oks_button) != null) {
            clickInDialog(R.id.oks_button);
            host.run(500);
        }
        return (RememberFragment) visible("RememberFragment");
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
