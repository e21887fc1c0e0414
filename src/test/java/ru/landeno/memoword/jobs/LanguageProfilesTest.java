/*
 * Exercises the language profile screens reached from Settings. Each test starts from
 * host.startWithProfile() and walks SettingsFragment, LanguageProfilesFragment and the create and
 * edit fragments by tapping views and running the app clock. Fragments are found by tag or class
 * through host.visible and host.added. Lists are read through the rows helper, which lays out the
 * RecyclerView before rows are counted or searched. Each change is checked in the local database
 * helpers and, for creation and deletion, in the server's languagesProfiles/list answer.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.landeno.memoword.AppData.answer;
import static ru.landeno.memoword.AppData.app;
import static ru.landeno.memoword.AppHost.clickInDialog;
import static ru.landeno.memoword.AppHost.layOut;
import static ru.landeno.memoword.AppHost.text;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.ui.fragment.EditLanguageProfileFragment;
import ru.landeno.memoword.utils.MemoListModelExtensions;

/** The language profiles under Settings. */
@RunWith(RobolectricTestRunner.class)
public class LanguageProfilesTest {

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void aSecondProfileIsCreatedMadeCurrentAndStoredOnTheServer() throws Exception {
        AppHost host = new AppHost();
        host.startWithProfile();
        LangProfileDBHelper profiles = new LangProfileDBHelper(app(), LangProfileModel.class);
        // The id of the profile that startWithProfile created, used later to tell the two profiles
        // apart.
        String first = profiles.getCurrentProfile().getLanguageProfileId();

        host.current().findViewById(R.id.action_settings).performClick();
        host.run(1000);
        host.visible("SettingsFragment").requireView().findViewById(R.id.language_profiles).performClick();
        host.run(1000);
        Fragment list = host.visible("LanguageProfilesFragment");
        // One row, for the profile created at the start.
        assertEquals(1, rows(list).getChildCount());

        list.requireView().findViewById(R.id.create_lang_btn).performClick();
        host.run(1000);
        Fragment create = host.visible("CreateLangProfileFragment");
        host.chooseLanguage(create.requireView().findViewById(R.id.base_layout), "English");
        host.chooseLanguage(create.requireView().findViewById(R.id.learn_layout), "French");
        create.requireView().findViewById(R.id.continue_button_profile).performClick();
        // Waits for the list fragment to come back after saving, for at most 200 steps, then runs
        // another 1000 ms.
        for (int i = 0; i < 200 && host.visible("LanguageProfilesFragment") == null; i++) host.step();
        host.run(1000);

        assertEquals(2, profiles.getLanguageProfiles(true).size());
        String second = null;
        for (LangProfileModel p : profiles.getLanguageProfiles(true)) {
            // Whichever active profile is not the first is the new one. With exactly two asserted
            // above, second ends up set.
            if (!p.getLanguageProfileId().equals(first)) second = p.getLanguageProfileId();
        }
        assertFalse("the standard lists of the new profile",
                new MemoListDBHelper(app(), MemoListModel.class).getLists(second, true).isEmpty());
        String onServer = answer("api/languagesProfiles/list");
        // The raw JSON text is searched for both ids and doubles as the failure message.
        assertTrue(onServer, onServer.contains(first) && onServer.contains(second));

        // The new one becomes the current profile
        list = host.visible("LanguageProfilesFragment");
        RecyclerView rows = rows(list);
        layOut(rows);
        assertEquals(2, rows.getChildCount());
        // Rows are matched by their learning-language text, so the tap goes to every row showing
        // French; here that is just the new profile.
        for (int i = 0; i < rows.getChildCount(); i++) {
            String learning = ((TextView) rows.getChildAt(i).findViewById(R.id.learning_lng_value)).getText().toString();
            if (learning.contains("French")) rows.getChildAt(i).findViewById(R.id.language_profile_item).performClick();
        }
        host.run(2000);
        assertEquals(second, profiles.getCurrentProfile().getLanguageProfileId());

        // The new, empty one is edited to another language
        list = host.visible("LanguageProfilesFragment");
        rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            String learning = ((TextView) rows.getChildAt(i).findViewById(R.id.learning_lng_value)).getText().toString();
            if (learning.contains("French")) rows.getChildAt(i).findViewById(R.id.edit_profile).performClick();
        }
        host.run(1000);
        Fragment edit = host.visible("EditLanguageProfileFragment");
        // Only the learned side changes, to German. The check reads the profile's to id back
        // through LanguageDBHelper and expects the ISO code "de".
        host.chooseLanguage(edit.requireView().findViewById(R.id.learn_layout), "German");
        edit.requireView().findViewById(R.id.start_btn).performClick();
        host.run(2000);
        assertEquals("de", new LanguageDBHelper(app(), LanguageModel.class).getLanguageById(
                profiles.getLanguageProfileById(second).getLanguageToId()).getIsoCode());

