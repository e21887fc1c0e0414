/*
 * Drives the app's main tab through Robolectric, with AppHost.server run once before the class and
 * a fresh AppHost for each test. The first test reads the language pair and its dialog, then
 * checks that both mic buttons are hidden. It then presses listen twice, once before and once
 * after a Russian voice is made available in the text-to-speech shadow. The second test seeds the
 * server with 100 cards, their links to the default list and a limited subscription, then restarts
 * the app so that it syncs them. It then saves one card through the host helper and one through
 * the save button to see which one the cap lets through.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.landeno.memoword.AppHost.text;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import ru.landeno.memoword.AppData;
import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.fragment.MemowordFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChangeSubscriptionDialog;

/** On the main tab: the language pair, speech input on a host without a recogniser, listening, and the free plan's card cap. */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own host and no state
     * held here carries over.
     */
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void server() {
        // Runs once before any test of the class, which is why JUnit requires the method to be
        // static.
        AppHost.server();
    }

    @Test
    public void theMainTabShowsThePairHasNoMicWithoutARecogniserAndReadsTheWordAloud() {
        // startWithProfile returns the main tab's fragment, and every check below reads its view
        // directly.
        MemowordFragment main = host.startWithProfile();
        View root = main.requireView();

        // The current language pair, and its dialog
        assertEquals("en", text(root, R.id.base_lang_name));
        assertEquals("ru", text(root, R.id.learn_lang_name));
        root.findViewById(R.id.lang_view).performClick();
        // The wait after the click comes before the lookup, so the dialog has time to show.
        host.run(300);
        // The pair dialog is found by a view it contains, not by a fragment tag.
        Dialog pair = AppHost.showingDialogWith(R.id.lang_to);
        assertNotNull("the language pair dialog", pair);
        // endsWith, not equals, because the label may carry text before the language name.
        assertTrue(text(pair.getWindow().getDecorView(), R.id.lang_from).endsWith("English"));
        assertTrue(text(pair.getWindow().getDecorView(), R.id.lang_to).endsWith("Russian"));
        // The pair dialog is closed before the mic and listen checks start.
        pair.findViewById(R.id.oks_button).performClick();
        host.run(300);

        // No speech recogniser on this host: the mics are not offered
        assertEquals(View.GONE, root.findViewById(R.id.voice_btn_base).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.voice_btn_learn).getVisibility());

        // The voice data check passes, for each screen that asked, and the engine starts, first without a Russian voice
        TextToSpeech tts = host.voicesChecked(main);
        ((EditText) root.findViewById(R.id.translate_edit)).setText("Кошка");
        root.findViewById(R.id.listen_btn_learning_lng).performClick();
        host.run(300);
        // Null here means nothing was spoken while no Russian voice was available; a warning
        // dialog comes up instead.
        assertNull(shadowOf(tts).getLastSpokenText());
        AppHost.clickInDialog(R.id.btn_settings); // the voice warning leads to the help on voices
        host.run(500);
        assertNotNull("the voice help", AppHost.showingDialogWith(R.id.tv_description));
        assertTrue(AppHost.texts(AppHost.showingDialogWith(R.id.tv_description).getWindow().getDecorView())
                .contains("read aloud"));

        // With the voice installed the word is read (lower-cased, as the code speaks it)
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ru"));
        // The same engine returned by voicesChecked is pressed again, so its shadow records what
        // is spoken.
        root.findViewById(R.id.listen_btn_learning_lng).performClick();
        host.run(300);
        assertEquals("кошка", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void onTheFreePlanANewUsersHundredAndSecondCardIsRefused() throws IOException {
        host.startWithProfile();
        // Another install of this account holds 100 cards and takes the free plan; this one syncs at its next start
        String profile = new LangProfileDBHelper(AppData.app(), LangProfileModel.class).getCurrentProfile().getLanguageProfileId();
        String list = null;
        // If several lists are default, the last one wins; if none is, list stays null.
        for (MemoListModel l : new MemoListDBHelper(AppData.app(), MemoListModel.class).getLists(profile, true)) {
            if (l.getIsDefault()) list = l.getMemoListId();
        }
        JsonArray cards = new JsonArray();
        JsonArray links = new JsonArray();
        // Millisecond precision with a literal Z suffix, in UTC; the one value serves as every
        // insert and update date.
        String now = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now());
        // There are 100 cards, each with its own link row; orderNumber runs from 1 for i = 0 to
        // 100 for i = 99.
        for (int i = 0; i < 100; i++) {
            JsonObject card = new JsonObject();
            // The card id is reused in its link row, which ties each card to the default list.
            String id = UUID.randomUUID().toString();
            card.addProperty("memoCardId", id);
            card.addProperty("languageFromId", 1);
            card.addProperty("languageToId", 2);
            card.addProperty("partOfSpeechId", 8);
            card.addProperty("textFrom", "word" + i);
            card.addProperty("textTo", "слово" + i);
            card.addProperty("sourceTypeId", 551);
            card.addProperty("isActive", true);
            card.addProperty("insertDate", now);
            card.addProperty("updateDate", now);
            cards.add(card);
            JsonObject link = new JsonObject();
            link.addProperty("memoCardListId", UUID.randomUUID().toString());
            link.addProperty("memoListId", list);
            link.addProperty("memoCardId", id);
            link.addProperty("orderNumber", i + 1);
            link.addProperty("isActive", true);
            link.addProperty("insertDate", now);
            link.addProperty("updateDate", now);
            links.add(link);
        }
        // The cards are saved before the links that point to them, and then the limited plan is
        // set.
        AppData.body(AppData.signed("api/memoCards/save", items(cards).toString()));
        AppData.body(AppData.signed("api/memoCardsLists/save", items(links).toString()));
        AppData.body(AppData.signed("api/account/setLimitedSubscription", "{}"));

        // A new launch makes the app pull the 100 cards and the plan from the server.
        host.launch(MainActivity.class);
        host.waitFor(BaseActivity.class, 20000);
        MemoCardDBHelper local = new MemoCardDBHelper(AppData.app(), MemoCardModel.class);
        // Waits up to 20 s until the local database holds all 100 cards and the main fragment is
        // visible.
        host.until(() -> local.getUserCardsSize(true) == 100 && host.visible("MemowordFragment") != null, 20000);
        host.run(1000);
        // The plan set on the server above has reached the app's preferences through the sync.
        assertEquals("LIMITED", AppData.prefs().getStringValueByKey("acc_subscription_type"));

        // The cap is 100 for a new user: a save at 100 cards goes through, the next one is refused
        host.saveCards(new String[][] {{"cat", "кошка"}});
        // After the first save the count is 101, so the next save starts above the cap of 100.
        assertEquals(101, local.getUserCardsSize(true));
        View root = host.visible("MemowordFragment").requireView();
        ((EditText) root.findViewById(R.id.base_edit)).setText("dog");
        ((EditText) root.findViewById(R.id.translate_edit)).setText("собака");
        // The second save goes through the screen's own button, the path that shows the limit
        // dialog.
        root.findViewById(R.id.save_btn).performClick();
        host.run(1000);
        // The limit dialog is a fragment, found by ChangeSubscriptionDialog.TAG in the current
        // activity.
        assertNotNull("the card limit dialog",
                AppHost.dialog((FragmentActivity) host.current(), ChangeSubscriptionDialog.TAG));
        assertEquals("100", text(AppHost.dialog((FragmentActivity) host.current(), ChangeSubscriptionDialog.TAG)
                .requireView(), R.id.cards_limit_value));
        // Still 101, so the refused save added nothing.
        assertEquals(101, local.getUserCardsSize(true));
    }

    /**
     * Wraps the rows under "items", the shape both save endpoints are sent here.
     */
    private static JsonObject items(JsonArray rows) {
        JsonObject body = new JsonObject();
        body.add("items", rows);
        return body;
    }
}
