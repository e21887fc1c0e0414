/*
 * Runs the learning modes of the remember screen: guess, write, learn by hearing, guess by hearing
 * and autoplay. Each test starts from host.startWithCards(CARDS), and some first call host.know
 * with 3, after which the preview reports three known cards. A mode is opened through its
 * container view and its preview dialog, and its state is then read from the static SavedData of
 * its fragment. Answers are checked against list links, both locally through linked and on the
 * server through onServer, and against recorded actions through hasAction. In the hearing modes,
 * the test completes text-to-speech setup itself by calling the shadow engine's init listener.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.landeno.memoword.AppData.app;
import static ru.landeno.memoword.AppData.hasAction;
import static ru.landeno.memoword.AppData.linked;
import static ru.landeno.memoword.AppData.onServer;
import static ru.landeno.memoword.AppHost.CARDS;
import static ru.landeno.memoword.AppHost.clickInDialog;
import static ru.landeno.memoword.AppHost.rightAnswer;
import static ru.landeno.memoword.AppHost.showingDialogWith;
import static ru.landeno.memoword.AppHost.text;
import static ru.landeno.memoword.AppHost.texts;
import static ru.landeno.memoword.AppHost.writePage;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.model.viewmodel.GuessViewModel;
import ru.landeno.memoword.ui.fragment.GuessFragment;
import ru.landeno.memoword.ui.fragment.GuessHearingFragment;
import ru.landeno.memoword.ui.fragment.LearnHearingFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.ui.fragment.WriteFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: UIUtils.autoSizeTextView shrinks text until it fits
public class LearningModesTest {

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    /**
     * An instance field, so JUnit builds a new AppHost for each test along with each new test
     * instance.
     */
    private final AppHost host = new AppHost();

    @Test
    public void guessModeCountsARightPickAndSendsAWrongOneToRepeat() throws Exception {
        RememberFragment remember = host.know(host.startWithCards(CARDS), 3);
        remember.requireView().findViewById(R.id.mode_guess_value_container).performClick();
        host.run(300);
        // The preview dialog is found by its save button. Its text must carry the known count,
        // three, before the mode opens.
        String preview = texts(showingDialogWith(R.id.save_btn).getWindow().getDecorView());
        assertTrue(preview, preview.contains("Known cards\n3\n"));
        clickInDialog(R.id.save_btn);
        host.run(1500);
        View guess = host.visible("GuessFragment").requireView();
        // GuessFragment keeps its deck in static SavedData: three entries, matching the three
        // known cards.
        assertEquals(3, GuessFragment.SavedData.map.size());

        GuessViewModel first = GuessFragment.SavedData.map.get(GuessFragment.SavedData.position);
        String asked = first.getCard().getTextFrom();
        assertTrue(hasAction(asked, ActionTypes.VIEWING, LearnModes.GUESSING));
        // Chooses an answer index that is surely wrong, given one correct answer among them. If
        // answer 0 is correct, index 1 is used; otherwise index 0.
        int wrong = first.getAnswers().get(0).isCorrect() ? 1 : 0;
        String picked = first.getAnswers().get(wrong).getTextFrom();
        guess.findViewById(ANSWERS[wrong]).performClick(); // a wrong pick: the card and the picked one go to REPEAT
        host.run(500);
        assertEquals(1, GuessFragment.SavedData.incorrectCount);
        // After the wrong pick the card is not yet answered, so the same card can still take the
        // right pick below.
        assertFalse(first.isAnsweredBase());
        assertTrue(linked(asked, CardListType.REPEAT));
        assertTrue(linked(picked, CardListType.REPEAT));
        assertTrue(onServer(asked, CardListType.REPEAT));

        guess.findViewById(ANSWERS[rightAnswer(first)]).performClick(); // then the right one counts
        host.run(500);
        assertTrue(first.isAnsweredBase() && first.isCorrectBase());
        assertEquals(1, GuessFragment.SavedData.сorrectAnswersCount);
    }

    /**
     * Answer views in the order of getAnswers(), so an answer index from rightAnswer or the wrong
     * pick maps straight to its view.
     */
    private static final int[] ANSWERS = {R.id.card_answer_1, R.id.card_answer_2, R.id.card_answer_3};

    @Test
    public void writeModeMarksARightAnswerAndShowsAWrongOneAsWrong() throws Exception {
        RememberFragment remember = host.know(host.startWithCards(CARDS), 3);
        View write = host.openMode(remember, R.id.write_value_container, "WriteFragment");

        MemoCardModel first = WriteFragment.SavedData.map.get(WriteFragment.SavedData.position);
        View page = writePage(write, first);
        ((EditText) page.findViewById(R.id.write_text)).setText(" " + first.getTextTo().toUpperCase() + " ");
        page.findViewById(R.id.check_btn).performClick(); // right, whatever the case and the spaces
        host.run(500);
        assertTrue(first.getWrittenInMode());
        assertTrue(WriteFragment.SavedData.writtenCardIds.contains(first.getMemoCardId()));
        assertTrue(hasAction(first.getTextFrom(), ActionTypes.LEARNING, LearnModes.WRITING));

        // Moving right must bring a different card, which the next assertion checks before the
        // second card is written.
        write.findViewById(R.id.right_arrow).performClick();
        host.run(1500);
        MemoCardModel second = WriteFragment.SavedData.map.get(WriteFragment.SavedData.position);
        assertFalse(second.getMemoCardId().equals(first.getMemoCardId()));
        page = writePage(write, second);
        ((EditText) page.findViewById(R.id.write_text)).setText("неправильно");
        page.findViewById(R.id.check_btn).performClick();
        host.run(500);
        // A wrong answer leaves the written flag, the written-id set and the WRITING action all
        // unset. The typed text is shown in dark red in the view that cannot be edited.
        assertFalse(second.getWrittenInMode());
        assertFalse(WriteFragment.SavedData.writtenCardIds.contains(second.getMemoCardId()));
        assertFalse(hasAction(second.getTextFrom(), ActionTypes.LEARNING, LearnModes.WRITING));
        TextView shown = page.findViewById(R.id.write_text_no_edit);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(app().getColor(R.color.dark_red), shown.getCurrentTextColor());

        // Editing the checked card: back on its page, the answer written and the right one stay shown.
        page.findViewById(R.id.edit_btn).performClick();
        host.run(500);
        host.visible("MemowordFragment").requireView().findViewById(R.id.save_btn).performClick();
        host.run(1000);
        // The write fragment is fetched again after the edit screen closes, and its page for the
        // second card must still show both the typed text and the right answer.
        page = writePage(host.visible("WriteFragment").requireView(), second);
        assertEquals("неправильно", text(page, R.id.write_text_no_edit));
        assertEquals(second.getTextTo(), text(page, R.id.write_text_target));
    }

    @Test
    public void withNoActiveListGuessModeSaysThereAreNotEnoughCards() throws Exception {
        RememberFragment remember = host.know(host.startWithCards(CARDS), 3);
        MemoListDBHelper lists = new MemoListDBHelper(app(), MemoListModel.class);
        String profile = new LangProfileDBHelper(app(), LangProfileModel.class).getCurrentProfile().getLanguageProfileId();
        // Deactivating every active custom list of the current profile leaves guess mode nothing
        // to draw from. The dialog with ok_btn then carries the not-enough-cards text.
        for (MemoListModel list : lists.getCustomListsByProfileId(profile, true)) { // the user's lists all gone
            list.setIsActive(false);
            lists.update(list);
        }
        remember.requireView().findViewById(R.id.mode_guess_value_container).performClick();
        host.run(300);
        String answer = texts(showingDialogWith(R.id.ok_btn).getWindow().getDecorView());
        assertTrue(answer, answer.contains(app().getString(R.string.not_enough_cards_in_the_chosen)));
    }

    @Test
    public void learnByHearingReadsTheCardsOut() throws Exception {
        RememberFragment remember = host.startWithCards(CARDS);
        host.voicesChecked(remember, "en", "ru");
        remember.requireView().findViewById(R.id.mode_learn_hearing_value_container).performClick();
        host.run(500);
        String preview = texts(showingDialogWith(R.id.save_btn).getWindow().getDecorView());
        // The preview counts all four cards, since no know call was made in this test.
        assertTrue(preview, preview.contains("Cards in total\n4\n"));
        clickInDialog(R.id.save_btn);
        host.run(1500);
        View hearing = host.visible("LearnHearingFragment").requireView();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow only keeps the init listener, so the test calls it with SUCCESS itself.
        // Spoken text is checked only after that.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is bound
        host.run(300);
        List<MemoCardModel> deck = LearnHearingFragment.SavedData.map;
        assertEquals(4, deck.size());
        // getLastSpokenText reads what the shadow engine recorded. The first card must be spoken
        // as its target text.
        assertEquals(deck.get(0).getTextTo(), shadowOf(tts).getLastSpokenText()); // the first card is read out

        hearing.findViewById(R.id.right_arrow).performClick();
        host.run(1500);
        // A dialog with oks_button may appear after moving on. It is closed only if it is shown,
        // so the test runs either way.
        if (showingDialogWith(R.id.oks_button) != null) {
            clickInDialog(R.id.oks_button);
        }
        assertEquals(1, LearnHearingFragment.SavedData.position);
        assertEquals(deck.get(1).getTextTo(), shadowOf(tts).getLastSpokenText());
        // Viewing the second card records a VIEWING action in LEARNING_HEAR mode for it.
        assertTrue(hasAction(deck.get(1).getTextFrom(), ActionTypes.VIEWING, LearnModes.LEARNING_HEAR));
    }

    @Test
    public void guessByHearingReadsTheCardAndCountsARightPick() throws Exception {
        RememberFragment remember = host.know(host.startWithCards(CARDS), 3);
        host.voicesChecked(remember, "en", "ru");
        View guess = host.openMode(remember, R.id.hear_mode_guess_value_container, "GuessHearingFragment");
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        host.run(300);
        assertEquals(3, GuessHearingFragment.SavedData.map.size());
        GuessViewModel first = GuessHearingFragment.SavedData.map.get(GuessHearingFragment.SavedData.position);
        assertEquals(first.getCard().getTextTo(), shadowOf(tts).getLastSpokenText()); // the card is read out
        assertTrue(hasAction(first.getCard().getTextFrom(), ActionTypes.VIEWING, LearnModes.GUESSING_HEAR));

        guess.findViewById(ANSWERS[rightAnswer(first)]).performClick();
        host.run(500);
        assertTrue(first.isAnsweredBase() && first.isCorrectBase());
        assertEquals(1, GuessHearingFragment.SavedData.сorrectAnswersCount);
        // A right pick here links the card to I_KNOW and not to REPEAT, unlike the wrong pick in
        // guess mode.
        assertTrue(linked(first.getCard().getTextFrom(), CardListType.I_KNOW));
        assertFalse(linked(first.getCard().getTextFrom(), CardListType.REPEAT));
    }

    @Test
    public void autoplayOpensItsPlayerOnTheChosenCards() throws Exception {
        RememberFragment remember = host.startWithCards(CARDS);
        host.voicesChecked(remember, "en", "ru");
        remember.requireView().findViewById(R.id.autoplay_value_container).performClick();
        host.run(500);
        String preview = texts(showingDialogWith(R.id.save_btn).getWindow().getDecorView());
        assertTrue(preview, preview.contains("Cards in total\n4\n"));
        clickInDialog(R.id.save_btn);
        host.run(1000);
        // The player dialog is found by its frequency slider. Its text shows position 1 of the 4
        // cards.
        String player = texts(showingDialogWith(R.id.sb_frequency).getWindow().getDecorView());
        assertTrue(player, player.contains("Listening\n1/4\n")); // the autoplay settings and player, on the first of the four cards
    }
}
