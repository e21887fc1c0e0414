/*
 * Robolectric tests that drive the Lists tab from the user's side: creating lists by name and by
 * Excel import; searching, starring, editing, sharing, deleting and learning lists; and sorting,
 * searching, moving and deleting the cards inside one list. Each test first calls start(), which
 * replaces the host field with a new AppHost, so start must come before any helper that uses host.
 * The helpers find rows only among the RecyclerView's laid-out children, which is why the screen
 * is configured tall. Dialogs are taken from ShadowDialog.getLatestDialog, so each step reads the
 * dialog opened by the click just before it. The Excel import builds a small .xlsx in a temp file
 * and hands it to the activity as the picker's result; the list and its cards then arrive by sync.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.landeno.memoword.AppData.listNamed;
import static ru.landeno.memoword.AppHost.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.ui.base.DialogBaseOk;
import ru.landeno.memoword.ui.fragment.EditListFragment;
import ru.landeno.memoword.ui.fragment.ListDetailedFragment;
import ru.landeno.memoword.ui.fragment.ListsFragment;
import ru.landeno.memoword.ui.fragment.ListsToDownloadFragment;
import ru.landeno.memoword.ui.fragment.MemowordFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;

/** The Lists tab, creating a list (with the Excel import), a list's contents. */
// A tall screen, so that every row of the lists is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Null until start() sets it; click, row and importExcel all use it.
     */
    private AppHost host;

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void createAListByNameAndByExcelImport() throws IOException {
        // From the main tab: save-to-list, its list chooser, then a new list.
        MemowordFragment main = start();
        main.getView().findViewById(R.id.save_to_list_button).performClick();
        host.run(300);
        ShadowDialog.getLatestDialog().dismiss(); // the first-time hint, then the chooser opens
        host.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.create_list_btn).performClick();
        host.run(300);
        Dialog fromMain = ShadowDialog.getLatestDialog();
        ((EditText) fromMain.findViewById(R.id.list_title)).setText("from the main tab");
        fromMain.findViewById(R.id.save_btn).performClick();
        host.run(1000);
        // The name typed in lower case is stored with its first letter upper-cased, which is why
        // the lookup asks for "From the main tab".
        assertNotNull(listNamed("From the main tab"));

        ListsFragment lists = host.openListsTab();

        // An empty name is refused and the dialog stays open.
        click(lists, R.id.create_list_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Save is pressed with the title field still empty.
        dialog.findViewById(R.id.save_btn).performClick();
        host.run(300);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_list_title_empty),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.list_title)).setText("holiday");
        dialog.findViewById(R.id.save_btn).performClick();
        host.run(2000);
        assertFalse(dialog.isShowing());
        MemoListModel created = listNamed("Holiday");
        assertNotNull("the new list is stored, its name capitalized", created);
        // rowTitles reads only the rows that are laid out, so the new list must be shown and not
        // only stored.
        assertTrue(rowTitles(lists).contains("Holiday"));

        // Excel import: the picked .xlsx goes to the server, the list and its cards come back by sync.
        importExcel(lists, "From Excel", new String[][] {{"дом", "house"}, {"окно", "window"}});
        MemoListModel imported = listNamed("From Excel");
        assertNotNull("the imported list arrives by sync", imported);
        assertEquals(552, imported.getListSourceTypeId());
        // Both spreadsheet rows became cards linked to the imported list.
        assertEquals(2, new CardToListDBHelper(RuntimeEnvironment.getApplication(), CardToListModel.class)
                .getCardsForList(imported.getMemoListId(), true).size());
        assertTrue(rowTitles(lists).contains("From Excel"));

        // The trial allows one import: with an imported list, the Excel box only shows the limit dialog.
        click(lists, R.id.create_list_btn);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.load_from_excel_file).performClick();
        host.run(300);
        // The limit dialog is a child fragment of the Lists fragment, found by its tag.
        assertNotNull(lists.getChildFragmentManager().findFragmentByTag("LimitReachedDialogFragment"));
        // The picker button stays hidden, so no second file can be chosen.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_load_excel).getVisibility());
    }

    @Test
    public void theExcelDemoNoticeRecreatedWithItsScreenShowsItsTextAgain() {
        start();
        ListsFragment lists = host.openListsTab();
        click(lists, R.id.create_list_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.load_from_excel_file).performClick();
        host.run(300);
        // recreate replaces the activity; the notice is found again through host.added, and its
        // text must be set again on the new view.
        host.recreate(); // as after a rotation
        assertEquals(host.current().getString(R.string.demo_1_excel), text(host.added(DialogBaseOk.class).requireView(), R.id.txt_base));
    }

    @Test
    public void theListsTabSearchesStarsEditsSharesAndDeletesLists() throws IOException {
        start();
        ListsFragment lists = host.openListsTab();
        // "Trip" comes from the import and "Keep" is created empty by name; later steps rely on
        // both.
        importExcel(lists, "Trip", new String[][] {{"поезд", "train"}, {"билет", "ticket"}});
        click(lists, R.id.create_list_btn);
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.list_title)).setText("Keep");
        create.findViewById(R.id.save_btn).performClick();
        host.run(2000);

        // Search
        ((EditText) lists.getView().findViewById(R.id.search_edit)).setText("tri");
        host.run(300);
        // The search "tri" matches "Trip" despite the case, and leaves only that row.
        assertEquals(List.of("Trip"), rowTitles(lists));
        ((EditText) lists.getView().findViewById(R.id.search_edit)).setText("");
        // Clearing the search restores every row, because row() below only finds rows that are
        // shown.
        host.run(300);

        // The star makes "Keep" the default list.
        row(lists, "Keep").findViewById(R.id.fave_btn).performClick();
        host.run(300);
        // The star asks for confirmation first; yes_btn makes the change.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        host.run(1500);
        assertTrue(listNamed("Keep").getIsDefault());

        // Edit: a new note.
        row(lists, "Trip").findViewById(R.id.open_set_btn).performClick();
        host.run(500);
        // The edit screen is added to the parent fragment manager under the tag "edit_list",
        // beside the Lists tab rather than inside it.
        EditListFragment edit = (EditListFragment) lists.getParentFragmentManager().findFragmentByTag("edit_list");
        assertNotNull(edit);
        edit.getView().findViewById(R.id.edit_btn).performClick();
        ((EditText) edit.getView().findViewById(R.id.description_edit)).setText("by rail");
        edit.getView().findViewById(R.id.save_btn).performClick();
        host.run(1500);
        assertEquals("by rail", listNamed("Trip").getNote());
        ((EditText) lists.getView().findViewById(R.id.search_edit)).setText("rail"); // the new note is searched
        host.run(300);
        // Searching "rail" shows that list search also matches notes.
        assertEquals(List.of("Trip"), rowTitles(lists));
        ((EditText) lists.getView().findViewById(R.id.search_edit)).setText("");
        host.run(300);

        // Share with another account's e-mail: the server takes it and the dialog closes.
        row(lists, "Trip").findViewById(R.id.share_btn).performClick();
        host.run(300);
        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.share_edit_mail)).setText("friend@example.com");
        share.findViewById(R.id.share_confirm_btn).performClick();
        host.run(2000);
        // The dialog closes only after the share succeeds, so a closed dialog is the check.
        assertFalse(share.isShowing());

        // Delete "Trip", moving its cards to the default list: the cards are kept.
        MemoListModel trip = listNamed("Trip");
        row(lists, "Trip").findViewById(R.id.remove_btn).performClick();
        host.run(300);
        Dialog remove = ShadowDialog.getLatestDialog();
        remove.findViewById(R.id.answer_2).performClick();
        // ok_btn applies the answer picked just before it.
        remove.findViewById(R.id.ok_btn).performClick();
        host.run(2000);
        assertNull(listNamed("Trip"));
        // The list's record is still in the database, but with its active flag off.
        assertFalse(new MemoListDBHelper(RuntimeEnvironment.getApplication(), MemoListModel.class).getByMemoListId(trip.getMemoListId()).getIsActive());
        // "Keep" started empty, so its two cards are the ones moved from "Trip".
        assertEquals(2, new CardToListDBHelper(RuntimeEnvironment.getApplication(), CardToListModel.class)
                .getCardsForList(listNamed("Keep").getMemoListId(), true).size());
        assertFalse(rowTitles(lists).contains("Trip"));

        // Learn the list.
        row(lists, "Keep").findViewById(R.id.learn_btn).performClick();
        host.run(1000);
        // learn_btn leaves the Lists tab for the Remember screen.
        assertNotNull("learning opens, the app shows " + host.screen(), host.visible(RememberFragment.class));
    }

    @Test
    public void aListsCardsAreSortedSearchedMovedAndDeleted() throws IOException {
        start();
        ListsFragment lists = host.openListsTab();
        importExcel(lists, "Words", new String[][] {{"стол", "table"}, {"арбуз", "melon"}, {"мир", "peace"}});
        row(lists, "Words").findViewById(R.id.smContentView).performClick();
        host.run(1500);
        ListDetailedFragment detail = host.visible(ListDetailedFragment.class);
        assertNotNull("the list's contents show, the app shows " + host.screen(), detail);
        // Before sorting, the cards show in the order of the spreadsheet rows.
        assertEquals(List.of("стол", "арбуз", "мир"), cardTexts(detail));

        detail.getView().findViewById(R.id.btn_sort_alphabetical).performClick();
        host.run(300);
        // Sorted in Cyrillic alphabetical order: арбуз, мир, стол.
        assertEquals(List.of("арбуз", "мир", "стол"), cardTexts(detail));

        ((EditText) detail.getView().findViewById(R.id.search_edit)).setText("мир");
        host.run(300);
        assertEquals(List.of("мир"), cardTexts(detail));
        ((EditText) detail.getView().findViewById(R.id.search_edit)).setText("");
        host.run(300);

        // "мир" goes to I_KNOW.
        cardRow(detail, "мир").findViewById(R.id.known_btn).performClick();
        host.run(500);
        MemoListModel words = listNamed("Words");
        // The I_KNOW list belongs to a language profile, so it is looked up with the profile of
        // the "Words" list.
        String knownId = new MemoListDBHelper(RuntimeEnvironment.getApplication(), MemoListModel.class).getByCardType(
                words.getLanguageProfileId(), CardListType.I_KNOW).getMemoListId();
        assertEquals(1, new CardToListDBHelper(RuntimeEnvironment.getApplication(), CardToListModel.class).getCardsForList(knownId, true).size());

        // "стол" is deleted.
        cardRow(detail, "стол").findViewById(R.id.remove_btn).performClick();
        host.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        host.run(500);
        assertFalse(cardTexts(detail).contains("стол"));
        CardToListDBHelper links = new CardToListDBHelper(RuntimeEnvironment.getApplication(), CardToListModel.class);
        // Three cards were imported and стол was deleted, so 2 remain; мир still counts here, so
        // marking it known added an I_KNOW link without removing it from "Words".
        assertEquals(2, links.getCardsForList(words.getMemoListId(), true).size());

        // Back on the Lists tab, the list's known cards go back to REPEAT.
        detail.getView().findViewById(R.id.prev_card_arrow).performClick();
        host.run(1500);
        // The Lists fragment is looked up again instead of reusing the earlier reference.
        lists = host.visible(ListsFragment.class);
        row(lists, "Words").findViewById(R.id.repeat_btn).performClick();
        host.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        host.run(500);
        String repeatId = new MemoListDBHelper(RuntimeEnvironment.getApplication(), MemoListModel.class).getByCardType(
                words.getLanguageProfileId(), CardListType.REPEAT).getMemoListId();
        assertEquals(1, links.getCardsForList(repeatId, true).size());
        // The one known card, мир, moved from I_KNOW to REPEAT: REPEAT gains 1 and I_KNOW drops to
        // 0.
        assertEquals(0, links.getCardsForList(knownId, true).size());
    }


    // ---- helpers ----

    @Test
    public void goingToTheSetsClosesTheDialogThatTheListsTabKeeps() {
        start();
        ListsFragment lists = host.openListsTab();
        click(lists, R.id.create_list_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The create dialog is open before leaving for the sets screen.
        assertTrue(dialog.isShowing());

        // download_btn opens the screen of lists to download, ListsToDownloadFragment.
        click(lists, R.id.download_btn);
        host.run(1000);
        assertFalse("the base fragment's clearDialogs closed it", dialog.isShowing());
        assertNotNull(host.visible(ListsToDownloadFragment.class));
    }

    /** A guest's start with the first language profile Russian to English. */
    private MemowordFragment start() {
        // Each call makes a new host, so no state carries over from an earlier test.
        host = new AppHost();
        return host.startWithLanguages("Russian", "English");
    }

    private void importExcel(ListsFragment lists, String name, String[][] rows) throws IOException {
        click(lists, R.id.create_list_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.list_title)).setText(name);
        // Ticking the Excel box brings up the picker button, btn_load_excel.
        dialog.findViewById(R.id.load_from_excel_file).performClick();
        host.run(300);
        dialog.findViewById(R.id.btn_load_excel).performClick();
        host.run(100);
        // The app's picker (ActivityResultContracts.GetContent) gets the file back as its result.
        File file = xlsx(rows);
        // receiveResult delivers the result to the pending request that matches this intent, so
        // its action, category and MIME type must match the picker's request.
        Intent request = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        shadowOf(host.current()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        host.run(100);
        // Once a file is picked, the picker button shows the file's name.
        assertEquals(file.getName(), ((TextView) dialog.findViewById(R.id.btn_load_excel)).getText().toString());
        dialog.findViewById(R.id.save_btn).performClick();
        // The long wait covers the upload and the sync that brings the list back; the dialog must
        // then be closed.
        host.run(4000);
        assertFalse(dialog.isShowing());
    }

    /** A minimal .xlsx workbook: one sheet of inline strings. */
    private static File xlsx(String[][] rows) throws IOException {
        // The zip holds only the sheet part, with inline strings and no shared-string table. The
        // cell reference is the column letter from 'A' + c followed by the row number r + 1, so
        // rows[1][0] goes to cell A2 and rows[1][1] to B2.
        StringBuilder sheet = new StringBuilder("<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>");
        for (int r = 0; r < rows.length; r++) {
            sheet.append("<row r=\"").append(r + 1).append("\">");
            for (int c = 0; c < rows[r].length; c++) {
                sheet.append("<c r=\"").append((char) ('A' + c)).append(r + 1).append("\" t=\"inlineStr\"><is><t>")
                        .append(rows[r][c]).append("</t></is></c>");
            }
            sheet.append("</row>");
        }
        sheet.append("</sheetData></worksheet>");
        // The temp file's name starts with "words" and ends in .xlsx; importExcel checks that name
        // on the picker button.
        File file = File.createTempFile("words", ".xlsx");
        // Try-with-resources closes the zip stream, which writes the archive's directory; without
        // it the file is not a complete zip.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("xl/worksheets/sheet1.xml"));
            zip.write(sheet.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return file;
    }

    /**
     * Clicks the view with that id in the fragment and waits 300 ms for the resulting dialog or
     * screen.
     */
    private void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        host.run(300);
    }

    /**
     * Finds the laid-out row whose title text equals the given title exactly; otherwise it fails
     * and lists the titles that are shown.
     */
    private View row(Fragment fragment, String title) {
        RecyclerView rv = fragment.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (title.equals(((TextView) rv.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + rowTitles(fragment));
    }

    /**
     * Collects the base-language text of every laid-out card row, in child order, which is the
     * order shown on screen.
     */
    private static List<String> cardTexts(Fragment fragment) {
        RecyclerView rv = fragment.getView().findViewById(R.id.recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(R.id.base_lng_text)).getText().toString());
        }
        return texts;
    }

    /**
     * Finds the laid-out card row whose base-language text equals the given text; it fails if no
     * shown row matches.
     */
    private static View cardRow(Fragment fragment, String text) {
        RecyclerView rv = fragment.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text.equals(((TextView) rv.getChildAt(i).findViewById(R.id.base_lng_text)).getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + text);
    }

    /**
     * Collects the titles of all laid-out list rows; lists scrolled out of view are not included.
     */
    private List<String> rowTitles(Fragment fragment) {
        RecyclerView rv = fragment.getView().findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }
}
