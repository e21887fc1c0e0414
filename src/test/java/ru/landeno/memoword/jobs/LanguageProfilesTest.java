package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.requestmodel.SimpleRequestModel;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.LoginActivity;
import ru.landeno.memoword.ui.fragment.MemowordFragment;
import ru.landeno.memoword.utils.MemoListModelExtensions;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

/** J10: the language profiles under Settings. */
@RunWith(RobolectricTestRunner.class)
public class LanguageProfilesTest {

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void aSecondProfileIsCreatedMadeCurrentAndStoredOnTheServer() throws Exception {
        AppHost host = new AppHost();
        startAsGuestWithProfile(host);
        LangProfileDBHelper profiles = new LangProfileDBHelper(app(), LangProfileModel.class);
        String first = profiles.getCurrentProfile().getLanguageProfileId();

        host.current().findViewById(R.id.action_settings).performClick();
        host.run(1000);
        visible(host.current(), "SettingsFragment").requireView().findViewById(R.id.language_profiles).performClick();
        host.run(1000);
        Fragment list = visible(host.current(), "LanguageProfilesFragment");
        assertEquals(1, rows(list).getChildCount());

        list.requireView().findViewById(R.id.create_lang_btn).performClick();
        host.run(1000);
        Fragment create = visible(host.current(), "CreateLangProfileFragment");
        host.chooseLanguage(create.requireView().findViewById(R.id.base_layout), "English");
        host.chooseLanguage(create.requireView().findViewById(R.id.learn_layout), "French");
        create.requireView().findViewById(R.id.continue_button_profile).performClick();
        for (int i = 0; i < 200 && visible(host.current(), "LanguageProfilesFragment") == null; i++) host.step();
        host.run(1000);

        assertEquals(2, profiles.getLanguageProfiles(true).size());
        String second = null;
        for (LangProfileModel p : profiles.getLanguageProfiles(true)) {
            if (!p.getLanguageProfileId().equals(first)) second = p.getLanguageProfileId();
        }
        assertFalse("the standard lists of the new profile",
                new MemoListDBHelper(app(), MemoListModel.class).getLists(second, true).isEmpty());
        String onServer = signedCall("api/languagesProfiles/list");
        assertTrue(onServer, onServer.contains(first) && onServer.contains(second));

        // The new one becomes the current profile
        list = visible(host.current(), "LanguageProfilesFragment");
        RecyclerView rows = rows(list);
        layOut(rows);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            String learning = ((TextView) rows.getChildAt(i).findViewById(R.id.learning_lng_value)).getText().toString();
            if (learning.contains("French")) rows.getChildAt(i).findViewById(R.id.language_profile_item).performClick();
        }
        host.run(2000);
        assertEquals(second, profiles.getCurrentProfile().getLanguageProfileId());

        // The new, empty one is edited to another language
        list = visible(host.current(), "LanguageProfilesFragment");
        rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            String learning = ((TextView) rows.getChildAt(i).findViewById(R.id.learning_lng_value)).getText().toString();
            if (learning.contains("French")) rows.getChildAt(i).findViewById(R.id.edit_profile).performClick();
        }
        host.run(1000);
        Fragment edit = visible(host.current(), "EditLanguageProfileFragment");
        host.chooseLanguage(edit.requireView().findViewById(R.id.learn_layout), "German");
        edit.requireView().findViewById(R.id.start_btn).performClick();
        host.run(2000);
        assertEquals("de", new LanguageDBHelper(app(), LanguageModel.class).getLanguageById(
                profiles.getLanguageProfileById(second).getLanguageToId()).getIsoCode());

        // The first one is deleted from its edit screen: it and its lists go inactive
        list = visible(host.current(), "LanguageProfilesFragment");
        rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            String learning = ((TextView) rows.getChildAt(i).findViewById(R.id.learning_lng_value)).getText().toString();
            if (learning.contains("Russian")) rows.getChildAt(i).findViewById(R.id.edit_profile).performClick();
        }
        host.run(1000);
        visible(host.current(), "EditLanguageProfileFragment").requireView().findViewById(R.id.button_delete).performClick();
        host.run(300);
        clickInDialog(R.id.yes_btn);
        host.run(2000);
        assertEquals(1, profiles.getLanguageProfiles(true).size());
        MemoListDBHelper memoLists = new MemoListDBHelper(app(), MemoListModel.class);
        assertTrue(MemoListModelExtensions.INSTANCE.removeAllCardsList(memoLists.getLists(first, true)).isEmpty());
        assertFalse(MemoListModelExtensions.INSTANCE.removeAllCardsList(memoLists.getLists(first, false)).isEmpty());
        boolean inactiveOnServer = false;
        for (com.google.gson.JsonElement p : com.google.gson.JsonParser.parseString(signedCall("api/languagesProfiles/list")).getAsJsonArray()) {
            com.google.gson.JsonObject o = p.getAsJsonObject();
            inactiveOnServer |= first.equals(o.get("languageProfileId").getAsString()) && !o.get("isActive").getAsBoolean();
        }
        assertTrue("the server holds it inactive", inactiveOnServer);
    }

    private static RecyclerView rows(Fragment fragment) {
        RecyclerView rv = fragment.requireView().findViewById(R.id.recycler_view);
        layOut(rv);
        return rv;
    }

    private MemowordFragment startAsGuestWithProfile(AppHost host) {
        host.launch(MainActivity.class);
        LoginActivity login = host.waitFor(LoginActivity.class, 20000);
        login.findViewById(R.id.skip_button).performClick();
        host.waitFor(BaseActivity.class, 20000);
        for (int i = 0; i < 600 && !host.screen().contains("FirstCreateLanguageProfileFragment"); i++) host.step();
        Fragment first = visible(host.current(), "FirstCreateLanguageProfileFragment");
        host.chooseLanguage(first.requireView().findViewById(R.id.base_layout), "English");
        host.chooseLanguage(first.requireView().findViewById(R.id.learn_layout), "Russian");
        first.requireView().findViewById(R.id.start_btn).performClick();
        Activity before = host.current();
        for (int i = 0; i < 300 && (host.current() == before || visible(host.current(), "MemowordFragment") == null); i++) host.step();
        host.run(1000);
        clickInDialog(R.id.d_first_btn); // the empty-dictionary chooser: create cards
        host.run(1000);
        return (MemowordFragment) visible(host.current(), "MemowordFragment");
    }

    /** Clicks the view of the given id in the newest showing dialog that has one. */
    private static void clickInDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                d.findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no showing dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    private static Fragment visible(Activity activity, String simpleName) {
        List<Fragment> all = new ArrayList<>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (f.isVisible() && f.getClass().getSimpleName().equals(simpleName)) return f;
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static MemoListModel listNamed(String name) {
        String profile = new LangProfileDBHelper(app(), LangProfileModel.class).getCurrentProfile().getLanguageProfileId();
        for (MemoListModel list : new MemoListDBHelper(app(), MemoListModel.class).getLists(profile, true)) {
            if (name.equals(list.getFullName())) return list;
        }
        throw new AssertionError("no list " + name);
    }

    /** A call signed with the stored credentials, as the app signs it. */
    private static String signedCall(String path) throws IOException {
        String json = new SimpleRequestModel().toJson();
        Request.Builder request = new Request.Builder().url(System.getProperty("memoword.server") + path)
                .post(okhttp3.RequestBody.create(json, MediaType.get("application/json")));
        new HeaderHelper(true, new HeaderRequestHelper(json)).getMap().forEach(request::header);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }
}
