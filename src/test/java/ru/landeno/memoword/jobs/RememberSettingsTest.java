/*
 * Checks the remembering-mode settings screen: each choice is written to the dictionary at once,
 * and changing a deck's size clears the saved Learn session. The next Learn, Guess or Write deck
 * then holds the cards the settings allow. A deck is read from the static SavedData of its mode's
 * fragment, after the mode is opened from the Remember tab and its preview dialog is confirmed.
 * back then returns to the tab and closes any hint dialog. Deck sizes are set by pressing the left
 * arrow key on seek bars, and a check's state is read from the tint of its image.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.landeno.memoword.AppData.app;
import static ru.landeno.memoword.AppData.dictionary;
import static ru.landeno.memoword.AppData.linked;
import static ru.landeno.memoword.AppData.onServer;
import static ru.landeno.memoword.AppHost.CARDS;
import static ru.landeno.memoword.AppHost.clickInDialog;
import static ru.landeno.memoword.AppHost.showingDialogWith;
import static ru.landeno.memoword.AppHost.text;
import static ru.landeno.memoword.AppHost.texts;
import static ru.landeno.memoword.AppHost.writePage;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.R;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.viewmodel.GuessViewModel;
import ru.landeno.memoword.ui.fragment.GuessFragment;
import ru.landeno.memoword.ui.fragment.LearnFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.ui.fragment.WriteFragment;

/** Remembering-mode settings: each kept, the cached decks cleared, and the cards a deck takes under them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: UIUtils.autoSizeTextView shrinks text until it fits
public class RememberSettingsTest {

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    /**
     * JUnit gives each test its own instance, and so its own host.
     */
    private final AppHost host = new AppHost();

    @Test
    public void theSettingsAreKeptClearTheStartedSessionAndShapeTheNextDeck() {
        // Before any setting is changed, the first Learn deck holds these four words.
        RememberFragment remember = host.startWithCards(CARDS);
        assertEquals(Set.of("cat", "dog", "house", "ice cream"), learnDeck(remember));
        // Learn's session stays saved after going back to the tab, so it can be resumed.
        assertTrue("the session is kept for the way back", LearnFragment.SavedData.hasData());

        View settings = openSettings();
        assertTrue("opening the screen keeps the started session", LearnFragment.SavedData.hasData());
        // A section is opened by its title row before its controls are clicked.
        settings.findViewById(R.id.rl_base_title).performClick();
        settings.findViewById(R.id.learn_show_phrases).performClick(); // words only
        // Each click is stored at once as a string flag, read back from the dictionary while the
        // screen is still open.
        assertEquals("0", dictionary("remembering_mode_show_phrases"));
        settings.findViewById(R.id.show_shuffle_cards_toggle_btn).performClick();
        assertEquals("1", dictionary("remembering_mode_shuffle_cards"));
        settings.findViewById(R.id.first_base_lng_check_btn).performClick(); // the base side first
        assertEquals("1", dictionary("remembering_mode_card_mode"));
        settings.findViewById(R.id.rl_learn_title).performClick();
        // Two left presses give a size of 10 here, and three presses give 5 in the next test.
        left(settings.findViewById(R.id.seekbar_learn_mode_bar), 2);
        assertEquals("10", dictionary("learn_mode_size"));
        assertEquals("10", text(settings, R.id.seekbar_learn_mode_text));
        assertFalse("a new size clears the started session", LearnFragment.SavedData.hasData());
        remember = closeSettings(settings);
        // With phrases off and a size of 10, ice cream, the only two-word entry, is gone from the
        // deck.
        assertEquals(Set.of("cat", "dog", "house"), learnDeck(remember));

        // Shown again as they were set
        settings = openSettings();
        // Each check reads the state the screen restores from the stored values.
        assertFalse(checked(settings, R.id.learn_show_phrases));
        assertTrue(checked(settings, R.id.learn_show_words));
        assertTrue(checked(settings, R.id.first_base_lng_check_btn));
        assertFalse(checked(settings, R.id.compex_check_btn));
        assertTrue(settings.findViewById(R.id.show_shuffle_cards_toggle_btn).isSelected());
        assertEquals("10", text(settings, R.id.seekbar_learn_mode_text));
        // and words cannot be turned off while phrases are
        settings.findViewById(R.id.learn_show_words).performClick();
        // Still checked, and the key was never written, so dictionary gives null.
        assertTrue(checked(settings, R.id.learn_show_words));
        assertEquals(null, dictionary("remembering_mode_show_words"));
    }

    @Test
    public void aDeckTakesTheCardsItsSettingsAllow() {
        // Six cards, so a Learn deck of 5 shows which cards the settings let in.
        RememberFragment remember = host.startWithCards(new String[][] {{"cat", "кошка"}, {"dog", "собака"},
                {"house", "дом"}, {"sun", "солнце"}, {"tree", "дерево"}, {"ice cream", "мороженое"}});
        host.know(remember, 3); // cat, dog and house
        assertEquals(Set.of("cat", "dog", "house"), guessDeck(remember)); // guess takes the known cards
        // Guess keeps its own session, which opening the settings screen must not clear.
        assertTrue(GuessFragment.SavedData.hasData());

        View settings = openSettings();
        assertTrue("opening the screen keeps the guess session", GuessFragment.SavedData.hasData());
        settings.findViewById(R.id.rl_guess_title).performClick();
        // One left press lowers the guess size; the test only needs it to end up below 200.
        left(settings.findViewById(R.id.seekbar_gues_mode_bar), 1);
        assertTrue(Integer.parseInt(dictionary("guess_mode_size")) < 200);
        settings.findViewById(R.id.guess_learnes_same_list_btn).performClick(); // not only the known cards
        assertEquals("0", dictionary("remembering_mode_guess_only_learned"));
        settings.findViewById(R.id.rl_learn_title).performClick();
        left(settings.findViewById(R.id.seekbar_learn_mode_bar), 3);
        assertEquals("5", dictionary("learn_mode_size"));
        remember = closeSettings(settings);
        assertEquals(Set.of("sun", "tree", "ice cream"), learnDeck(remember)); // the known cards left out
        // With the known-only flag off, Guess takes all six cards.
        assertEquals(Set.of("cat", "dog", "house", "sun", "tree", "ice cream"), guessDeck(remember));

        settings = openSettings();
        settings.findViewById(R.id.rl_learn_title).performClick();
        settings.findViewById(R.id.dont_show_known_words_toggle_btn).performClick(); // the known cards too
        assertEquals("0", dictionary("remembering_mode_not_show_known_list"));
        remember = closeSettings(settings);
        // With known cards allowed again and a size of 5, the deck holds the first five cards, and
        // ice cream, the sixth, is left out.
        assertEquals(Set.of("cat", "dog", "house", "sun", "tree"), learnDeck(remember)); // the first five

        // Write takes the known cards; its repeat button sends a card back to the Repeat list
        remember.requireView().findViewById(R.id.write_value_container).performClick();
        host.run(500);
        // The preview dialog's save button starts Write.
        clickInDialog(R.id.save_btn);
        host.run(1500);
        // Write's deck, read from its saved map, holds only the three known cards.
        Set<String> deck = new TreeSet<>();
        for (MemoCardModel card : WriteFragment.SavedData.map) {
            deck.add(card.getTextFrom());
        }
        assertEquals(Set.of("cat", "dog", "house"), deck);
        // The card Write is showing, at its saved position, is the one answered wrongly below.
        MemoCardModel card = WriteFragment.SavedData.map.get(WriteFragment.SavedData.position);
        // writePage finds that card's page inside the Write view.
        View page = writePage(host.visible("WriteFragment").requireView(), card);
        ((EditText) page.findViewById(R.id.write_text)).setText("не знаю");
        // A wrong answer makes the repeat button visible.
        page.findViewById(R.id.check_btn).performClick();
        host.run(500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.repeat_btn).getVisibility());
        page.findViewById(R.id.repeat_btn).performClick();
        host.run(500);
        // The first press of repeat shows a hint dialog, found by its OK button.
        String hint = texts(showingDialogWith(R.id.oks_button).getWindow().getDecorView());
        assertTrue(hint, hint.contains("The card goes to the Repeat list"));
        clickInDialog(R.id.oks_button);
        assertEquals("The card has been added to the Repeat list", ShadowToast.getTextOfLatestToast());
        assertTrue(linked(card.getTextFrom(), CardListType.REPEAT));
        assertFalse(linked(card.getTextFrom(), CardListType.I_KNOW));
        host.until(() -> uploaded(card.getTextFrom()), 5000);
        page.findViewById(R.id.repeat_btn).performClick(); // once is enough, and the hint is not shown again
        host.run(500);
        assertEquals("The card is already in the Repeat list", ShadowToast.getTextOfLatestToast());
        // No hint dialog opens on the second press.
        assertEquals(null, showingDialogWith(R.id.oks_button));
    }

    /**
     * Wraps the server check so it can serve as an until condition, turning an IOException into an
     * UncheckedIOException.
     */
    private static boolean uploaded(String textFrom) {
        try {
            return onServer(textFrom, CardListType.REPEAT);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Opens Guess from the Remember tab; the words of its deck, then back to the tab. */
    private Set<String> guessDeck(RememberFragment remember) {
        // Opens the mode, waits, confirms its preview and reads the deck; Guess gets 1.5 s here
        // against 1 s for Learn.
        remember.requireView().findViewById(R.id.mode_guess_value_container).performClick();
        host.run(300);
        clickInDialog(R.id.save_btn);
        host.run(1500);
        // host.screen is the failure message if Guess did not open.
        assertNotNull(host.screen(), host.visible("GuessFragment"));
        Set<String> deck = new TreeSet<>();
        // A TreeSet drops duplicates and sorts, so the deck compares as a set whatever the order
        // or shuffle.
        for (GuessViewModel card : GuessFragment.SavedData.map) {
            deck.add(card.getCard().getTextFrom());
        }
        back();
        return deck;
    }

    private static void left(SeekBar bar, int steps) {
        // Sends one DPAD-left key-down per step straight to the seek bar, with no key-up.
        for (int i = 0; i < steps; i++) {
            bar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        }
    }

    private void hint() {
        // Dismisses a hint dialog if one with an OK button is showing, and does nothing otherwise.
        if (showingDialogWith(R.id.oks_button) != null) {
            clickInDialog(R.id.oks_button);
        }
    }

    /** Opens Learn from the Remember tab through its preview; the distinct words of its deck, then back to the tab. */
    private Set<String> learnDeck(RememberFragment remember) {
        // Same steps as guessDeck, with a 1 s wait after confirming.
        remember.requireView().findViewById(R.id.mode_learn_value_container).performClick();
        host.run(300);
        clickInDialog(R.id.save_btn);
        host.run(1000);
        assertNotNull(host.screen(), host.visible("LearnFragment"));
        Set<String> deck = new TreeSet<>();
        for (MemoCardModel card : LearnFragment.SavedData.map) {
            deck.add(card.getTextFrom());
        }
        back();
        return deck;
    }

    /** The remembering-mode settings, from the Settings tab. */
    private View openSettings() {
        // Opens the Settings tab and then its remembering-modes entry; fails with the screen name
        // if that fragment is not visible.
        host.openTab(R.id.action_settings, "SettingsFragment").requireView().findViewById(R.id.remembering_modes).performClick();
        host.run(500);
        assertNotNull(host.screen(), host.visible("NewRememberingModesFragment"));
        return host.visible("NewRememberingModesFragment").requireView();
    }

    /** Leaves the settings by their back arrow, for the Remember tab. */
    private RememberFragment closeSettings(View settings) {
        // After the back arrow the Remember tab is opened afresh, so its fragment reflects the new
        // settings.
        settings.findViewById(R.id.back_arrow).performClick();
        host.run(500);
        return host.openRememberTab();
    }

    private void back() {
        // Uses the activity's back press, waits, clears any hint dialog, then waits again so the
        // tab is settled before the next step.
        host.current().onBackPressed();
        host.run(1000);
        hint();
        host.run(500);
    }

    private static boolean checked(View root, int id) {
        ImageView check = root.findViewById(id);
        // A check counts as on only when its tint's default colour equals on_surface_color; any
        // other tint counts as off.
        return check.getImageTintList().getDefaultColor() == app().getColor(R.color.on_surface_color);
    }
}
