package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.model.dbmodel.DictionaryEntity;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/** Pull to refresh on the Lists tab; a list's contents: listen, edit a card and its note. */
// A tall screen, so that every row of the lists is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner.class)
public class ListContentsTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void pullingTheListsDownPingsAndSyncsWithTheServer() {
        host.startWithProfile();
        Fragment lists = host.openListsTab();
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        assertFalse(prefs.getBooleanValueByKey("acc_is_expired", false));
        // The plan runs out on the server; the app learns it on its next sync.
        DictionaryEntity appId = new DictionaryDbHelper<>(RuntimeEnvironment.getApplication(), DictionaryEntity.class).getByKey("APP_ID");
        AppHost.server().expire(appId.getValue());

        SwipeRefreshLayout swipe = lists.requireView().findViewById(R.id.swipe_for_refresh_layout);
        pullDown(swipe);
        assertTrue("the spinner shows", swipe.isRefreshing());
        host.until(() -> !swipe.isRefreshing(), 3000); // the ping answered
        host.until(() -> prefs.getBooleanValueByKey("acc_is_expired", false), 5000); // the quick sync read the account
    }

    @Test
    public void aListsCardIsReadOutAndEditedWithItsNote() {
        host.startWithProfile();
        host.saveCards(new String[][] {{"cat", "кошка"}, {"dog", "собака"}});
        Fragment lists = host.openListsTab();
        row(lists, R.id.title, "All cards").findViewById(R.id.smContentView).performClick();
        host.run(1500);
        Fragment detail = host.visible("ListDetailedFragment");
        assertNotNull("the list's contents show, the app shows " + host.screen(), detail);

        // Listen: the voice-data check is answered (the main tab asked too), then a long press reads the translation out.
        TextToSpeech tts = host.voicesChecked(detail, "ru");
        row(detail, R.id.base_lng_text, "cat").findViewById(R.id.smContentView).performLongClick();
        assertEquals("кошка", shadowOf(tts).getLastSpokenText());

        // Edit: the card opens in the main tab's form; a new translation and a note are saved.
        View contents = detail.requireView();
        row(detail, R.id.base_lng_text, "cat").findViewById(R.id.edit_card_btn).performClick();
        host.run(1000);
        View form = host.visible("MemowordFragment").requireView();
        assertEquals("cat", ((EditText) form.findViewById(R.id.base_edit)).getText().toString());
        ((EditText) form.findViewById(R.id.translate_edit)).setText("кот");
        form.findViewById(R.id.info_btn_learning_lng).performClick();
        host.run(300);
        AppHost.clickInDialog(R.id.oks_button); // the first-note hint, then the note editor
        host.run(300);
        assertNotNull(host.visible("InfoFragment"));
        ((EditText) AppHost.showingDialogWith(R.id.tip_edit).findViewById(R.id.tip_edit)).setText("a pet");
        AppHost.clickInDialog(R.id.apply_btn);
        host.run(300);
        form.findViewById(R.id.save_btn).performClick();
        host.run(1500);

        assertTrue("back in the contents, the app shows " + host.screen(), detail.isVisible());
        assertSame("the contents were kept below the form", contents, detail.requireView());
        View edited = row(detail, R.id.base_lng_text, "cat"); // its row was told of the edit
        assertEquals("кот", ((TextView) edited.findViewById(R.id.learning_lng_text)).getText().toString());
        MemoCardModel card = null;
        for (MemoCardModel c : new MemoCardDBHelper(RuntimeEnvironment.getApplication(), MemoCardModel.class).getAllCards(true)) {
            card = "cat".equals(c.getTextFrom()) ? c : card;
        }
        assertEquals("кот", card.getTextTo());
        assertEquals("a pet", card.getNote());
    }

    /** The laid-out row of the fragment's list whose text view of that id reads the text. */
    private static View row(Fragment fragment, int textId, String text) {
        RecyclerView rv = fragment.requireView().findViewById(R.id.recycler_view);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text.equals(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + AppHost.texts(rv));
    }

    /** A finger drags the list down from its top and lets go, as the pull-to-refresh gesture is. */
    private void pullDown(SwipeRefreshLayout view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1000; y += 80) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
        host.run(500);
        // The layout calls its listener when the spinner's view animation ends (View.onAnimationEnd),
        // which Robolectric's animation runner never calls: the test calls it as that would.
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
