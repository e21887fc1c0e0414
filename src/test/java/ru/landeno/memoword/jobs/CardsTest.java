/*
 * Drives the card-making screen through an AppHost and checks the results in the app's database
 * helpers, its preferences and the test server's stored data. The tests cover translating, noting,
 * listing and saving a word; refusing an empty word; the three answers to a duplicate; the back
 * and forward arrows; editing a card from Learn; the help texts; the part-of-speech hint; and the
 * free plan's daily translation limit. Each test makes its own host and profile, and the first-use
 * hint dialogs are closed where a test expects them. type only sets an EditText's text. click
 * clicks a view and then gives the app 300 ms. cards and onlyCard find stored active cards by
 * their text.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.landeno.memoword.AppData.answer;
import static ru.landeno.memoword.AppData.app;
import static ru.landeno.memoword.AppData.listNamed;
import static ru.landeno.memoword.AppData.prefs;
import static ru.landeno.memoword.AppHost.clickInDialog;
import static ru.landeno.memoword.AppHost.layOut;
import static ru.landeno.memoword.AppHost.showingDialogWith;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.model.dbmodel.ActionModel;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.fragment.InfoFragment;
import ru.landeno.memoword.ui.fragment.LearnFragment;
import ru.landeno.memoword.ui.fragment.MemowordFragment;

/**
 * Each test starts from a fresh profile, so first-use hints reappear in every test.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    @BeforeClass
    public static void server() {
        // Runs once, before any test of the class.
        AppHost.server();
    }

    @Test
    public void aWordTypedOnTheMainTabIsTranslatedNotedListedAndSaved() throws Exception {
        // A new host per test, so no screen state carries over between tests.
        AppHost host = new AppHost();
        MemowordFragment main = host.startWithProfile();
        View root = main.requireView();

        // The word, its translation from the server's word table, with the other values offered
        type(root, R.id.base_edit, "cat");
        click(host, root, R.id.translate_btn);
        // Closing the hint starts the translation request, so the translation field fills in only
        // afterwards.
        clickInDialog(R.id.oks_button); // the first-translate hint; the translation runs when it closes
        EditText learn = root.findViewById(R.id.translate_edit);
        // Steps at most 100 times, stopping as soon as text arrives; if nothing arrives, the
        // assertion below fails.
        for (int i = 0; i < 100 && learn.getText().length() == 0; i++) host.step();
        assertEquals("кошка", learn.getText().toString());

        // A note
        click(host, root, R.id.info_btn_learning_lng);
        clickInDialog(R.id.oks_button); // the first-note hint opens the note editor
        host.run(300);
        // The note editor is the most recent dialog once the hint has closed.
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.tip_edit)).setText("a pet");
        note.findViewById(R.id.apply_btn).performClick();
        host.run(300);

        // A new list, made in the lists dialog and chosen beside the default one
        click(host, root, R.id.save_to_list_button);
        clickInDialog(R.id.oks_button); // the first-use hint opens the lists
        host.run(300);
        // The helper leaves the lists dialog open with the new list in it, so a row can still be
        // ticked there.
        Dialog lists = listMadeInTheListsDialog(host, "Pets");
        String chosen = listNamed("Pets").getMemoListId();
        RecyclerView rows = lists.findViewById(R.id.recycler_view);
        // Rows exist only after the RecyclerView has been laid out; without this the loop would
        // find no children.
        layOut(rows);
        // Clicking the "Pets" row ticks it along with the list that is already chosen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("Pets".equals(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        lists.findViewById(R.id.apply_btn).performClick();
        host.run(300);

        click(host, root, R.id.save_btn);
        clickInDialog(R.id.oks_button); // the first-save hint, then the card is saved
        host.run(3000);

        // A successful save clears the translation field.
        assertEquals("", learn.getText().toString());
        MemoCardModel card = onlyCard("cat");
        assertEquals("кошка", card.getTextTo());
        assertEquals("a pet", card.getNote());
        List<String> linked = new ArrayList<>();
        // Collects the id of each list that the new card is linked to.
        for (CardToListModel link : new CardToListDBHelper(app(), CardToListModel.class).getListsForCard(card.getMemoCardId(), true)) {
            linked.add(link.getMemoListId());
        }
        // The default list and the chosen one hold it, with their counts (the "all cards" list is
        // made from the user lists)
        String defaultList = null;
        // Of the linked lists, the one flagged as default is the one the card must also sit in.
        for (MemoListModel list : new MemoListDBHelper(app(), MemoListModel.class).getListsByIds(linked, false)) {
            if (list.getIsDefault()) defaultList = list.getMemoListId();
        }
        assertNotNull("linked to the default list", defaultList);
        assertTrue("linked to the chosen list", linked.contains(chosen));
        // Each of the two lists counts exactly one word, the new card.
        assertEquals(1L, (long) new MemoListDBHelper(app(), MemoListModel.class).getByMemoListId(chosen).getTotalCountWords());
        assertEquals(1L, (long) new MemoListDBHelper(app(), MemoListModel.class).getByMemoListId(defaultList).getTotalCountWords());
        boolean creating = false;
        // Scans every stored action for a CREATING entry that belongs to this card.
        for (ActionModel action : new ActionDBHelper(app(), ActionModel.class).getAll()) {
            creating |= card.getMemoCardId().equals(action.getMemoCardId()) && action.getActionTypeId() == ActionTypes.CREATING.getValue();
        }
        assertTrue("a CREATING action", creating);
        // The server's card and link lists must include this card's id and the chosen list's id.
        assertTrue("the server holds the card", answer("api/memoCards/list").contains(card.getMemoCardId()));
        assertTrue("the server holds the link", answer("api/memoCardsLists/list").contains(chosen));
    }

    @Test
    public void theNoteEditorRecreatedWithItsScreenClosesAsItHasNoCardToApplyTo() {
        AppHost host = new AppHost();
        View root = host.startWithProfile().requireView();
        click(host, root, R.id.info_btn_learning_lng);
        clickInDialog(R.id.oks_button); // the first-note hint opens the note editor
        host.run(300);
        // The note editor is added before the activity is recreated.
        assertNotNull(host.added(InfoFragment.class));
        host.recreate(); // as after a rotation
        // Recreated without the card form, the editor removes itself rather than staying open.
        assertNull(host.added(InfoFragment.class));
    }

    @Test
    public void anEmptyWordIsNotSavedASameCardOffersThreeChoicesAndTheArrowsStepBack() throws Exception {
        AppHost host = new AppHost();
        MemowordFragment main = host.startWithProfile();
        View root = main.requireView();

        // Saving with an empty word is refused
        type(root, R.id.translate_edit, "кошка");
        click(host, root, R.id.save_btn);
        clickInDialog(R.id.oks_button); // the first-save hint
        host.run(1000);
        assertEquals(0, cards("кошка").size());

        // The save hint has already been closed, so this save needs no hint click.
        type(root, R.id.base_edit, "cat");
        click(host, root, R.id.save_btn);
        host.run(1000);
        assertEquals(1, cards("cat").size());

        // The same words again: keep both, clear this one, or delete the old ones
        saveCatAgain(host, root, R.id.save_both_btn);
        assertEquals(2, cards("cat").size());

        // "Clear this" empties the form and leaves the count at 2.
        saveCatAgain(host, root, R.id.clear_this_btn);
        assertEquals("", ((EditText) root.findViewById(R.id.base_edit)).getText().toString());
        assertEquals(2, cards("cat").size());

        // "Delete old" removes both earlier cards and keeps the new one: 2 become 1.
        saveCatAgain(host, root, R.id.delete_old_btn);
        assertEquals(1, cards("cat").size());

        // The arrows step back through the cards saved here
        type(root, R.id.base_edit, "dog");
        type(root, R.id.translate_edit, "собака");
        click(host, root, R.id.save_btn);
        host.run(1000);
        // The first back arrow shows the card saved last ("dog"), the second one "cat", and
        // forward returns to "dog".
        click(host, root, R.id.prev_card_arrow);
        assertEquals("dog", ((EditText) root.findViewById(R.id.base_edit)).getText().toString());
        click(host, root, R.id.prev_card_arrow);
        assertEquals("cat", ((EditText) root.findViewById(R.id.base_edit)).getText().toString());
        click(host, root, R.id.next_card_arrow);
        assertEquals("dog", ((EditText) root.findViewById(R.id.base_edit)).getText().toString());
    }

    @Test
    public void aCardEditedFromLearnIsUpdatedRelinkedAndHandedBack() throws Exception {
        AppHost host = new AppHost();
        View root = host.startWithProfile().requireView();
        type(root, R.id.base_edit, "cat");
        type(root, R.id.translate_edit, "кошка");
        click(host, root, R.id.save_btn);
        clickInDialog(R.id.oks_button); // the first-save hint
        host.run(1000);
        String cardId = onlyCard("cat").getMemoCardId();
        // The card's first linked list, which the edit below unticks.
        String oldList = new CardToListDBHelper(app(), CardToListModel.class).getListsForCard(cardId, true).get(0).getMemoListId();

        // Learn, and the edit button of the card shown
        host.openRememberTab().requireView().findViewById(R.id.mode_learn_value_container).performClick();
        host.run(300);
        // Learn opens behind a preview, which its save button accepts.
        clickInDialog(R.id.save_btn); // the mode's preview
        host.run(500);
        Fragment learn = host.visible("LearnFragment");
        learn.requireView().findViewById(R.id.edit_btn).performClick();
        host.run(500);
        MemowordFragment edit = (MemowordFragment) host.visible("MemowordFragment");
        View form = edit.requireView();
        assertEquals("cat", ((EditText) form.findViewById(R.id.base_edit)).getText().toString());

        // Another word, and a new list instead of the old one
        type(form, R.id.translate_edit, "кот");
        click(host, form, R.id.save_to_list_button);
        // The hint is closed only if the lists dialog is not already open.
        if (showingDialogWith(R.id.create_list_btn) == null) clickInDialog(R.id.oks_button);
        host.run(300);
        Dialog lists = listMadeInTheListsDialog(host, "Pets");
        String pets = listNamed("Pets").getMemoListId();
        RecyclerView rows = lists.findViewById(R.id.recycler_view);
        layOut(rows);
        View oldRow = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            String title = ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString();
            // Each row's title is mapped to a stored list to find the row of the card's old list.
            if ("Pets".equals(title)) rows.getChildAt(i).performClick();
            else if (listNamed(title).getMemoListId().equals(oldList)) oldRow = rows.getChildAt(i);
        }
        // Clicking the old list's row unticks it, so the card moves from the old list to "Pets".
        oldRow.performClick();
        lists.findViewById(R.id.apply_btn).performClick();
        host.run(300);
        click(host, form, R.id.save_btn);
        host.run(1000);

        MemoCardModel card = onlyCard("cat");
        // The same id shows the card was updated in place, with no new card added.
        assertEquals(cardId, card.getMemoCardId());
        assertEquals("кот", card.getTextTo());
        CardToListDBHelper links = new CardToListDBHelper(app(), CardToListModel.class);
        assertTrue("linked to the new list", links.getLink(pets, cardId).getIsActive());
        // The old link is kept in the table but marked inactive.
        assertFalse("the old link is off", links.getLink(oldList, cardId).getIsActive());
        assertTrue("back in Learn, the app shows " + host.screen(), learn.isVisible());
        boolean handedBack = false;
        // Learn's saved cards must hold this card with its new translation, so the edit reaches
        // the mode that opened the form.
        for (MemoCardModel shown : LearnFragment.SavedData.map) {
            handedBack |= cardId.equals(shown.getMemoCardId()) && "кот".equals(shown.getTextTo());
        }
        assertTrue("Learn shows the edited card", handedBack);
        assertTrue("the server holds the edit", answer("api/memoCards/list").contains("кот"));
    }

    @Test
    public void theCardHelpShowsTheTextTheServerSent() {
        AppHost host = new AppHost();
        MemowordFragment main = host.startWithProfile();
        main.requireView().findViewById(R.id.info_learning_btn).performClick();
        host.run(500);
        Dialog help = showingDialogWith(R.id.tv_description);
        assertNotNull("the help dialog", help);
        String text = ((TextView) help.findViewById(R.id.tv_description)).getText().toString();
        // The help text comes from the server, checked by its opening words.
        assertTrue(text, text.startsWith("Cards: a word or phrase on one side"));
    }

    @Test
    public void aHelpTextWithADollarInALinkIsShown() {
        AppHost host = new AppHost();
        MemowordFragment main = host.startWithProfile();
        // "$1" has the form of a group reference in Java replacement strings, so the help text
        // must come through exactly as stored.
        prefs().saveStringValueByKey("Card_info", "Pay at https://pay.example/p$1 today");
        main.requireView().findViewById(R.id.info_learning_btn).performClick();
        host.run(500);
        Dialog help = showingDialogWith(R.id.tv_description);
        assertNotNull("the help dialog", help);
        String text = ((TextView) help.findViewById(R.id.tv_description)).getText().toString();
        assertEquals("Pay at https://pay.example/p$1 today", text);
    }

    @Test
    public void theFirstPartOfSpeechTapShowsTheHintThenTheChooser() {
        AppHost host = new AppHost();
        View root = host.startWithProfile().requireView();
        type(root, R.id.base_edit, "cat");
        click(host, root, R.id.part_of_speech_base_lng);
        // The first tap opens only the hint; the chooser waits until the hint is closed.
        assertNull("no chooser before the hint is closed", showingDialogWith(R.id.recycler_path));
        clickInDialog(R.id.oks_button); // the first-use hint
        host.run(300);
        Dialog chooser = showingDialogWith(R.id.recycler_path);
        assertNotNull("the part-of-speech chooser", chooser);
        // The chooser is titled with the typed base word.
        assertEquals("cat", ((TextView) chooser.findViewById(R.id.list_title)).getText().toString());
    }

    @Test
    public void onTheFreePlanTheSixthTranslationOfADayIsRefused() throws Exception {
        AppHost host = new AppHost();
        host.startWithProfile();
        // The user takes the free plan (as its dialog does); the next start reads it from the server
        answer("api/account/setLimitedSubscription");
        // A second host stands for the app's next start, which reads the LIMITED account from the
        // server.
        AppHost again = new AppHost();
        again.launch(MainActivity.class);
        again.waitFor(BaseActivity.class, 20000);
        again.run(2000);
        View root = again.visible("MemowordFragment").requireView();
        EditText learn = root.findViewById(R.id.translate_edit);

        // Five translations a day are allowed, and each must fill the field.
        for (String word : new String[] {"cat", "dog", "house", "water", "book"}) {
            // The field is emptied first, so the wait below ends only on a fresh translation.
            learn.setText("");
            type(root, R.id.base_edit, word);
            click(again, root, R.id.translate_btn);
            // Only the first translation shows the hint.
            if (showingDialogWith(R.id.oks_button) != null) clickInDialog(R.id.oks_button); // the first-translate hint
            for (int i = 0; i < 100 && learn.getText().length() == 0; i++) again.step();
            assertTrue(word + " translated", learn.getText().length() > 0);
        }
        learn.setText("");
        type(root, R.id.base_edit, "friend");
        click(again, root, R.id.translate_btn);
        again.run(1000);
        // The sixth request shows the limit dialog, and the field stays empty.
        assertNotNull("the limit dialog", again.visible("LimitReachedDialogFragment"));
        assertEquals("", learn.getText().toString());
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * The 300 ms run lets the work posted by the click happen before the next step.
     */
    private static void click(AppHost host, View root, int id) {
        root.findViewById(id).performClick();
        host.run(300);
    }

    /** The lists dialog that is open, once a list of that name is made from it; the dialog is returned. */
    private static Dialog listMadeInTheListsDialog(AppHost host, String name) {
        // Relies on the lists dialog being the newest dialog; after the create click, the create
        // dialog becomes the newest.
        Dialog lists = ShadowDialog.getLatestDialog();
        lists.findViewById(R.id.create_list_btn).performClick();
        host.run(300);
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.list_title)).setText(name);
        create.findViewById(R.id.save_btn).performClick();
        // Waits 1000 ms so the new list is saved and appears in the lists dialog.
        host.run(1000);
        return lists;
    }

    /** "cat" - "кошка" saved once more, and the choice taken in the duplicate dialog. */
    private static void saveCatAgain(AppHost host, View root, int choice) {
        type(root, R.id.base_edit, "cat");
        type(root, R.id.translate_edit, "кошка");
        click(host, root, R.id.save_btn);
        clickInDialog(choice);
        host.run(1000);
    }

    /** The one active card whose base text is the given one. */
    private static MemoCardModel onlyCard(String textFrom) {
        List<MemoCardModel> found = cards(textFrom);
        // Fails with the text in the message unless exactly one card matches.
        assertEquals("cards " + textFrom, 1, found.size());
        return found.get(0);
    }

    /** The active cards with the given text on either side. */
    private static List<MemoCardModel> cards(String text) {
        List<MemoCardModel> found = new ArrayList<>();
        for (MemoCardModel card : new MemoCardDBHelper(app(), MemoCardModel.class).getAllCards(true)) {
            // A card matches on either side, so "кошка" finds the cards whose translation it is.
            if (text.equals(card.getTextFrom()) || text.equals(card.getTextTo())) found.add(card);
        }
        return found;
    }
}
