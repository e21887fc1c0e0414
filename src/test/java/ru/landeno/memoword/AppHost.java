package ru.landeno.memoword;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.viewmodel.GuessViewModel;
import ru.landeno.memoword.server.StubServer;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.LoginActivity;
import ru.landeno.memoword.ui.fragment.FirstCreateLanguageProfileFragment;
import ru.landeno.memoword.ui.fragment.ListsFragment;
import ru.landeno.memoword.ui.fragment.MemowordFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;

/**
 * Runs the app as Android would start it, for the tests and the start command: the replacement server
 * on this machine (the app's one setting, memoword.server, points at it), the manifest's Application
 * and launcher, and every activity that the app starts, followed on the main looper.
 */
public class AppHost {
    /** The four {word, translation} cards that the learning tests start with: three words and a phrase. */
    public static final String[][] CARDS = {{"cat", "кошка"}, {"dog", "собака"}, {"house", "дом"}, {"ice cream", "мороженое"}};

    private static StubServer server;
    private static Application lastApplication;

    private final List<ActivityController<? extends Activity>> alive = new ArrayList<>();
    private String lastScreen = "";
    public boolean printScreens;

    /**
     * Starts the server once per class loader (Robolectric keeps one a sandbox) and points the app at this
     * loader's one; call before the Application is created (@BeforeClass).
     */
    public static StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("memoword.server", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    public <T extends Activity> T launch(Class<T> activityClass) {
        if (lastApplication != RuntimeEnvironment.getApplication()) {
            // A new test: the background work of the earlier test's app (its timers and syncs, which
            // share the database file) ends here, as it would with its process.
            Schedulers.shutdown();
            Schedulers.start();
            lastApplication = RuntimeEnvironment.getApplication();
        }
        // Animations off, as the device setting does: the endless ones (the main tab's hint) never end a frame loop.
        ValueAnimator.setDurationScale(0f);
        // The app's sounds (res/raw) play as on a device: Robolectric's player needs each source's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ActivityController<T> controller = Robolectric.buildActivity(activityClass).setup();
        alive.add(controller);
        screenChanged();
        return controller.get();
    }

    public Activity current() {
        return alive.get(alive.size() - 1).get();
    }

    /** The current activity made again from its saved state, as after a rotation. */
    public Activity recreate() {
        alive.get(alive.size() - 1).recreate();
        run(500);
        return current();
    }

    /** Lets the app run for up to maxMillis of its clock until the current activity is of the given class. */
    public <T extends Activity> T waitFor(Class<T> activityClass, long maxMillis) {
        for (long t = 0; t < maxMillis && !activityClass.isInstance(current()); t += 50) {
            step();
        }
        if (!activityClass.isInstance(current())) {
            throw new AssertionError("expected " + activityClass.getSimpleName() + ", the app shows " + screen());
        }
        return activityClass.cast(current());
    }

    /** Lets the app run for the given time of its clock. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    /** 50 ms of the app's clock, a moment for its background threads, and the activity it starts next. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            start(next);
        }
        screenChanged();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        Class<? extends Activity> activityClass;
        try {
            activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return; // an activity of a library, such as the store's: nothing here can show it
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : alive) {
                c.pause().stop().destroy();
            }
            alive.clear();
        } else if (!alive.isEmpty()) {
            ActivityController<? extends Activity> top = alive.get(alive.size() - 1);
            top.pause().stop();
            if (top.get().isFinishing()) {
                top.destroy();
                alive.remove(top);
            }
        }
        alive.add(Robolectric.buildActivity(activityClass, intent).setup());
    }

    /** Picks a language in the app's language chooser that the opener opens (ChooseLangDialog). */
    public void chooseLanguage(View opener, String name) {
        opener.performClick();
        run(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_edit)).setText(name);
        run(200);
        RecyclerView rv = dialog.findViewById(R.id.recycler_view);
        layOut(rv);
        View row = null;
        for (int i = 0; i < rv.getChildCount() && row == null; i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.texts)).getText().toString().contains(" " + name + " (")) {
                row = rv.getChildAt(i);
            }
        }
        if (row == null) {
            throw new AssertionError(name + " is not listed");
        }
        row.performClick();
        dialog.findViewById(R.id.apply_btn).performClick();
        run(200);
    }

    /** The current activity and its visible fragments, e.g. "BaseActivity > MemowordFragment". */
    public String screen() {
        Activity activity = current();
        StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    screen.append(" > ").append(f.getClass().getSimpleName());
                }
            }
        }
        return screen.toString();
    }

    private void screenChanged() {
        String screen = screen();
        if (printScreens && !screen.equals(lastScreen)) {
            System.out.println("screen: " + screen);
        }
        lastScreen = screen;
    }

    /** From the launcher to the main screen as a guest (an anonymous account), as LoginActivity's skip button does. */
    public BaseActivity startAsGuest() {
        launch(MainActivity.class);
        waitFor(LoginActivity.class, 20000).findViewById(R.id.skip_button).performClick();
        BaseActivity base = waitFor(BaseActivity.class, 20000);
        run(1000);
        return base;
    }

    /** Settings, then "account and subscriptions". */
    public BaseActivity openAccountScreen(BaseActivity base) {
        ((BottomNavigationView) base.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_settings);
        run(1000);
        base.findViewById(R.id.account_and_subscriptions).performClick();
        run(1000);
        return base;
    }

    /** A guest's start with the first language profile, English to Russian, and "create cards" in the empty-dictionary chooser. */
    public MemowordFragment startWithProfile() {
        startAsGuest();
        until(() -> visible("FirstCreateLanguageProfileFragment") != null, 30000);
        Fragment first = visible("FirstCreateLanguageProfileFragment");
        chooseLanguage(first.requireView().findViewById(R.id.base_layout), "English");
        chooseLanguage(first.requireView().findViewById(R.id.learn_layout), "Russian");
        first.requireView().findViewById(R.id.start_btn).performClick();
        until(() -> visible("FirstCreateLanguageProfileFragment") == null && visible("MemowordFragment") != null, 15000);
        run(1000);
        clickInDialog(R.id.d_first_btn);
        run(500);
        return (MemowordFragment) visible("MemowordFragment");
    }

    /** A guest's start with the first language profile from one language to another, the app's offer to switch its own language declined. */
    public MemowordFragment startWithLanguages(String from, String to) {
        launch(MainActivity.class);
        LoginActivity login = waitFor(LoginActivity.class, 20000);
        login.findViewById(R.id.skip_button).performClick();
        BaseActivity base = waitFor(BaseActivity.class, 20000);
        // A new account has no language profile: the app asks for one.
        for (int i = 0; i < 600 && visible(FirstCreateLanguageProfileFragment.class) == null; i++) {
            step();
        }
        Fragment first = visible(FirstCreateLanguageProfileFragment.class);
        chooseLanguage(first.requireView().findViewById(R.id.base_layout), from);
        chooseLanguage(first.requireView().findViewById(R.id.learn_layout), to);
        first.requireView().findViewById(R.id.start_btn).performClick();
        for (int i = 0; i < 300 && (current() == base || visible(MemowordFragment.class) == null); i++) {
            step();
            Dialog offer = ShadowDialog.getLatestDialog();
            if (current() == base && offer.isShowing() && offer.findViewById(R.id.no_btn) != null) {
                offer.findViewById(R.id.no_btn).performClick(); // keep the app's language (offered for Russian)
            }
        }
        run(1000);
        return visible(MemowordFragment.class);
    }

    /** Types and saves each {word, translation} on the main tab, as a user adds cards. */
    public void saveCards(String[][] cards) {
        for (String[] card : cards) {
            View main = visible("MemowordFragment").requireView();
            ((EditText) main.findViewById(R.id.base_edit)).setText(card[0]);
            ((EditText) main.findViewById(R.id.translate_edit)).setText(card[1]);
            main.findViewById(R.id.save_btn).performClick();
            run(300);
            if (showingDialogWith(R.id.oks_button) != null) {
                clickInDialog(R.id.oks_button); // the first-save hint, then the card is saved
            }
            run(700);
        }
    }

    /** Lets the app run until the condition holds, at most maxMillis of its clock. */
    public void until(BooleanSupplier condition, long maxMillis) {
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 50) {
            step();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached in " + maxMillis + " ms; the app shows " + screen());
        }
    }

    /** The visible fragment of that simple class name in the current activity, child fragments included, or null. */
    public Fragment visible(String simpleName) {
        List<Fragment> all = new ArrayList<>(((FragmentActivity) current()).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (f.isVisible() && f.getClass().getSimpleName().equals(simpleName)) {
                return f;
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The first fragment of that class in the current activity, shown or hidden, child fragments included, or null. */
    public <T extends Fragment> T added(Class<T> type) {
        List<Fragment> all = new ArrayList<>(((FragmentActivity) current()).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The first visible fragment of that class in the current activity, depth first through the added ones' children, or null. */
    public <T extends Fragment> T visible(Class<T> type) {
        return find(((FragmentActivity) current()).getSupportFragmentManager(), type);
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

    /** startWithProfile, the given {word, translation} cards saved, then the Remember tab. */
    public RememberFragment startWithCards(String[][] cards) {
        startWithProfile();
        saveCards(cards);
        return openRememberTab();
    }

    /** The bottom navigation's item selected; the fragment of that simple class name that its tab shows. */
    public Fragment openTab(int item, String fragment) {
        ((BottomNavigationView) current().findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        run(500);
        Fragment shown = visible(fragment);
        if (shown == null) {
            throw new AssertionError(screen());
        }
        return shown;
    }

    /** The Remember tab, from the bottom navigation. */
    public RememberFragment openRememberTab() {
        current().findViewById(R.id.action_remember).performClick();
        run(1000);
        return (RememberFragment) visible("RememberFragment");
    }

    /** The Lists tab, from the bottom navigation. */
    public ListsFragment openListsTab() {
        current().findViewById(R.id.action_list).performClick();
        run(2000);
        ListsFragment lists = visible(ListsFragment.class);
        if (lists == null) {
            throw new AssertionError("the Lists tab shows, the app shows " + screen());
        }
        return lists;
    }

    /** The mode behind that container on the Remember tab opened through its preview; the view of its fragment of that simple class name. */
    public View openMode(RememberFragment remember, int container, String fragment) {
        remember.requireView().findViewById(container).performClick();
        run(500);
        clickInDialog(R.id.save_btn);
        run(1500);
        return visible(fragment).requireView();
    }

    /** "I know" on the first count cards in Learn mode, then back to the Remember tab, which is returned. */
    public RememberFragment know(RememberFragment remember, int count) {
        remember.requireView().findViewById(R.id.mode_learn_value_container).performClick();
        run(300);
        clickInDialog(R.id.save_btn);
        run(1000);
        View learn = visible("LearnFragment").requireView();
        for (int i = 0; i < count; i++) {
            learn.findViewById(R.id.up_holder).performClick();
            run(300);
            if (showingDialogWith(R.id.oks_button) != null) {
                clickInDialog(R.id.oks_button);
            }
            learn.findViewById(R.id.right_arrow).performClick();
            run(1500);
            if (showingDialogWith(R.id.oks_button) != null) {
                clickInDialog(R.id.oks_button);
            }
        }
        run(500);
        current().onBackPressed();
        run(1000);
        if (showingDialogWith(R.id.oks_button) != null) {
            clickInDialog(R.id.oks_button);
        }
        run(500);
        return (RememberFragment) visible("RememberFragment");
    }

    /** Answers the voice-data checks (ACTION_CHECK_TTS_DATA) as passed, in turn, until the screen makes its engine; the engine, bound, with these voices. */
    public TextToSpeech voicesChecked(Fragment screen, String... voices) {
        for (String voice : voices) {
            ShadowTextToSpeech.addLanguageAvailability(new Locale(voice));
        }
        Intent check = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        for (int i = 0; i < 5; i++) { // the main tab asked first; each check is answered in turn
            shadowOf(screen.requireActivity()).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
            run(100);
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (tts != null && shadowOf(tts).getOnInitListener() == screen) {
                shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is bound
                run(300);
                return tts;
            }
        }
        throw new AssertionError(screen.getClass().getSimpleName() + " made no text-to-speech engine");
    }

    /** The page of the Write mode's pager that shows the given card. */
    public static View writePage(View write, MemoCardModel card) {
        ViewGroup pager = write.findViewById(R.id.hicvp_new);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView base = pager.getChildAt(i).findViewById(R.id.write_text_base);
            if (base != null && base.getText().toString().equals(card.getTextFrom())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for " + card.getTextFrom());
    }

    /** The index of the guess card's right answer among its answers. */
    public static int rightAnswer(GuessViewModel card) {
        for (int i = 0; i < card.getAnswers().size(); i++) {
            if (card.getAnswers().get(i).isCorrect()) {
                return i;
            }
        }
        throw new AssertionError("no right answer");
    }

    /** The shown dialog fragment of that tag in the activity, or null. */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && f.getView() != null ? f : null;
    }

    /** The newest showing dialog that holds a view of the given id, or null. */
    public static Dialog showingDialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** Clicks the view of the given id in the newest showing dialog that has one. */
    public static void clickInDialog(int id) {
        Dialog d = showingDialogWith(id);
        if (d == null) {
            throw new AssertionError("no showing dialog with "
                    + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        }
        d.findViewById(id).performClick();
    }

    /** The text of the text view of that id under the root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The visible texts under the view, one a line. */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The texts under the view, hidden ones too, one a line. */
    public static String allTexts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Measures and lays out the view on a 1000 x 2000 screen, so that a list binds its rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }
}
