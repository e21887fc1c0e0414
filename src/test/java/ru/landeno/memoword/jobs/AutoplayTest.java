/*
 * Drives the app under Robolectric through an AppHost and checks what autoplay and the free plan's
 * daily limits leave behind: the views, the preferences, the stored actions and the words the
 * shadowed TextToSpeech was asked to speak. Time moves only when host.run or host.until advances
 * it, so each wait sets which pauses and spoken words have happened before the next assertion.
 * openPlayer opens the player dialog from the Remember tab. shown looks up dialog fragments by
 * tag, first at activity level and then inside the player dialog's child fragments.
 * assertFreeModeNotice and closeLimit use that lookup on the limit dialog.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.landeno.memoword.AppData.hasAction;
import static ru.landeno.memoword.AppData.prefs;
import static ru.landeno.memoword.AppHost.clickInDialog;
import static ru.landeno.memoword.AppHost.dialog;
import static ru.landeno.memoword.AppHost.rightAnswer;
import static ru.landeno.memoword.AppHost.showingDialogWith;
import static ru.landeno.memoword.AppHost.text;
import static ru.landeno.memoword.AppHost.texts;
import static ru.landeno.memoword.AppHost.writePage;

import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ru.landeno.memoword.AppData;
import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.CustomViewPager;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.model.viewmodel.GuessViewModel;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.fragment.GuessHearingFragment;
import ru.landeno.memoword.ui.fragment.LearnHearingFragment;
import ru.landeno.memoword.ui.fragment.WriteFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;

/** Autoplay: its settings, playing through the cards with text-to-speech, the kept position; the free plan's daily limits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: UIUtils.autoSizeTextView shrinks text until it fits
public class AutoplayTest {

    /**
     * Ordered by the translation (дом, кошка, собака), these cards play as house, cat, dog, which
     * is the order the first test expects.
     */
    private static final String[][] CARDS = {{"cat", "кошка"}, {"dog", "собака"}, {"house", "дом"}};

    /**
     * Runs once, before any test of the class.
     */
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    /**
     * JUnit builds a new instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @Test
    public void autoplayReadsTheCardsInTheChosenOrderShowsThemBigAndResumesWhereItStopped() throws Exception {
        RememberFragment remember = host.startWithCards(CARDS);
        TextToSpeech tts = host.voicesChecked(remember, "en", "ru");
        View player = openPlayer(remember);
        // The counter reads position/total, and a fresh player starts on the first card of three.
        assertEquals("1/3", text(player, R.id.current_card_text));
        // The default pause is 2 s, which the free-plan test depends on.
        assertEquals("Every 2 s", text(player, R.id.tv_frequency));

        // Once each side, ordered by the translation (дом, кошка, собака), a 3 s pause before the translation
        ((EditText) player.findViewById(R.id.et_count_form)).setText("1");
        ((EditText) player.findViewById(R.id.et_count_to)).setText("1");
        // Ticking the translation side's checkbox makes the translation the sort key, which the
        // saved "TO" confirms after play.
        player.findViewById(R.id.holder_cbx_to).performClick();
        SeekBar pause = player.findViewById(R.id.sb_frequency);
        // One right-key step raises the seek bar's progress by one, from 2 s to 3 s; reopening the
        // player later shows progress 2 for 3 s.
        pause.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("Every 3 s", text(player, R.id.tv_frequency));
        host.run(100); // ButterKnife takes one click a frame
        player.findViewById(R.id.iv_play).performClick();
        // Pressing play stores the chosen settings: one repeat of each side, sorted by
        // translation, a 3 s pause.
        assertEquals(1, prefs().getIntValueByKey("autoplay_lang_from"));
        assertEquals(1, prefs().getIntValueByKey("autoplay_lang_to"));
        assertEquals("TO", prefs().getStringValueByKey("autoplay_sort_by"));
        assertEquals(3, prefs().getIntValueByKey("autoplay_pause_sec"));

        // At 2.5 s only the first word has been spoken, because the translation waits out the 3 s
        // pause.
        host.run(2500);
        assertEquals(List.of("house"), spoken(tts));
        // At 3.5 s in total the pause has passed and the translation follows.
        host.run(1000);
        assertEquals(List.of("house", "дом"), spoken(tts));

        // The big-text display follows the words and keeps the screen on
        player.findViewById(R.id.show_words_btn).performClick();
        host.run(600);
        // null here would mean the big-text dialog is not added or has no view yet.
        DialogFragment big = shown("showCardsAutoPlayDialog");
        assertNotNull(big);
        assertTrue((host.current().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Polls for up to 5 s until the second card's translation has been spoken.
        host.until(() -> spoken(tts).contains("кошка"), 5000);
        assertEquals("кошка", text(big.requireView(), R.id.tv_description));
        assertEquals("2/3", text(big.requireView(), R.id.current_card_text));
        // Pausing right after "кошка" must hold playback: 3 s later nothing new has been spoken.
        big.requireView().findViewById(R.id.iv_pause).performClick();
        host.run(3000);
        assertEquals(List.of("house", "дом", "cat", "кошка"), spoken(tts));
        // Only cards actually read get a VIEWING action in listening mode; "dog" was never reached
        // before the pause, so it has none.
        assertTrue(hasAction("house", ActionTypes.VIEWING, LearnModes.LISTENING));
        assertTrue(hasAction("cat", ActionTypes.VIEWING, LearnModes.LISTENING));
        assertFalse(hasAction("dog", ActionTypes.VIEWING, LearnModes.LISTENING));
        // The kept position 1 is the zero-based index of "cat", the card that the counter shows as
        // 2/3.
        assertEquals(1, JsonParser.parseString(prefs().getStringValueByKey("saved_autoplay_sets_settings"))
                .getAsJsonObject().get("currentPosition").getAsInt());

        // Stopped and opened again: the same settings, on the card where it stopped
        big.requireView().findViewById(R.id.iv_stop).performClick();
        host.run(500);
        // Stopping from the big display also closes the player dialog.
        assertNull(shown("HearingIsComingDlgFr"));
        remember.requireView().findViewById(R.id.autoplay_value_container).performClick();
        host.run(500);
        player = shown("HearingIsComingDlgFr").requireView();
        host.run(100);
        assertEquals("2/3", text(player, R.id.current_card_text));
        assertEquals("1", ((EditText) player.findViewById(R.id.et_count_to)).getText().toString());
        assertNotNull(((ImageView) player.findViewById(R.id.iv_cbx_to)).getDrawable());
        assertEquals("Every 3 s", text(player, R.id.tv_frequency));
        // Progress 2 is the stored 3 s pause shown again on the seek bar.
        assertEquals(2, ((SeekBar) player.findViewById(R.id.sb_frequency)).getProgress());
        int before = spoken(tts).size();
        player.findViewById(R.id.iv_play).performClick();
        // Playback resumes on "cat" and then moves to "dog", giving four new utterances.
        host.until(() -> spoken(tts).size() >= before + 4, 20000);
        assertEquals(List.of("cat", "кошка", "dog", "собака"), spoken(tts).subList(before, before + 4));
        host.run(3000);
        // After "собака" a further 3 s brings no more speech, so play does not wrap round to the
        // first card.
        assertEquals(before + 4, spoken(tts).size()); // the last card ends the play
    }

    @Test
    public void theFreePlanStopsTheHearingWriteAndAutoplayModesAfterThreeCardsADay() throws Exception {
        host.startWithProfile();
        host.saveCards(new String[][] {{"cat", "кошка"}, {"dog", "собака"}, {"house", "дом"}, {"sun", "солнце"}, {"tree", "дерево"}});
        // The user takes the free plan (as its dialog does); the next start reads it from the server's account info
        AppData.answer("api/account/setLimitedSubscription");
        host.launch(MainActivity.class);
        host.waitFor(BaseActivity.class, 20000);
        host.run(2000);
        assertEquals("LIMITED", prefs().getStringValueByKey("acc_subscription_type"));
        RememberFragment remember = host.openRememberTab();
        TextToSpeech tts = host.voicesChecked(remember, "en", "ru");

        // Autoplay: three cards are read, the fourth card shows the limit instead
        View player = openPlayer(remember);
        player.findViewById(R.id.iv_play).performClick();
        host.run(1500);
        // After 1.5 s only the first word is out, because the default 2 s pause precedes its
        // translation.
        assertEquals(List.of("cat"), spoken(tts)); // the 2 s pause it shows, before the translation
        host.until(() -> shown("LimitReachedDialogFragment") != null, 40000);
        assertFreeModeNotice();
        assertNull(shown("HearingIsComingDlgFr"));
        // "house" and "дом" come from the third card, so three whole cards were read before the
        // limit, and the fourth card ("sun") never was.
        assertTrue(spoken(tts).containsAll(List.of("cat", "dog", "house", "дом")));
        assertFalse(spoken(tts).contains("sun") || spoken(tts).contains("солнце"));
        closeLimit();
        // and the same day it starts with the limit
        int before = spoken(tts).size();
        // On the same day the limit dialog appears as soon as play is pressed, and nothing more is
        // spoken.
        player = openPlayer(remember);
        player.findViewById(R.id.iv_play).performClick();
        host.run(500);
        assertFreeModeNotice();
        assertEquals(before, spoken(tts).size());
        closeLimit();

        // Learn by hearing: three more cards, then the limit on the fourth
        View hearing = host.openMode(remember, R.id.mode_learn_hearing_value_container, "LearnHearingFragment");
        // Each arrow moves to the next card, and the fragment's saved position counts up 1, 2, 3.
        for (int i = 1; i <= 3; i++) {
            next(hearing);
            assertEquals(i, LearnHearingFragment.SavedData.position);
        }
        // The fourth arrow shows the limit, and the position stays on 3.
        next(hearing);
        assertFreeModeNotice();
        assertEquals(3, LearnHearingFragment.SavedData.position);
        closeLimit(); // and back to the Remember tab
        assertNotNull(host.visible("RememberFragment"));

        // Guess by hearing, on the known cards: three more answered cards, then the limit
        host.know(remember, 5);
        View guess = host.openMode(remember, R.id.hear_mode_guess_value_container, "GuessHearingFragment");
        CustomViewPager cards = guess.findViewById(R.id.hicvp_guess);
        for (int i = 1; i <= 4; i++) {
            // The card model at the current position tells which answer button is the right one.
            GuessViewModel card = GuessHearingFragment.SavedData.map.get(GuessHearingFragment.SavedData.position);
            guess.findViewById(ANSWERS[rightAnswer(card)]).performClick();
            host.run(800);
            cards.executeKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)); // the swipe on
            host.run(1000);
            // The position goes 1, 2, 3 and then stays on 3 when the limit stops the fourth swipe;
            // Math.min(i, 3) gives those values.
            assertEquals(Math.min(i, 3), GuessHearingFragment.SavedData.position);
            assertEquals("the card shown is the one answered", GuessHearingFragment.SavedData.position, cards.getCurrentItem());
        }
        assertFreeModeNotice();
        closeLimit();

        // Write: three more cards, then the limit closes the mode
        View write = host.openMode(remember, R.id.write_value_container, "WriteFragment");
        // Each round types the card's own translation, checks it and moves on; the fourth round is
        // the one the limit stops.
        for (int i = 1; i <= 4; i++) {
            MemoCardModel card = WriteFragment.SavedData.map.get(WriteFragment.SavedData.position);
            View page = writePage(write, card);
            ((EditText) page.findViewById(R.id.write_text)).setText(card.getTextTo());
            page.findViewById(R.id.check_btn).performClick();
            host.run(500);
            write.findViewById(R.id.right_arrow).performClick();
            host.run(1500);
        }
        assertFreeModeNotice();
        assertNull(host.visible("WriteFragment"));
        // The mode keeps a count of three cards written today.
        assertEquals(3, prefs().getIntValueByKey("WRITE_CARDS_COUNT"));
    }

    /**
     * Answer button ids in the order of the index that rightAnswer returns.
     */
    private static final int[] ANSWERS = {R.id.card_answer_1, R.id.card_answer_2, R.id.card_answer_3};

    /** Opens autoplay from the Remember tab through its preview; the player dialog's view. */
    private View openPlayer(RememberFragment remember) {
        remember.requireView().findViewById(R.id.autoplay_value_container).performClick();
        host.run(500);
        // The preview dialog is handled only if it appears; otherwise the player dialog is
        // expected to be open already.
        if (showingDialogWith(R.id.preview_about_details_view) != null) {
            String preview = texts(showingDialogWith(R.id.save_btn).getWindow().getDecorView());
            assertTrue(preview, preview.contains("Cards in total\n"));
            clickInDialog(R.id.save_btn);
            host.run(500);
        }
        DialogFragment player = shown("HearingIsComingDlgFr");
        assertNotNull("the autoplay player, on " + host.screen(), player);
        return player.requireView();
    }

    private void next(View hearing) {
        hearing.findViewById(R.id.right_arrow).performClick();
        host.run(1500);
        // The hint dialog is closed only if it shows; later arrows go straight to the next card.
        if (showingDialogWith(R.id.oks_button) != null) {
            clickInDialog(R.id.oks_button); // the first-arrow hint
            host.run(300);
        }
    }

    private void assertFreeModeNotice() {
        DialogFragment limit = shown("LimitReachedDialogFragment");
        assertNotNull("the limit dialog, on " + host.screen(), limit);
        // Both limit checks match only the start of the message, so the text after it may change.
        assertTrue(text(limit.requireView(), R.id.second_text).startsWith("Dear user, you use the app in free mode"));
    }

    private void closeLimit() {
        // The apply button dismisses the limit; in Learn by hearing it also leads back to the
        // Remember tab.
        shown("LimitReachedDialogFragment").requireView().findViewById(R.id.apply_btn).performClick();
        host.run(500);
    }

    /** The shown dialog fragment of that tag, here or inside another fragment, or null. */
    private DialogFragment shown(String tag) {
        // A limit dialog may be opened either by the activity or by the player dialog, so both
        // fragment managers are searched.
        DialogFragment f = dialog((FragmentActivity) host.current(), tag);
        if (f == null) {
            DialogFragment player = dialog((FragmentActivity) host.current(), "HearingIsComingDlgFr");
            f = player == null ? null : (DialogFragment) player.getChildFragmentManager().findFragmentByTag(tag);
        }
        // A fragment found by tag that is not added or has no view is treated as not shown.
        return f != null && f.isAdded() && f.getView() != null ? f : null;
    }

    private static List<String> spoken(TextToSpeech tts) {
        // Robolectric's shadow records each text passed to speak, in call order.
        return shadowOf(tts).getSpokenTextList();
    }
}
