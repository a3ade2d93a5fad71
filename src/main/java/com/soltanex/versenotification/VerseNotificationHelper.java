package com.soltanex.versenotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.util.Calendar;

/**
 * Schedules the daily verse notification: an alarm at the time the user chose that
 * VerseAlarmReceiver answers, and VerseBootReceiver, which sets it again after a restart. Both
 * receivers honour the preferences "notify" and "notificationtime" ("HH:mm").
 */
public class VerseNotificationHelper {
    public static final int ALARM_TYPE_RTC = 100;

    /** Repeats the alarm every day at hour:minute, from the next time that comes. */
    public static void scheduleRepeatingRTCNotificationVerse(Context context, String hour, String minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour.trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(minute.trim()));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent(context));
    }

    /** Lets the boot receiver (off in the manifest until a verse is scheduled) run after a restart. */
    public static void enableBootReceiverVerse(Context context) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, VerseBootReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /** Schedules the alarm at the saved time while "notify" is on (the default), else cancels it. */
    public static void scheduleFromPreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("notify", true)) {
            String[] time = prefs.getString("notificationtime", "06:00").split(":");
            scheduleRepeatingRTCNotificationVerse(context, time[0], time[1]);
            enableBootReceiverVerse(context);
        } else {
            alarmManager(context).cancel(alarmIntent(context));
        }
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent alarmIntent(Context context) {
        return PendingIntent.getBroadcast(context, ALARM_TYPE_RTC, new Intent(context, VerseAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