        // The first one is deleted from its edit screen: it and its lists go inactive
        list = host.visible("LanguageProfilesFragment");
        rows = rows(list);
        // The row learning Russian is the first profile, since its lists are the ones checked
        // below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            String learning = ((TextView) rows.getChildAt(i).findViewById(R.id.learning_lng_value)).getText().toString();
            if (learning.contains("Russian")) rows.getChildAt(i).findViewById(R.id.edit_profile).performClick();
        }
        host.run(1000);
        host.visible("EditLanguageProfileFragment").requireView().findViewById(R.id.button_delete).performClick();
        host.run(300);
        // Deletion asks for confirmation, which yes_btn in the showing dialog gives.
        clickInDialog(R.id.yes_btn);
        host.run(2000);
        assertEquals(1, profiles.getLanguageProfiles(true).size());
        MemoListDBHelper memoLists = new MemoListDBHelper(app(), MemoListModel.class);
        // removeAllCardsList is applied before each check, so the assertions concern only the
        // remaining lists: none of the first profile's lists stay active, while inactive ones
        // remain stored.
        assertTrue(MemoListModelExtensions.INSTANCE.removeAllCardsList(memoLists.getLists(first, true)).isEmpty());
        assertFalse(MemoListModelExtensions.INSTANCE.removeAllCardsList(memoLists.getLists(first, false)).isEmpty());
        boolean inactiveOnServer = false;
        // Any server entry that has the first id and isActive false sets the flag.
        for (com.google.gson.JsonElement p : com.google.gson.JsonParser.parseString(answer("api/languagesProfiles/list")).getAsJsonArray()) {
            com.google.gson.JsonObject o = p.getAsJsonObject();
            inactiveOnServer |= first.equals(o.get("languageProfileId").getAsString()) && !o.get("isActive").getAsBoolean();
        }
        assertTrue("the server holds it inactive", inactiveOnServer);
    }

    @Test
    public void aRenamedProfileIsSavedUnderItsNewName() throws Exception {
        AppHost host = new AppHost();
        host.startWithProfile();
        LangProfileDBHelper profiles = new LangProfileDBHelper(app(), LangProfileModel.class);
        host.current().findViewById(R.id.action_settings).performClick();
        host.run(1000);
        host.visible("SettingsFragment").requireView().findViewById(R.id.language_profiles).performClick();
        host.run(1000);

        // Only the name changes: the profile is saved under it and the list shows again, no "exists" dialog
        rows(host.visible("LanguageProfilesFragment")).getChildAt(0).findViewById(R.id.edit_profile).performClick();
        host.run(1000);
        View edit = host.visible("EditLanguageProfileFragment").requireView();
        ((EditText) edit.findViewById(R.id.translation_direction)).setText("My words");
        edit.findViewById(R.id.start_btn).performClick();
        host.run(2000);
        assertEquals("My words", profiles.getCurrentProfile().getFullName());
        assertNotNull(host.visible("LanguageProfilesFragment"));

        // Recreated, as after a rotation, the edit screen comes back with its profile
        rows(host.visible("LanguageProfilesFragment")).getChildAt(0).findViewById(R.id.edit_profile).performClick();
        host.run(1000);
        // After recreate the fragment is looked up again by class, because views from before
        // belong to the old activity. Its name field is then read through text.
        host.recreate();
        assertEquals("My words", text(host.added(EditLanguageProfileFragment.class).requireView(), R.id.translation_direction));
    }

    /**
     * Lays the RecyclerView out before returning it, so that getChildCount and getChildAt see
     * bound rows.
     */
    private static RecyclerView rows(Fragment fragment) {
        RecyclerView rv = fragment.requireView().findViewById(R.id.recycler_view);
        layOut(rv);
        return rv;
    }
}
