/*
 * Turns the daily alarm broadcast into a verse notification, unless the "notify" preference is
 * false. onReceive takes three numbers from DataBaseHelper.getVerseOfDay and fetches that row's TB
 * text through getBible. It builds the title from the R.array.Book names and posts on channel
 * "verse" under the id ALARM_TYPE_RTC, so each day's post replaces the one before. A tap starts
 * HomePageActivity with the same numbers as extras.
 */
package com.soltanex.versenotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.soltanex.activity.HomePageActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.swahilibible.R;

import java.io.IOException;

/**
 * The daily alarm: posts the verse of the day (the one the launcher shows) as a notification,
 * unless the user turned "notify" off. A tap opens it on the home screen (extra "local").
 */
public class VerseAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The default true matches VerseNotificationHelper, so a user who never changed the
        // setting still gets the verse.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notify", true)) {
            return;
        }
        try {
            DataBaseHelper db = new DataBaseHelper(context);
            // Element 0 is the book and element 1 the chapter; element 2 goes both after the colon
            // in the title and into the "version" extra.
            int[] today = db.getVerseOfDay();
            int book = today[0];
            int chapter = today[1];
            Cursor verse = db.getBible(book, chapter, today[2]);
            // Line-break tags are stripped so the notification shows plain text.
            String text = verse.getString(verse.getColumnIndex("TB")).replace("<br>", "");
            verse.close();
            db.close();
            // Book numbers start at 1 and the array at 0, so book 1 takes element 0, giving a
            // title of the form "<name> 3:16".
            String title = context.getResources().getStringArray(R.array.Book)[book - 1] + " " + chapter + ":" + today[2];

            // The extras are stored as Shorts, so they must be read with the short getters.
            // NEW_TASK is required to start an activity from a receiver's context.
            Intent open = new Intent(context, HomePageActivity.class)
                    .putExtra("local", true).putExtra("book", (short) book)
                    .putExtra("chapter", (short) chapter).putExtra("version", (short) today[2])
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O; creating "verse" again each day keeps the
            // existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel("verse", "Verse of the day",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            // FLAG_UPDATE_CURRENT puts today's extras into the pending intent that is reused under
            // the same request code.
            manager.notify(VerseNotificationHelper.ALARM_TYPE_RTC, new NotificationCompat.Builder(context, "verse")
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, VerseNotificationHelper.ALARM_TYPE_RTC, open,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build());
        } catch (IOException e) {
            // On an IOException nothing is posted for that day.
            e.printStackTrace();
        }
    }
}
