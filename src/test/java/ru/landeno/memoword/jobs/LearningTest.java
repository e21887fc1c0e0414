/*
 * Robolectric tests that drive Learn mode through the app's own views and check where each card
 * ends up. Each test starts on the Remember tab with a set of cards, opens Learn mode, taps its
 * controls and checks the results. Card-to-list links and recorded actions are read through
 * AppData helpers, and LearnFragment's static SavedData is read as well. The server is set up once
 * per class, while each test gets its own AppHost. After every click, host.run waits the given
 * number of milliseconds before the next step reads any state.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.landeno.memoword.AppData.dictionary;
import static ru.landeno.memoword.AppData.hasAction;
import static ru.landeno.memoword.AppData.linked;
import static ru.landeno.memoword.AppData.onServer;
import static ru.landeno.memoword.AppHost.CARDS;
import static ru.landeno.memoword.AppHost.clickInDialog;
import static ru.landeno.memoword.AppHost.showingDialogWith;
import static ru.landeno.memoword.AppHost.texts;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.R;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.ui.fragment.LearnFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    /**
     * AppHost.server() is static and runs once before all tests of the class; onServer later reads
     * what reached it.
     */
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    /**
     * JUnit creates a new test instance for each test method, so each test starts from a fresh
     * AppHost.
     */
    private final AppHost host = new AppHost();

    @Test
    public void learnModeMarksCardsKnownAndDifficultAndUploadsTheMoves() throws Exception {
        // CARDS gives the deck that the preview below counts: three words and one phrase.
        RememberFragment remember = host.startWithCards(CARDS);
        remember.requireView().findViewById(R.id.mode_learn_value_container).performClick();
        host.run(300);
        // texts flattens the whole dialog window into one string of label and value lines, so the
        // check looks for "Words", 3, "Phrases", 1, "Cards in total", 4 in that order.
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
        // SavedData is static LearnFragment state: position indexes map, so this reads the card
        // now on screen.
        assertEquals("dog", LearnFragment.SavedData.map.get(LearnFragment.SavedData.position).getTextFrom());
        assertTrue(hasAction("dog", ActionTypes.VIEWING, LearnModes.LEARNING));
        learn.findViewById(R.id.bottom_arrows).performClick(); // "repeat more often"
        host.run(500);
        clickInDialog(R.id.oks_button);
        assertTrue(linked("dog", CardListType.DIFFICULT));
        // onServer checks the server's copy, so the move to DIFFICULT was uploaded and not only
        // stored on the device.
        assertTrue(onServer("dog", CardListType.DIFFICULT));

        learn.findViewById(R.id.left_arrow).performClick(); // back to cat, and un-know it
        host.run(1500);
        assertEquals("cat", LearnFragment.SavedData.map.get(LearnFragment.SavedData.position).getTextFrom());
        // Pressing up on a card that is already known takes it back off I_KNOW.
        learn.findViewById(R.id.up_holder).performClick();
        host.run(300);
        assertFalse(linked("cat", CardListType.I_KNOW));
    }

    @Test
    public void unKnowingTheOnlyCardOfADeckKeepsTheSession() throws Exception {
        RememberFragment remember = host.startWithCards(new String[][] {{"cat", "кошка"}});
        // Set before Learn opens; without it the second session would leave out the known card and
        // the deck would be empty.
        dictionary().set("remembering_mode_not_show_known_list", "0"); // Learn shows the known cards too
        View learn = host.openMode(remember, R.id.mode_learn_value_container, "LearnFragment");
        learn.findViewById(R.id.up_holder).performClick(); // cat known: the deck is done
        host.run(300);
        clickInDialog(R.id.ok_btn); // "Hooray!", back to the Remember tab
        host.run(1000);
        assertTrue(linked("cat", CardListType.I_KNOW));

        learn = host.openMode(remember, R.id.mode_learn_value_container, "LearnFragment");
        // The second session still holds cat, now flagged as memorized.
        assertTrue(LearnFragment.SavedData.map.get(0).isMemorized());
        learn.findViewById(R.id.up_holder).performClick(); // un-know it: nothing is learned now
        host.run(300);
        assertFalse(linked("cat", CardListType.I_KNOW));
        // showingDialogWith gives null when no shown dialog has that view, so un-knowing must not
        // open the finished-deck dialog, and the session keeps its one card.
        assertNull("no congratulations", showingDialogWith(R.id.success_text));
        assertEquals(1, LearnFragment.SavedData.map.size());
    }
}
