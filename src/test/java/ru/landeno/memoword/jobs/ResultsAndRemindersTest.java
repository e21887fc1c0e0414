/*
 * Drives the app in Robolectric against the test server to check the results tab, the personal
 * plan with its reminders, and the daily reminder notification. Each test builds its own AppHost,
 * starts as a guest, then moves the app forward with step and run. It loops with a step cap until
 * the awaited state appears, so a stalled app fails an assertion instead of hanging. Local state
 * is read back through the dictionary settings, the action and statistics helpers, and Robolectric
 * shadows of the alarm and notification managers. The helpers at the end open the plan screen,
 * answer the latest time dialog and lay out the reminder list so its rows exist.
 */
package ru.landeno.memoword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.landeno.memoword.AppData.answer;
import static ru.landeno.memoword.AppData.app;
import static ru.landeno.memoword.AppData.dictionary;
import static ru.landeno.memoword.AppHost.layOut;
import static ru.landeno.memoword.AppHost.text;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import ru.landeno.memoword.AppHost;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.NotifyReceiver;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.StatisticsDBHelper;
import ru.landeno.memoword.model.dbmodel.ActionModel;
import ru.landeno.memoword.model.dbmodel.StatisticModel;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.ui.BaseActivity;

/** Results, personal plan and reminders, the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class ResultsAndRemindersTest {

    /**
     * Starts the test server once for the class, before any AppHost is built.
     */
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void resultsShowTheServerStatisticsByPeriodAgainstThePlan() throws Exception {
        AppHost host = new AppHost();
        BaseActivity base = host.startAsGuest();
        // Cards viewed and one created, as the learning and card screens record them.
        ActionDBHelper actions = new ActionDBHelper(app(), ActionModel.class);
        // Three views of different cards plus one creation give the counts 3 and 1 checked below.
        for (int i = 0; i < 3; i++) {
            actions.create(action(ActionTypes.VIEWING, "card" + i));
        }
        actions.create(action(ActionTypes.CREATING, "card0"));

        // The plan the views are measured against: 50 a day.
        View plan = openPersonalPlan(host).requireView();
        ((SeekBar) plan.findViewById(R.id.plan_views_of_cards_per_day_seek_bar)).setProgress(50 - 25);

        Fragment results = host.openTab(R.id.action_result, "ResultFragment");
        // A long press on the score refreshes: ping, then the quick sync uploads the actions and
        // fetches the statistics by grouping.
        results.requireView().findViewById(R.id.current_result_holder).performLongClick();
        // Statistics are kept grouped by today, week, month and all time; the loop waits for every
        // group to fill and for the action table to empty, at most 400 steps.
        StatisticsDBHelper stats = new StatisticsDBHelper(app(), StatisticModel.class);
        for (int i = 0; i < 400 && (stats.GetStatsToday().isEmpty() || stats.GetStatsThisWeek().isEmpty()
                || stats.GetStatsThisMonth().isEmpty() || stats.GetStatsAll().isEmpty() || !actions.getAll().isEmpty()); i++) {
            host.step();
        }
        assertTrue("uploaded actions leave the device", actions.getAll().isEmpty());
        assertFalse(stats.GetStatsThisWeek().isEmpty());
        assertFalse(stats.GetStatsThisMonth().isEmpty());
        assertFalse(stats.GetStatsAll().isEmpty());

        // Leaving the tab and coming back gives a results view drawn after the sync.
        host.openTab(R.id.action_memoword, "MemowordFragment");
        View view = host.openTab(R.id.action_result, "ResultFragment").requireView();
        // The three period counters all read 3 because every action is dated now, so today, week
        // and month hold the same three views.
        assertEquals("3", text(view, R.id.progress_today_percent_count));
        assertEquals("3", text(view, R.id.progress_week_percent_count));
        assertEquals("3", text(view, R.id.progress_month_percent_count));
        assertEquals("3", text(view, R.id.table_viewed_count));
        assertEquals("1", text(view, R.id.table_created_count));
        assertEquals("3", text(view, R.id.card_views_learn_count));
        // No action used the guess mode, since action() gives every one the LEARNING mode.
        assertEquals("0", text(view, R.id.card_views_guess_count));
        // The ring shows 3 views against the daily plan of 50 set above: 3 / 50 × 100 = 6.
        assertEquals(6f, ((CircularProgressBar) view.findViewById(R.id.progress_today)).getProgress(), 0.01f);
    }

    @Test
    public void planAndRemindersAreKeptSentToTheServerAndScheduled() throws Exception {
        AppHost host = new AppHost();
        BaseActivity base = host.startAsGuest();
        Fragment plan = openPersonalPlan(host);
        View view = plan.requireView();

        // The first visit seeds two reminders, switches notifications on and sets the alarm.
        assertEquals("13:30_48600,18:30_66600", times());
        // The toggle is stored as the string "1" or "0" under the button's id name, not as a
        // boolean.
        assertEquals("1", dictionary().getStringSetting("enable_notifications_toggle_btn", ""));
        // rows() lays the list out first; its item count follows the stored times.
        assertEquals(2, rows(view).getAdapter().getItemCount());
        assertNotNull(alarms(base).peekNextScheduledAlarm());

        ((SeekBar) view.findViewById(R.id.plan_views_of_cards_per_day_seek_bar)).setProgress(100 - 25);
        ((SeekBar) view.findViewById(R.id.plan_views_of_cards_per_week_seek_bar)).setProgress(500 - 200);
        ((SeekBar) view.findViewById(R.id.plan_views_of_cards_per_month_seek_bar)).setProgress(1500 - 800);
        // Each bar's progress is offset: the test sets value minus 25, 200 or 800, and the day
        // label then reads the value itself, 100 here for progress 75.
        assertEquals("100", text(view, R.id.seek_bar_day_progress_text));

        // Changing the second reminder changes only that one.
        row(host, view, 1).findViewById(R.id.choose_time_container).performClick();
        // pickTime answers the dialog this click opened; only the hour and minute of the second
        // entry change, while its suffix 66600 stays.
        pickTime(host, 20, 0);
        assertEquals("13:30_48600,20:00_66600", times());

        // A new reminder is added at the end of the list; its suffix is not fixed by the test, so
        // only the prefix is compared.
        view.findViewById(R.id.iv_add_new_reminder).performClick();
        pickTime(host, 7, 15);
        assertEquals(3, times().split(",").length);
        assertTrue(times().startsWith("13:30_48600,20:00_66600,07:15_"));

        // Index 0 is the first row, the 13:30 reminder, since row() lets the list settle and lays
        // it out before taking the child.
        row(host, view, 0).findViewById(R.id.iv_remove).performClick();
        // The removal is only seen after the app runs, hence run before the setting is read.
        host.run(100);
        assertTrue(times(), times().startsWith("20:00_66600,07:15_"));
        assertEquals(2, rows(view).getAdapter().getItemCount());

        // Notifications off cancels the alarm; on sets it again.
        view.findViewById(R.id.enable_notifications_toggle_btn).performClick();
        host.run(200);
        assertEquals("0", dictionary().getStringSetting("enable_notifications_toggle_btn", ""));
        assertTrue(alarms(base).getScheduledAlarms().isEmpty());
        view.findViewById(R.id.enable_notifications_toggle_btn).performClick();
        host.run(200);
        assertEquals("1", dictionary().getStringSetting("enable_notifications_toggle_btn", ""));
        // Exactly one alarm after switching back on, although two reminder times are stored.
        assertEquals(1, alarms(base).getScheduledAlarms().size());

        // Leaving the screen sends the plan to the server.
        view.findViewById(R.id.back_arrow).performClick();
        // info starts null and is re-read from the server every 20th step; the loop ends when the
        // day plan reads 100 or after 200 steps.
        JsonObject info = null;
        for (int i = 0; i < 200 && (info == null || info.get("viewPlanByDay").getAsInt() != 100); i++) {
            host.step();
            if (i % 20 == 19) {
                info = JsonParser.parseString(answer("api/account/getInfo")).getAsJsonObject();
            }
        }
        // Week and month are checked from the same getInfo reply as the day value.
        assertEquals(100, info.get("viewPlanByDay").getAsInt());
        assertEquals(500, info.get("viewPlanByWeek").getAsInt());
        assertEquals(1500, info.get("viewPlanByMonth").getAsInt());

        // A new start of the app keeps the plan and the reminders.
        AppHost again = new AppHost();
        // A second host stands for a fresh start over the same stored settings; MainActivity hands
        // over to BaseActivity within the waitFor limit.
        again.launch(MainActivity.class);
        again.waitFor(BaseActivity.class, 20000);
        View after = openPersonalPlan(again).requireView();
        // The labels, read back from the stored plan, match the values set before the restart.
        assertEquals("100", text(after, R.id.seek_bar_day_progress_text));
        assertEquals("500", text(after, R.id.seek_bar_week_progress_text));
        assertEquals("1500", text(after, R.id.seek_bar_month_progress_text));
        assertTrue(times().startsWith("20:00_66600,07:15_"));
        assertEquals(2, rows(after).getAdapter().getItemCount());

        // Removing the last reminder leaves none and switches notifications off.
        for (int i = 0; i < 2; i++) {
            // Always index 0, since each removal moves the next row up.
            row(again, after, 0).findViewById(R.id.iv_remove).performClick();
            again.run(100);
        }
        // An empty string once none remain, and notifications are switched off with it.
        assertEquals("", times());
        assertEquals("0", dictionary().getStringSetting("enable_notifications_toggle_btn", ""));
        assertEquals(0, rows(after).getAdapter().getItemCount());
    }

    @Test
    public void theDailyReminderShowsTheNotificationThatOpensTheRememberTab() throws Exception {
        AppHost host = new AppHost();
        host.startAsGuest();
        // A guest must first create a language profile before the main tabs show; opening the plan
        // afterwards sets the alarm.
        BaseActivity base = createFirstProfile(host);
        openPersonalPlan(host);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(base).peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The reminder repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // The alarm rings: the system hands its intent to the receiver, which shows the
        // notification and sets the next alarm.
        Intent ring = shadowOf(alarm.operation).getSavedIntent();
        // The saved intent targets NotifyReceiver; the test delivers it by calling onReceive
        // directly, as the system would when the alarm goes off.
        assertEquals(NotifyReceiver.class.getName(), ring.getComponent().getClassName());
        new NotifyReceiver().onReceive(app(), ring);
        host.run(200);
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification.sound);
        assertEquals(app().getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals(app().getString(R.string.notify_body), shadowOf(notification).getContentText().toString());
        // The receiver sets its next alarm through the application context, hence alarms(app())
        // rather than the activity.
        assertEquals(1, alarms(app()).getScheduledAlarms().size());

        // Opening it shows BaseActivity's Remember tab.
        Activity before = host.current();
        notification.contentIntent.send();
        for (int i = 0; i < 100 && host.current() == before; i++) {
            host.step();
        }
        host.run(500);
        assertTrue(host.current() instanceof BaseActivity);
        // The launch intent carries NOTIFICATION set to true, and the screen then lists
        // RememberFragment.
        assertTrue(host.current().getIntent().getBooleanExtra("NOTIFICATION", false));
        assertTrue(host.screen(), host.screen().contains("RememberFragment"));

        // After a reboot the alarms are gone; the boot broadcast sets the reminder again.
        AlarmManager manager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Iterates a copy, since each cancel removes an entry from the shadow's list.
        for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(alarms(app()).getScheduledAlarms())) {
            manager.cancel(a.operation);
        }
        assertTrue(alarms(app()).getScheduledAlarms().isEmpty());
        // A boot broadcast is handed straight to the receiver.
        new NotifyReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        host.run(200);
        assertEquals(1, alarms(app()).getScheduledAlarms().size());
        // The boot path sets the alarm without adding a notification: the count stays at 1.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
    }

    /** The language profile that the main screen asks a new user for: English to Russian. */
    private static BaseActivity createFirstProfile(AppHost host) {
        // Waits up to 600 steps for the profile screen; visible returns null until it is shown.
        for (int i = 0; i < 600 && host.visible("FirstCreateLanguageProfileFragment") == null; i++) {
            host.step();
        }
        Fragment first = host.visible("FirstCreateLanguageProfileFragment");
        assertNotNull(host.screen(), first);
        // English as the base language and Russian as the one to learn, each picked inside its own
        // layout.
        host.chooseLanguage(first.requireView().findViewById(R.id.base_layout), "English");
        host.chooseLanguage(first.requireView().findViewById(R.id.learn_layout), "Russian");
        first.requireView().findViewById(R.id.start_btn).performClick();
        // Done once the profile screen is gone and the main tab shows, at most 300 steps.
        for (int i = 0; i < 300 && (host.visible("FirstCreateLanguageProfileFragment") != null
                || host.visible("MemowordFragment") == null); i++) {
            host.step();
        }
        host.run(500);
        // The cast fails if the activity in front is not a BaseActivity.
        return (BaseActivity) host.current();
    }

    private static Fragment openPersonalPlan(AppHost host) {
        Fragment settings = host.openTab(R.id.action_settings, "SettingsFragment");
        // The settings row leads to the plan screen; run gives it time to show.
        settings.requireView().findViewById(R.id.notifications_and_personal_plan).performClick();
        host.run(500);
        Fragment plan = host.visible("PersonalPlanFragment");
        assertNotNull(host.screen(), plan);
        return plan;
    }

    private static void pickTime(AppHost host, int hour, int minute) {
        // Takes the most recently shown dialog, so this must follow the click that opened the time
        // picker.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        // The positive button stores the time; run lets the app save it and refresh the list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
    }

    private static RecyclerView rows(View view) {
        RecyclerView rv = view.findViewById(R.id.alarms_rv);
        // Without a layout pass the RecyclerView has no child views, so getChildAt would return
        // null.
        layOut(rv);
        return rv;
    }

    private static View row(AppHost host, View view, int index) {
        // Lets pending work finish first, so the rows match the stored times.
        host.run(100);
        return rows(view).getChildAt(index);
    }

    private static ActionModel action(ActionTypes type, String cardId) {
        // Every action is a learning-mode action dated now with no memo lists, so it counts toward
        // today's statistics.
        ActionModel action = new ActionModel(true, "profile", cardId);
        action.setActionTypeId(type.getValue());
        action.setLearnModeId(LearnModes.LEARNING.getValue());
        action.setActionDate(new Date());
        action.setMemoListIds(new String[0]);
        return action;
    }

    private static String times() {
        // Comma-separated entries of the form hh:mm_suffix, or "" when none are stored.
        return dictionary().getStringSetting("time_value_text", "");
    }

    /** The alarms set through that context (Robolectric keeps them per context, Android system-wide). */
    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
