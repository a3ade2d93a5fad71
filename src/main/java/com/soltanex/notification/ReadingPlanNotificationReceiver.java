/*
 * Posts the daily reading plan reminder when the broadcast arrives, but only while both
 * default-preference flags allow it. "readingnotify" defaults to on and "planstart" defaults to
 * off, so a reminder appears only after a plan has started. On Android 8 and later the channel is
 * created first, because a notification posted to a channel that does not exist is not shown.
 * Tapping the notification launches the app's launcher activity and dismisses the notification.
 */
package com.soltanex.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.soltanex.swahilibible.R;

/**
 * The daily reading plan reminder set by ReadingPlanDetails1: posts a notification that opens the
 * app, while a plan is in progress and the reminder ("readingnotify") is on.
 */
public class ReadingPlanNotificationReceiver extends BroadcastReceiver {

    /**
     * The channel that is created and the builder both use this id, so the two must match.
     */
    private static final String CHANNEL_ID = "readingplan";

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!preferences.getBoolean("readingnotify", true) || !preferences.getBoolean("planstart", false)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reading_plan_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // contents on each reminder.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reading_plan_reminder))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The fixed id 1 means each new reminder replaces one still showing rather than stacking
        // beside it.
        manager.notify(1, builder.build());
    }
}
