package com.soltanex.pushnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.soltanex.activity.HomePageActivity;
import com.soltanex.swahilibible.R;

/**
 * The app's push message handler: the push service hands it each message for this device
 * (com.google.android.c2dm.intent.RECEIVE). A message carries the daily reading in its extras, as
 * text: "book" (index from 1), "chapter", "verse" and "message". They are kept for the home
 * screen's daily reading, a notification opens it, and an open home screen shows the message.
 */
public class PushMessageReceiver extends BroadcastReceiver {
    private static final int NOTIFICATION_ID = 200;

    @Override
    public void onReceive(Context context, Intent intent) {
        int book = Integer.parseInt(intent.getStringExtra("book"));
        int chapter = Integer.parseInt(intent.getStringExtra("chapter"));
        int verse = Integer.parseInt(intent.getStringExtra("verse"));
        String message = intent.getStringExtra(HomePageActivity.EXTRA_MESSAGE);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("daily_book", book).putInt("daily_chapter", chapter)
                .putInt("daily_verse", verse).putString("message", message).commit();

        Intent open = new Intent(context, HomePageActivity.class).putExtra("flags", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String title = context.getResources().getStringArray(R.array.Book)[book - 1] + " " + chapter + ":" + verse;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("push", "Daily reading",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, "push")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());

        HomePageActivity.displayMessage(context, message);
    }
}
