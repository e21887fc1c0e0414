/*
 * Walks the Settings tab in Robolectric against the test server: each row's screen, the contact
 * and share intents, the update mark, tutorial texts and links, the interface language change with
 * its process restart, and the night theme with its lock on the free plan. Each test starts its
 * own AppHost as a guest and clicks views by id names resolved at run time. find then picks the
 * expected fragment, searching nested fragment managers too. Tests that change global state
 * restore it in finally so later tests start from the defaults: the server version, security
 * manager, RxJava error handler, default locale, night mode and AppCompat's static delegate list.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.landeno.memoword.AppData.answer;
import static ru.landeno.memoword.AppData.app;
import static ru.landeno.memoword.AppHost.allTexts;
import static ru.landeno.memoword.AppHost.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/** The Settings tab, tutorial and communication, updates, interface language and theme. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Starts the test server once for the class, before any AppHost is built.
     */
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void eachSettingsRowOpensItsScreen() throws Exception {
        AppHost host = new AppHost();
        BaseActivity base = host.startAsGuest();
        // Registers a handler for mailto so the contact intent has an activity to resolve to.
        installApp("com.example.mail", Intent.ACTION_SENDTO, "mailto");

        View settings = settings(host).requireView();
        // No newer version is known: the arrow, no update mark.
        assertEquals(View.GONE, settings.findViewById(R.id.update_icon).getVisibility());
        // With the server at the app's own version, the update icon stays hidden and the arrow
        // shows.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.updates_arrow_icon).getVisibility());

        // Pairs of row id name and the fragment class that row opens.
        String[][] rows = {
                {"language_profiles", "LanguageProfilesFragment"},
                {"remembering_modes", "NewRememberingModesFragment"},
                {"account_and_subscriptions", "AccountFragment"},
                {"notifications_and_personal_plan", "PersonalPlanFragment"},
                {"tutorial_and_communications", "TutorialAndCommunicationFragment"},
                {"updates_and_language", "UpdatesAndLanguageFragment"},
        };
        for (String[] row : rows) {
            // settings() is called on each pass because the previous row's screen replaced the
            // tab; openTab brings it back.
            click(host, settings(host), row[0]);
            assertNotNull(row[0] + " opens " + row[1] + ", the app shows " + host.screen(), find(base, row[1]));
        }

        settings(host).requireView().findViewById(R.id.connect_link).performClick();
        // getNextStartedActivity returns the intent the app asked to start, without starting
        // anything.
        Intent mail = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // The body carries the app version 7.7.2, the same the server reports by default.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("app version: 7.7.2"));

        settings(host).requireView().findViewById(R.id.share_with_friend).performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        // Sharing goes through a chooser wrapping an ACTION_SEND intent whose text holds the store
        // link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=ru.landeno.memoword"));

        click(host, settings(host), "subscription");
        Fragment dialog = find(base, "ChangeSubscriptionDialog");
        assertNotNull(host.screen(), dialog);
        // The subscription row opens ChangeSubscriptionDialog with check_email set to true.
        assertTrue(dialog.requireArguments().getBoolean("check_email"));
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateMark() {
        // release sets the version the server reports; the finally block puts back 7.7.2 so it
        // does not leak into the next test.
        AppHost.server().release("7.8.0", "780");
        try {
            AppHost host = new AppHost();
            BaseActivity base = host.startAsGuest();
            View settings = settings(host).requireView();
            assertEquals(View.VISIBLE, settings.findViewById(R.id.update_icon).getVisibility());
            assertEquals(View.GONE, settings.findViewById(R.id.updates_arrow_icon).getVisibility());

            click(host, settings(host), "updates_and_language");
            View updates = find(base, "UpdatesAndLanguageFragment").requireView();
            assertEquals("Current version: 7.7.2", text(updates, R.id.tv_current_version));
            assertEquals("Update available: 7.8.0", text(updates, R.id.tv_update_available));
            assertEquals(View.VISIBLE, updates.findViewById(R.id.tv_update_available).getVisibility());
        } finally {
            AppHost.server().release("7.7.2", "772");
        }
    }

    @Test
    public void tutorialScreensShowTheServerTextsAndOpenTheLinks() throws Exception {
        AppHost host = new AppHost();
        BaseActivity base = host.startAsGuest();
        installApp("com.example.browser", Intent.ACTION_VIEW, "http", "https");

        // Triples of row id name, fragment class, and a text that must appear among the server's
        // items.
        String[][] screens = {
                {"how_to_work", "HowToWorkFragment", "Add words"},
                {"import_vocab", "UploadVocabularyFragment", "Prepare a file"},
                {"free_version_layout", "FreeVersionFragment", "What the free version offers"},
        };
        for (String[] screen : screens) {
            click(host, tutorial(host, base), screen[0]);
            Fragment shown = find(base, screen[1]);
            assertNotNull(screen[0] + " opens " + screen[1] + ", the app shows " + host.screen(), shown);
            RecyclerView rv = shown.requireView().findViewById(R.id.qa_recycler_view);
            // Items arrive from the server after the screen opens; wait up to 100 steps for the
            // first one.
            for (int i = 0; i < 100 && rv.getAdapter().getItemCount() == 0; i++) {
                host.step();
            }
            // At least two items, then laid out so allTexts can read their text.
            assertTrue(screen[1], rv.getAdapter().getItemCount() >= 2);
            layOut(rv);
            assertTrue(allTexts(rv), allTexts(rv).contains(screen[2]));
        }

        // Each link row must start ACTION_VIEW with the matching BaseActivity constant as data;
        // installApp above gives http and https a handler.
        String[][] links = {
                {"site_system_link", BaseActivity.CONST_LINK_WEBSITE},
                {"videos_link", BaseActivity.CONST_LINK_YOUTUBE_VIDEO_2},
                {"tutorial_link", BaseActivity.CONST_LINK_TUTORIAL},
        };
        for (String[] link : links) {
            tutorial(host, base).requireView().findViewById(id(link[0])).performClick();
            Intent opened = shadowOf(app()).getNextStartedActivity();
            assertNotNull(link[0], opened);
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(link[1], opened.getDataString());
        }
    }

    @Test
    public void aNewInterfaceLanguageIsKeptAfterTheRestartAndNightModeApplies() throws Exception {
        // Saved so finally can restore the default locale and security manager, whatever the test
        // does.
        Locale locale = Locale.getDefault();
        SecurityManager before = System.getSecurityManager();
        NoExit noExit = new NoExit();
        try {
            AppHost host = new AppHost();
            BaseActivity base = host.startAsGuest();
            View updates = updates(host, base).requireView();
            assertEquals("Interface language: English", text(updates, R.id.language_lbl));

            updates.findViewById(R.id.change_language_btn).performClick();
            host.run(200);
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView languages = dialog.findViewById(R.id.recycler_languages);
            layOut(languages);
            // Clicks the row whose text contains Français; the list was laid out so its rows exist
            // as children.
            for (int i = 0; i < languages.getChildCount(); i++) {
                if (allTexts(languages.getChildAt(i)).contains("Français")) {
                    languages.getChildAt(i).performClick();
                }
            }
            // The app restarts its process after the change; here the exit is refused and the
            // app goes on from MainActivity, which it starts first.
            System.setSecurityManager(noExit);
            // Errors that RxJava cannot deliver, such as the refused exit inside a stream, go to
            // this handler instead of being rethrown.
            RxJavaPlugins.setErrorHandler(refusedExit -> { });
            dialog.findViewById(R.id.lan_apply_btn).performClick();
            // Steps until the exit is asked for, at most 400; step() swallows the
            // SecurityException.
            for (int i = 0; i < 400 && !noExit.asked; i++) {
                step(host);
            }
            assertTrue("the app restarts", noExit.asked);
            // Restored at once so the restarted app runs under the usual manager.
            System.setSecurityManager(before);
            // Waits for a BaseActivity other than the first one, the one built after the restart.
            for (int i = 0; i < 400 && !(host.current() instanceof BaseActivity && host.current() != base); i++) {
                step(host);
            }
            BaseActivity restarted = (BaseActivity) host.current();
            host.run(1000);
            // The new language is stored as the code "fr".
            assertEquals("fr", new SharedPreferencesHelper(app()).getStringValueByKey("app_current_language"));
            View inFrench = updates(host, restarted).requireView();
            assertTrue(text(inFrench, R.id.language_lbl).contains("Français"));
            // "Toujours sombre" confirms the screen was drawn with French resources.
            assertTrue(allTexts(inFrench).contains("Toujours sombre"));

            // Night mode: the choice is stored and the main screen comes back in it.
            forgetOtherActivities(restarted);
            // Choosing dark recreates the activity; the loop waits until a different activity is
            // current.
            updates(host, restarted).requireView().findViewById(R.id.set_always_dark_theme_check_btn).performClick();
            for (int i = 0; i < 100 && host.current() == restarted; i++) {
                step(host);
            }
            assertTrue(host.current() instanceof BaseActivity);
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, new SharedPreferencesHelper(app()).getIntValueByKey("APP_THEME"));
            // Besides the global default, the theme is stored under APP_THEME, and the session
            // flag is set to 1.
            assertEquals(1, new SharedPreferencesHelper(app()).getIntValueByKey("session_is_night_mode", 0));
        } finally {
            System.setSecurityManager(before);
            // Passing null restores RxJava's default error handling.
            RxJavaPlugins.setErrorHandler(null);
            Locale.setDefault(locale);
            forgetOtherActivities(null);
            // the mode every start of BaseActivity sets while no theme is chosen
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void theFreePlanKeepsTheLightTheme() throws Exception {
        try {
            AppHost host = new AppHost();
            host.startAsGuest();
            // The user takes the free plan (the subscription dialogs' call), and the app starts again.
            answer("api/account/setLimitedSubscription");
            // Drops every delegate left from the first start before a new host launches the app
            // again.
            forgetOtherActivities(null);
            AppHost again = new AppHost();
            again.launch(MainActivity.class);
            BaseActivity base = again.waitFor(BaseActivity.class, 20000);
            again.run(1000);
            // The stored subscription type reads LIMITED after the new start.
            assertEquals("LIMITED", new SharedPreferencesHelper(app()).getStringValueByKey("acc_subscription_type"));

            View updates = updates(again, base).requireView();
            // The lock icon marks the dark theme as closed on this plan.
            assertEquals(View.VISIBLE, updates.findViewById(R.id.lock_dark_theme_image_view).getVisibility());
            updates.findViewById(R.id.set_always_dark_theme_check_btn).performClick();
            again.run(500);
            // The click leaves the same activity in front, APP_THEME stays unset (default -1), and
            // night mode is not forced on.
            assertEquals(base, again.current());
            assertEquals(-1, new SharedPreferencesHelper(app()).getIntValueByKey("APP_THEME", -1));
            assertTrue(AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES);
        } finally {
            forgetOtherActivities(null);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /**
     * Activities of earlier tests that no host finished still answer night-mode changes (AppCompat
     * keeps them in a static list) and would be recreated outside their own test: keep only the
     * given one.
     */
    @SuppressWarnings("unchecked")
    private static void forgetOtherActivities(Activity keep) throws Exception {
        // Reads AppCompat's private static field by reflection; if the field is renamed, this
        // fails with NoSuchFieldException.
        Field field = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        field.setAccessible(true);
        // With null, kept is null and every live delegate is removed; only cleared references
        // stay.
        AppCompatDelegate kept = keep == null ? null : ((AppCompatActivity) keep).getDelegate();
        ((Collection<WeakReference<AppCompatDelegate>>) field.get(null)).removeIf(ref -> ref.get() != kept);
    }

    /** Refuses the process exit, so the test can follow the restart. */
    private static final class NoExit extends SecurityManager {
        /**
         * volatile because the exit check may run on a thread other than the test's.
         */
        volatile boolean asked;

        @Override
        public void checkExit(int status) {
            asked = true;
            // Throwing here stops System.exit from ending the test JVM.
            throw new SecurityException("exit refused by the test");
        }

        /**
         * Every other permission is allowed, so installing this manager changes nothing but exit.
         */
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkPermission(java.security.Permission perm, Object context) {
        }
    }

    private static void step(AppHost host) {
        try {
            // step may rethrow the refused exit; it is dropped so the loop keeps going.
            host.step();
        } catch (SecurityException refusedExit) {
            // the refused exit, thrown out of the app's own handler
        }
    }

    private static Fragment settings(AppHost host) {
        return host.openTab(R.id.action_settings, "SettingsFragment");
    }

    private static Fragment tutorial(AppHost host, BaseActivity base) {
        click(host, settings(host), "tutorial_and_communications");
        Fragment tutorial = find(base, "TutorialAndCommunicationFragment");
        assertNotNull(host.screen(), tutorial);
        return tutorial;
    }

    private static Fragment updates(AppHost host, BaseActivity base) {
        click(host, settings(host), "updates_and_language");
        Fragment updates = find(base, "UpdatesAndLanguageFragment");
        assertNotNull(host.screen(), updates);
        return updates;
    }

    private static void click(AppHost host, Fragment fragment, String idName) {
        // Looks the view up by id name, then waits 500 for the screen the click opens.
        fragment.requireView().findViewById(id(idName)).performClick();
        host.run(500);
    }

    /** Lets an app of another maker handle the given action and schemes. */
    private static void installApp(String packageName, String action, String... schemes) throws Exception {
        // Adds an activity in another package with a default-category filter for the action and
        // schemes, so implicit intents resolve to it.
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        pm.addIntentFilterForActivity(component, filter);
    }

    private static void layOut(View view) {
        // A fixed exact size of 1000 by 4000 gives the list room to bind its rows without a
        // window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
    }

    private static int id(String name) {
        // getIdentifier returns 0 when no id of that name exists.
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }

    /** The newest added fragment of that class, dialogs included. */
    private static Fragment find(Activity activity, String simpleName) {
        // The list grows while it is walked: each entry's child fragments are appended, so nested
        // fragments at any depth are checked.
        List<Fragment> all = new ArrayList<>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        Fragment found = null;
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            // Only added, shown fragments with a view count, and the last match in walk order
            // wins.
            if (f.isAdded() && !f.isHidden() && f.getView() != null && f.getClass().getSimpleName().equals(simpleName)) {
                found = f;
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return found;
    }
}
