/*
 * Checks the daily verse notification under Robolectric. The first test schedules the alarm, fires
 * its PendingIntent and reads the posted notification and its content intent. It then follows that
 * intent through HomePageActivity to the reader. The second test checks that the alarm and boot
 * receivers do nothing while notify is off, and that boot schedules the alarm at the saved time
 * once notify is on. The fields hold the application, its default preferences and shadows of the
 * alarm and notification services.
 */
package com.soltanex.versenotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.soltanex.activity.BibleDetailActivity;
import com.soltanex.activity.HomePageActivity;
import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class VerseAlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void theAlarmPostsTheVerseOfTheDayThatOpensIt() throws Exception {
        // The test fires the first scheduled alarm itself instead of waiting for its time.
        VerseNotificationHelper.scheduleRepeatingRTCNotificationVerse(app, "6", "5");
        alarms.peekNextScheduledAlarm().operation.send();
        // Runs anything the broadcast posted to the main looper before the notification is read.
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = notifications.getAllNotifications().get(0);
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("com.soltanex.activity.HomePageActivity", open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("local", false));
        // Book, chapter and verse travel as short extras. The book number starts at 1, so book 1
        // reads index 0 of the Book name array.
        int book = open.getShortExtra("book", (short) 0);
        String reference = app.getResources().getStringArray(R.array.Book)[book - 1] + " "
                + open.getShortExtra("chapter", (short) 0) + ":" + open.getShortExtra("version", (short) 0);
        // The title is expected as the book name, a space, then chapter:verse.
        assertEquals(reference, shadowOf(posted).getContentTitle());

        // Only create() runs before the started intent is read. The reader is expected to get the
        // book as a string and the verse as flag_verse.
        Intent reader = shadowOf(Robolectric.buildActivity(HomePageActivity.class, open).create().get()).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("" + book, reader.getStringExtra("Bindex"));
        assertEquals(open.getShortExtra("version", (short) 0), reader.getIntExtra("flag_verse", 0));
    }

    @Test
    public void receiversHonourNotifyAndTheChosenTime() throws Exception {
        // With notify false, neither receiver may post or schedule anything, even though a time is
        // saved.
        prefs.edit().putBoolean("notify", false).putString("notificationtime", "21:45").commit();
        new VerseAlarmReceiver().onReceive(app, new Intent());
        new VerseBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(0, notifications.getAllNotifications().size());
        assertEquals(0, alarms.getScheduledAlarms().size());

        prefs.edit().putBoolean("notify", true).commit();
        new VerseBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Calendar at = Calendar.getInstance();
        // The boot receiver must schedule the next alarm at 21:45 local time, taken from the saved
        // "21:45" string.
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
    }
}
