/*
 * Each time the reminder alarm fires, this receiver sets up the "reminder" notification channel
 * where the platform has channels. It then posts a notification that shows the intent's text
 * extra, uses the intent's id extra as its notification id, opens MainActivity when tapped and
 * clears itself once tapped.
 */
package com.soltanex.Reminder.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.soltanex.Reminder.activities.MainActivity;
import com.soltanex.swahilibible.R;

/**
 * Fired by the reminder's alarm: shows the reminder's text as a notification that opens the
 * reminder list.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0. Creating a channel whose id already exists does
        // not add a second one, so this runs on every alarm without piling up channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.reminder_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 and the same target intent give every reminder the same PendingIntent.
        // FLAG_IMMUTABLE states the mutability that Android 12 and later require.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        // The long id is narrowed to int and used as the notification id, so an alarm with an id
        // already on screen replaces that notification. A missing id extra gives id 0.
        manager.notify((int) intent.getLongExtra(MainActivity.EXTRA_ID, 0), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra(MainActivity.EXTRA_TEXT))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
