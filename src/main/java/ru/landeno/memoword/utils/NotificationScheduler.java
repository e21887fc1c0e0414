/*
 * Schedules a daily repeating broadcast alarm at a given hour and minute, shows a reminder
 * notification that opens a given activity, and converts alarm lists to and from a comma-separated
 * string. setReminder always calls cancelReminder first. cancelReminder disables the receiver
 * component and cancels the pending broadcast, and setReminder then enables the receiver again and
 * registers the new alarm. Both build the same broadcast PendingIntent from the same class and
 * REQUEST_CODE, so only one alarm per receiver class is kept. getNextAlarm parses the stored
 * string with alarmsFromString and picks the next alarm by time of day.
 */
package ru.landeno.memoword.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.landeno.memoword.R;
import ru.landeno.memoword.model.AlarmModel;

public class NotificationScheduler {
    public final static String NOTI_TAG = "NotificationScheduler";
    public final static String NOTI_CHANNEL_ID = "memo_noti_channel";
    public static final String ID_SEPARATOR = "_";
    public static final String TIME_SEPARATOR = ":";
    public static final String ALARMS_SEPARATOR = ",";
    /**
     * Used as the request code of both PendingIntents and as the notification id, so a new alarm
     * or notification replaces the previous one instead of adding another.
     */
    public static final int REQUEST_CODE = 100;

    private static final Uri DEFAULT_NOTI_SOUND = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    /**
     * FLAG_IMMUTABLE exists only from API 23 (M), so older versions get FLAG_UPDATE_CURRENT alone.
     */
    private static final int pendingIntentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT :PendingIntent.FLAG_UPDATE_CURRENT;

    public static void setReminder(Context context, Class<?> cls, AlarmModel alarmModel) {
        Calendar calendar = Calendar.getInstance();
        Calendar calendarRing = Calendar.getInstance();
        calendarRing.set(Calendar.HOUR_OF_DAY, alarmModel.getHour());
        calendarRing.set(Calendar.MINUTE, alarmModel.getMin());
        calendarRing.set(Calendar.SECOND, 0);

        // Runs before the receiver is enabled below, because cancelReminder disables it; in the
        // reverse order the receiver would stay disabled.
        cancelReminder(context, cls); //for recreate alarm
        // A time already passed today moves to tomorrow: at 20:30, an alarm for 19:00 first rings
        // at 19:00 the next day.
        if (calendarRing.before(calendar)) {
            calendarRing.add(Calendar.DATE, 1);
        }
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent intent1 = new Intent(context, cls);
        // Built from the same class and request code as in cancelReminder, so that method matches
        // and cancels this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent1, pendingIntentFlags);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Log.d(NOTI_TAG, "setReminder " + alarmModel.toString());
            // RTC does not wake the device, and the inexact variant lets the system shift each
            // daily delivery.
            alarmManager.setInexactRepeating(AlarmManager.RTC, calendarRing.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * Disables the receiver for cls and removes both the alarm and the PendingIntent; setReminder
     * relies on this to clear any earlier alarm.
     */
    public static void cancelReminder(Context context, Class<?> cls) {
        // Disable a receiver
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        Intent intent1 = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent1, pendingIntentFlags);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Log.d(NOTI_TAG, "cancelReminder");
            alarmManager.cancel(pendingIntent);
        }
        // Also invalidates the PendingIntent itself, not only the alarm registered with it.
        pendingIntent.cancel();
    }

