/*
 * Walks through the Lists tab's public sets: the sets offered for a profile's language pair, their
 * preview, and downloading the trial's one free set. It also covers refusing a second free set and
 * an unpaid paid one, asking for sets when the pair has none, asking while offline, and the badge
 * for sets not yet seen. Each test puts a fresh AppHost in the host field, either through
 * openListsTab or directly, and the helpers all read that field. Rows are read from the recycler's
 * laid-out children, which is why the class runs on a 2000dp-tall screen. Downloaded sets are
 * checked in the local database through listNamed and CardToListDBHelper.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.landeno.memoword.AppData.app;
import static ru.landeno.memoword.AppData.listNamed;
import static ru.landeno.memoword.AppHost.layOut;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.ui.fragment.ListsFragment;
import ru.landeno.memoword.ui.fragment.ListsToDownloadFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.CardPreviewDialogFragment;

/** Public sets: the sets of the profile's language pair, preview, download, the trial's limit, billing. */
// A tall screen, so that every row of the lists is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner.class)
public class PublicSetsTest {

    /**
     * Each test sets this before any helper runs, and the helpers read it without a null check.
     */
    private AppHost host;

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void downloadAFreeSet() {
        ListsFragment lists = openListsTab("Russian", "English");
        ListsToDownloadFragment sets = openSets(lists);
        // Three sets are offered for this pair, counted from the laid-out rows.
        assertEquals(3, rows(sets).size());

        // Preview: the set's cards come from the server.
        Dialog buy = openSet(sets, "Животные");
        // Opening a set by its title shows a buy dialog; the preview opened from it is a separate
        // dialog fragment in the sets' parent fragment manager.
        buy.findViewById(R.id.preview_btn).performClick();
        host.run(1500);
        CardPreviewDialogFragment preview = (CardPreviewDialogFragment) sets.getParentFragmentManager()
                .findFragmentByTag("CardPreviewDialogFragment");
        assertNotNull(preview);
        // The preview shows 8 cards, the same count the download must store below.
        assertEquals(8, ((RecyclerView) preview.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        preview.dismiss();
        host.run(200);

        // The trial's first tap only explains the one free set; the next one downloads it.
        buy.findViewById(R.id.buy_btn).performClick();
        host.run(300);
        assertTrue(buy.isShowing());
        // The second tap downloads the set; the 5 s wait lets it arrive by sync before the
        // database is read.
        buy.findViewById(R.id.buy_btn).performClick();
        host.run(5000);
        // listNamed looks the list up by title in the local database; null means nothing arrived.
        MemoListModel animals = listNamed("Животные");
        assertNotNull("the set arrives by sync", animals);
        // All 8 previewed cards are linked to the new list.
        assertEquals(8, new CardToListDBHelper(RuntimeEnvironment.getApplication(), CardToListModel.class)
                .getCardsForList(animals.getMemoListId(), true).size());
        // After the download the app is back on the Lists tab; host.screen names what is shown if
        // it isn't.
        lists = host.visible(ListsFragment.class);
        assertNotNull("back on the Lists tab, the app shows " + host.screen(), lists);
        assertTrue(titles(lists).contains("Животные"));

        // A set already downloaded is not downloaded again.
        sets = openSets(lists);
        // The sets screen is reopened from the refreshed Lists tab.
        buy = openSet(sets, "Животные");
        buy.findViewById(R.id.buy_btn).performClick();
        host.run(300);
        // Compared with the app's own string resource, so the check does not depend on the
        // wording.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_buy_already_downloaded),
                ShadowToast.getTextOfLatestToast());
        buy.dismiss();

        // The trial has used its one free set.
        buy = openSet(sets, "В путешествии");
        buy.findViewById(R.id.buy_btn).performClick();
        host.run(500);
        // The limit dialog is found by tag in the same manager as the preview, and the set must
        // not appear locally.
        assertNotNull(sets.getParentFragmentManager().findFragmentByTag("FreeLimitSetsDialogFragment"));
        buy.dismiss();
        assertNull(listNamed("В путешествии"));

        // A paid set goes to the store, which answers unpaid here: nothing arrives.
        buy = openSet(sets, "Деловой английский");
        buy.findViewById(R.id.buy_btn).performClick();
        // A longer 4 s wait gives the store round trip time to answer before the check that no
        // list arrived.
        host.run(4000);
        assertNull(listNamed("Деловой английский"));
    }

    @Test
    public void withNoSetsForThePairTheUserAsksForSome() {
        ListsFragment lists = openListsTab("Ukrainian", "English");
        // This pair has no public sets, so the download button leads to a form asking for some.
        lists.getView().findViewById(R.id.download_btn).performClick();
        host.run(2000);
        // The latest dialog is the request form, recognised by its e-mail field.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask.findViewById(R.id.infos_edit_email));
        ((EditText) ask.findViewById(R.id.infos_edit_email)).setText("reader@example.com");
        ask.findViewById(R.id.apply_btn_infos).performClick();
        host.run(2000);
        // A completed request returns the app to the Lists tab.
        assertNotNull("the request sent, the app goes back to the lists, it shows " + host.screen(),
                host.visible(ListsFragment.class));
    }

    @Test
    public void offlineTheAskForSetsSendsNothingAndSaysSo() {
        ListsFragment lists = openListsTab("Ukrainian", "English");
        lists.getView().findViewById(R.id.download_btn).performClick();
        host.run(2000);
        // The network is cut only after the form is open, so the send itself finds no connection.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_btn_infos).performClick();
        host.run(2000);
        assertEquals(app().getString(R.string.internet_unable), ShadowToast.getTextOfLatestToast());
        // No "loading" dialog may remain after the failed send.
        assertNull("no loader is left", AppHost.dialog((FragmentActivity) host.current(), "loading"));
    }

    @Test
    public void theBadgeTellsOfNewSetsOfAnotherPairAndOpensThem() {
        // This test starts its host itself, on the profile startWithProfile makes.
        host = new AppHost();
        host.startWithProfile();
        // The start fetched the first pair's sets: nothing is new there.
        assertEquals(View.GONE, badge(host.openListsTab()).getVisibility());

        // A second profile, English to German, made current: the server has a German set it never offered.
        secondProfile("German");
        // Reopening the tab after the profile switch shows the badge for the new pair.
        ListsFragment lists = host.openListsTab();
        assertEquals(View.VISIBLE, badge(lists).getVisibility());

        ListsToDownloadFragment sets = openSets(lists);
        // Only the one German set is offered.
        assertEquals(List.of("German basics"), titles(sets));

        // Back on the Lists tab, the sets have been seen.
        sets.requireView().findViewById(R.id.prev_card_arrow).performClick();
        // Leaving by the back arrow marks the sets as seen, so the badge is hidden again.
        host.run(2000);
        lists = host.visible(ListsFragment.class);
        assertNotNull("back on the Lists tab, the app shows " + host.screen(), lists);
        assertEquals(View.GONE, badge(lists).getVisibility());
    }

    /**
     * Clicks the download button, then steps the host up to 100 times until the sets screen is
     * visible with rows laid out, and fails the test if that never happens.
     */
    private ListsToDownloadFragment openSets(ListsFragment lists) {
        lists.getView().findViewById(R.id.download_btn).performClick();
        ListsToDownloadFragment sets = null;
        // Both a null fragment and an empty row list keep the loop stepping, since the screen can
        // show before its rows do.
        for (int i = 0; i < 100 && (sets == null || rows(sets).isEmpty()); i++) {
            host.step();
            sets = host.visible(ListsToDownloadFragment.class);
        }
        assertNotNull("the public sets show, the app shows " + host.screen(), sets);
        return sets;
    }

    /**
     * Clicks the row whose title equals name exactly, or fails with an AssertionError naming the
     * set; the buy dialog that opens must carry the same title.
     */
    private Dialog openSet(ListsToDownloadFragment sets, String name) {
        rows(sets).stream().filter(r -> name.equals(((TextView) r.findViewById(R.id.title)).getText().toString()))
                .findFirst().orElseThrow(() -> new AssertionError(name + " is not offered")).performClick();
        host.run(200);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals(name, ((TextView) buy.findViewById(R.id.list_title)).getText().toString());
        return buy;
    }

    /**
     * Only the recycler's current children are returned, so rows not laid out are missed; the tall
     * screen keeps every row laid out.
     */
    private static List<View> rows(Fragment fragment) {
        RecyclerView rv = fragment.getView().findViewById(R.id.recycler_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /**
     * Row titles in layout order, read from each row's title view.
     */
    private static List<String> titles(Fragment fragment) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(fragment)) {
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Replaces host with a fresh one started on the given pair, from first and to second, then
     * opens the Lists tab.
     */
    private ListsFragment openListsTab(String from, String to) {
        host = new AppHost();
        host.startWithLanguages(from, to);
        return host.openListsTab();
    }

    private static View badge(ListsFragment lists) {
        // The badge is the notification icon in the Lists tab's view.
        return lists.requireView().findViewById(R.id.notification_icon);
    }

    /** Settings, language profiles: a new profile from English to that language, then made current. */
    private void secondProfile(String learn) {
        // Each step waits 1 s before the next fragment is looked up by its class name.
        host.current().findViewById(R.id.action_settings).performClick();
        host.run(1000);
        host.visible("SettingsFragment").requireView().findViewById(R.id.language_profiles).performClick();
        host.run(1000);
        host.visible("LanguageProfilesFragment").requireView().findViewById(R.id.create_lang_btn).performClick();
        host.run(1000);
        Fragment create = host.visible("CreateLangProfileFragment");
        host.chooseLanguage(create.requireView().findViewById(R.id.base_layout), "English");
        host.chooseLanguage(create.requireView().findViewById(R.id.learn_layout), learn);
        create.requireView().findViewById(R.id.continue_button_profile).performClick();
        // Saving the new profile returns to the profiles list, waited for up to 10 s.
        host.until(() -> host.visible("LanguageProfilesFragment") != null, 10000);
        host.run(1000);
        RecyclerView profiles = host.visible("LanguageProfilesFragment").requireView().findViewById(R.id.recycler_view);
        // layOut makes the profile rows children of the recycler, so they can be iterated.
        layOut(profiles);
        // Every row whose learning language contains learn is clicked; with one such profile, that
        // click makes it current.
        for (int i = 0; i < profiles.getChildCount(); i++) {
            View row = profiles.getChildAt(i);
            if (((TextView) row.findViewById(R.id.learning_lng_value)).getText().toString().contains(learn)) {
                row.findViewById(R.id.language_profile_item).performClick();
            }
        }
        // A 2 s wait lets the profile switch settle before the caller reopens the Lists tab.
        host.run(2000);
    }
}
