package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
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
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.LoginActivity;
import ru.landeno.memoword.ui.fragment.FirstCreateLanguageProfileFragment;
import ru.landeno.memoword.ui.fragment.ListsFragment;
import ru.landeno.memoword.ui.fragment.ListsToDownloadFragment;
import ru.landeno.memoword.ui.fragment.MemowordFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.CardPreviewDialogFragment;

/** J16 public sets: the sets of the profile's language pair, preview, download, the trial's limit, billing. */
// A tall screen, so that every row of the lists is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner.class)
public class PublicSetsTest {

    private AppHost host;

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void downloadAFreeSet() {
        ListsFragment lists = openListsTab("Russian", "English");
        ListsToDownloadFragment sets = openSets(lists);
        assertEquals(3, rows(sets).size());

        // Preview: the set's cards come from the server.
        Dialog buy = openSet(sets, "Животные");
        buy.findViewById(R.id.preview_btn).performClick();
        host.run(1500);
        CardPreviewDialogFragment preview = (CardPreviewDialogFragment) sets.getParentFragmentManager()
                .findFragmentByTag("CardPreviewDialogFragment");
        assertNotNull(preview);
        assertEquals(8, ((RecyclerView) preview.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        preview.dismiss();
        host.run(200);

        // The trial's first tap only explains the one free set; the next one downloads it.
        buy.findViewById(R.id.buy_btn).performClick();
        host.run(300);
        assertTrue(buy.isShowing());
        buy.findViewById(R.id.buy_btn).performClick();
        host.run(5000);
        MemoListModel animals = listNamed("Животные");
        assertNotNull("the set arrives by sync", animals);
        assertEquals(8, new CardToListDBHelper(RuntimeEnvironment.getApplication(), CardToListModel.class)
                .getCardsForList(animals.getMemoListId(), true).size());
        lists = visible(ListsFragment.class);
        assertNotNull("back on the Lists tab, the app shows " + host.screen(), lists);
        assertTrue(titles(lists).contains("Животные"));

        // A set already downloaded is not downloaded again.
        sets = openSets(lists);
        buy = openSet(sets, "Животные");
        buy.findViewById(R.id.buy_btn).performClick();
        host.run(300);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_buy_already_downloaded),
                ShadowToast.getTextOfLatestToast());
        buy.dismiss();

        // The trial has used its one free set.
        buy = openSet(sets, "В путешествии");
        buy.findViewById(R.id.buy_btn).performClick();
        host.run(500);
        assertNotNull(sets.getParentFragmentManager().findFragmentByTag("FreeLimitSetsDialogFragment"));
        buy.dismiss();
        assertNull(listNamed("В путешествии"));

        // A paid set goes to the store, which answers unpaid here: nothing arrives.
        buy = openSet(sets, "Деловой английский");
        buy.findViewById(R.id.buy_btn).performClick();
        host.run(4000);
        assertNull(listNamed("Деловой английский"));
    }

    @Test
    public void withNoSetsForThePairTheUserAsksForSome() {
        ListsFragment lists = openListsTab("Ukrainian", "English");
        lists.getView().findViewById(R.id.download_btn).performClick();
        host.run(2000);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask.findViewById(R.id.infos_edit_email));
        ((EditText) ask.findViewById(R.id.infos_edit_email)).setText("reader@example.com");
        ask.findViewById(R.id.apply_btn_infos).performClick();
        host.run(2000);
        assertNotNull("the request sent, the app goes back to the lists, it shows " + host.screen(),
                visible(ListsFragment.class));
    }

    private ListsToDownloadFragment openSets(ListsFragment lists) {
        lists.getView().findViewById(R.id.download_btn).performClick();
        ListsToDownloadFragment sets = null;
        for (int i = 0; i < 100 && (sets == null || rows(sets).isEmpty()); i++) {
            host.step();
            sets = visible(ListsToDownloadFragment.class);
        }
        assertNotNull("the public sets show, the app shows " + host.screen(), sets);
        return sets;
    }

    private Dialog openSet(ListsToDownloadFragment sets, String name) {
        rows(sets).stream().filter(r -> name.equals(((TextView) r.findViewById(R.id.title)).getText().toString()))
                .findFirst().orElseThrow(() -> new AssertionError(name + " is not offered")).performClick();
        host.run(200);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals(name, ((TextView) buy.findViewById(R.id.list_title)).getText().toString());
        return buy;
    }

    private static List<View> rows(Fragment fragment) {
        RecyclerView rv = fragment.getView().findViewById(R.id.recycler_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    private static List<String> titles(Fragment fragment) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(fragment)) {
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private ListsFragment openListsTab(String from, String to) {
        host = new AppHost();
        host.launch(MainActivity.class);
        LoginActivity login = host.waitFor(LoginActivity.class, 20000);
        login.findViewById(R.id.skip_button).performClick();
        BaseActivity base = host.waitFor(BaseActivity.class, 20000);
        // A new account has no language profile: the app asks for one.
        for (int i = 0; i < 600 && visible(FirstCreateLanguageProfileFragment.class) == null; i++) {
            host.step();
        }
        Fragment first = visible(FirstCreateLanguageProfileFragment.class);
        host.chooseLanguage(first.requireView().findViewById(R.id.base_layout), from);
        host.chooseLanguage(first.requireView().findViewById(R.id.learn_layout), to);
        first.requireView().findViewById(R.id.start_btn).performClick();
        for (int i = 0; i < 300 && (host.current() == base || visible(MemowordFragment.class) == null); i++) {
            host.step();
            Dialog offer = ShadowDialog.getLatestDialog();
            if (host.current() == base && offer.isShowing() && offer.findViewById(R.id.no_btn) != null) {
                offer.findViewById(R.id.no_btn).performClick(); // keep the app's language (offered for Russian)
            }
        }
        host.run(1000);
        base = (BaseActivity) host.current();
        base.findViewById(R.id.action_list).performClick();
        host.run(2000);
        ListsFragment lists = visible(ListsFragment.class);
        assertNotNull("the Lists tab shows, the app shows " + host.screen(), lists);
        return lists;
    }

    private void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        host.run(300);
    }

    private static MemoListModel listNamed(String name) {
        LangProfileDBHelper profiles = new LangProfileDBHelper(RuntimeEnvironment.getApplication(), LangProfileModel.class);
        for (MemoListModel list : new MemoListDBHelper(RuntimeEnvironment.getApplication(), MemoListModel.class)
                .getLists(profiles.getCurrentProfile().getLanguageProfileId(), true)) {
            if (name.equals(list.getFullName())) {
                return list;
            }
        }
        return null;
    }

    private <T extends Fragment> T visible(Class<T> type) {
        return find(((FragmentActivity) host.current()).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