    /**
     * Ensures the channel exists, then posts a notification that opens activity cls with the
     * boolean extra NOTIFICATION set to true and dismisses itself when tapped.
     */
    public static void showNotification(Context context, Class<?> cls, String title, String content) {
        createNotificationChannel(context);
        Intent notificationIntent = new Intent(context, cls);
        notificationIntent.putExtra("NOTIFICATION", true);
        // If cls is already at the top of its task, it receives the intent through onNewIntent
        // instead of being started as a new instance.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, REQUEST_CODE, notificationIntent, pendingIntentFlags);

        Notification.Builder builder;
        // Channels exist only from API 26; older versions use the constructor without a channel
        // id.
        if (Build.VERSION.SDK_INT < 26) {
            builder = new Notification.Builder(context);
        } else {
            builder = new Notification.Builder(context, NOTI_CHANNEL_ID);
        }
        // Lights, priority and sound set here apply below API 26; from API 26 the channel's
        // settings take their place.
        builder.setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.noti)
                .setContentIntent(pendingIntent)
                .setLights(Color.GREEN, 2000, 2000)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSound(DEFAULT_NOTI_SOUND);

        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            Log.d(NOTI_TAG, "showNotification");
            manager.notify(REQUEST_CODE, notification);
        }
    }

    /**
     * Does nothing below API 26. Otherwise it registers a high-importance channel with a green
     * light, vibration and the default notification sound.
     */
    private static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        CharSequence name = "Reminder";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(NOTI_CHANNEL_ID, name, importance);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();

        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.enableVibration(true);
        // No delay, then 500 ms on, 500 ms off, 500 ms on, 500 ms off.
        channel.setVibrationPattern(new long[]{0, 500, 500, 500, 500});
        channel.setSound(DEFAULT_NOTI_SOUND, audioAttributes);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Called on every showNotification; registering an id that already exists keeps the sound,
        // light and vibration settings the channel was first created with.
        notificationManager.createNotificationChannel(channel);
    }

    //от строки получаем лист
    //ALARMS_SEPARATOR=","  TIME_SEPARATOR=":" ID_SEPARATOR="_"
    public static List<AlarmModel> alarmsFromString(String alarmsString) {
        // The input must be non-null. With a comma, each part goes through alarmFromString, e.g.
        // "07:30_101,19:00" gives 7:30 with code 101 and 19:00 with code 100. Without a comma, a
        // string holding a colon becomes one alarm, and anything else, the empty string included,
        // yields the single default below.
        List<AlarmModel> alarmModelList = new ArrayList<>();
        if (alarmsString.contains(ALARMS_SEPARATOR)) {
            String[] strings = alarmsString.split(ALARMS_SEPARATOR);
            for (String string : strings) {
                alarmModelList.add(alarmFromString(string));
            }
        } else {
            if (alarmsString.contains(TIME_SEPARATOR)) {
                alarmModelList.add(alarmFromString(alarmsString));
            } else {
                // Default alarm: 19:00 with request code 100.
                alarmModelList.add(new AlarmModel(19, 0, 100));
            }
        }
        return alarmModelList;
    }

    //строка "01:15_100" => {hour=1, min=15, requestCode=100}
    public static AlarmModel alarmFromString(String alarmsString) {
        // Splits off an optional "_code" suffix, then splits the rest on the colon; only the first
        // two parts are used, so "12:30:45" gives 12:30.
        AlarmModel alarmModel;
        int requestCode = 100;
        int hour;
        int min;
        if (alarmsString.contains(ID_SEPARATOR)) {
            String[] strings = alarmsString.split(ID_SEPARATOR);
            alarmsString = strings[0];
            try {
                // A missing or non-numeric code keeps the default 100.
                requestCode = Integer.parseInt(strings[1]);
            } catch (Exception ignored) {
            }
        }
        if (!alarmsString.contains(TIME_SEPARATOR)) {
            // Without a colon, the time falls back to 19:00.
            alarmsString = "19:00";
        }
        String[] strings = alarmsString.split(TIME_SEPARATOR);

        // Hour and minute are parsed with no catch, so "ab:10" throws NumberFormatException.
        hour = Integer.parseInt(strings[0]);
        min = Integer.parseInt(strings[1]);

        alarmModel = new AlarmModel(hour, min, requestCode);

        return alarmModel;
    }

    public static String alarmsToSting(List<AlarmModel> alarms) {
        // Returns "" for an empty list; otherwise it joins the non-empty toString values of the
        // alarms with commas.
        if (alarms.isEmpty()) {
            return "";
        }
        List<String> list = new ArrayList<>();
        for (AlarmModel alarm : alarms) {
            String alStr = alarm.toString();
            if (!alStr.isEmpty()) {
                list.add(alStr);
            }
        }
        return join(ALARMS_SEPARATOR, list);
    }

    private static String join(String delimiter, List<String> strings) {
        // Returns "" for a null or empty list.
        if (strings == null || strings.size() <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.size(); i++) {
            sb.append(strings.get(i));
            // The delimiter goes only between entries: ["a","b","c"] gives "a,b,c".
            if (i != (strings.size() - 1)) {
                sb.append(delimiter);
            }
        }
        return sb.toString();
    }

    public static AlarmModel getNextAlarm(String alarmsString) {

        // Returns null for an empty string. A single alarm is returned whatever the current time.
        // With several, it picks the earliest alarm later than the current minute, or failing that
        // the earliest alarm before it.
        if (alarmsString.isEmpty()) {
            return null;
        }
        List<AlarmModel> alarms = alarmsFromString(alarmsString);
        if (alarms.isEmpty()) {
            return null;
        }
        if (alarms.size() == 1) {
            return alarms.get(0);
        }

        AlarmModel nextAlarm = null;
        Calendar calendar = Calendar.getInstance();
        // The last second of the current minute: at 14:05 this is 14*3600 + 5*60 + 59 = 50759, so
        // only values above 50759 count as later today.
        int currTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 + 59;

        for (AlarmModel alarm : alarms) {
            if (alarm.getSecondsFromDayStart() > currTime &&
                    (nextAlarm == null || alarm.getSecondsFromDayStart() < nextAlarm.getSecondsFromDayStart())) {
                nextAlarm = alarm;
            }
        }
        if (nextAlarm == null) {
            // no alarm left today: take the earliest one of the next day
            for (AlarmModel alarm : alarms) {
                // With alarms at 08:00 and 20:00 and the time 21:10, the first loop finds nothing
                // and this loop picks 08:00.
                if (alarm.getSecondsFromDayStart() < currTime &&
                        (nextAlarm == null || alarm.getSecondsFromDayStart() < nextAlarm.getSecondsFromDayStart())) {
                    nextAlarm = alarm;
                }
            }
        }

        return nextAlarm;

    }
}
