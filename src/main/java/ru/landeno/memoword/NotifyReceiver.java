/*
 * Broadcast receiver that either reschedules the reminder after the device boots or, for any other
 * broadcast, shows a notification that opens BaseActivity and then schedules the next one. The
 * next alarm time comes from the "time_value_text" setting read through DictionaryDbHelper. When
 * NotificationScheduler.getNextAlarm returns null, nothing is scheduled.
 */
package ru.landeno.memoword;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import javax.inject.Inject;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.model.AlarmModel;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.utils.NotificationScheduler;

public class NotifyReceiver extends BroadcastReceiver {
    @Inject
    DictionaryDbHelper dictionaryDbHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection has to come before both branches, since scheduleNextAlarm reads
        // dictionaryDbHelper.
        Memoword.getInstance().getmAppComponent().inject(this);
        // A boot broadcast only reschedules and returns, so no notification is shown at startup;
        // the action match ignores case.
        if (intent.getAction() != null && context != null && intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
            Log.d("NotificationScheduler", "onReceive: BOOT_COMPLETED");
            // Set the alarm here.
            scheduleNextAlarm(context);
            return;
        }
        Log.d("NotificationScheduler", "onReceive: ");
        if (context != null) {
            NotificationScheduler.showNotification(context, BaseActivity.class,
                    context.getResources().getString(R.string.app_name),
                    context.getResources().getString(R.string.notify_body));
        }
        // Setting up for next notification here.
        scheduleNextAlarm(context);

    }

    private void scheduleNextAlarm(Context context) {
        AlarmModel alarmModel =
                NotificationScheduler.getNextAlarm(dictionaryDbHelper.getStringSetting("time_value_text", ""));
        if (alarmModel == null) {
            return;
        }
        NotificationScheduler.setReminder(context, NotifyReceiver.class,
                alarmModel);
    }


}
