/*
 * Follows a push message end to end. A RECEIVE broadcast with book, chapter, verse and message
 * extras makes the app show a toast and post a notification. That notification's intent reopens
 * HomePageActivity, which starts DailyReadingActivity with the day's reference. The daily screen
 * then shows the title, the message and the chapter's verses, and tapping a verse opens
 * BibleDetailActivity at that verse. MusicService is built and registered for binding first, so
 * the home screen's bind to it resolves.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DailyReadingActivityTest {

    @Test
    public void aPushMessageIsShownAndItsNotificationOpensTheDaysChapter() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MusicService> music = Robolectric.buildService(MusicService.class).create();
        // Robolectric answers any bindService for this component with this service's own binder,
        // as the system would.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                music.get().onBind(new Intent()));
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // the push service hands the app a message with the day's reading, Zaburi 1:3
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("book", "19").putExtra("chapter", "1").putExtra("verse", "3").putExtra("message", "Soma Zaburi leo"));
        // Runs the receiver and whatever it posted to the main thread, so the toast exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New Message: Soma Zaburi leo", ShadowToast.getTextOfLatestToast());

        // The message's notification is the first one posted in this test, so index 0 is its
        // notification.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The home screen is built from the intent saved in the notification's PendingIntent, as
        // tapping the notification would start it.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
        // Destroyed once the home screens have bound it, so its receivers do not stay registered
        // after the test.
        music.destroy();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The verse arrives as the string "3" but is forwarded as the int 3 under verse_daily, so
        // getIntExtra reads it.
        assertEquals(3, intent.getIntExtra("verse_daily", 0));
        DailyReadingActivity daily = Robolectric.buildActivity(DailyReadingActivity.class, intent).setup().get();
        assertEquals("Zaburi 1", ((TextView) daily.findViewById(R.id.daily_title)).getText().toString());
        assertEquals("Soma Zaburi leo", ((TextView) daily.findViewById(R.id.daily_message)).getText().toString());
        ListView list = (ListView) daily.findViewById(R.id.daily_list);
        // The chapter lists 12 rows; position 2 holds verse 3, so each row starts with its 1-based
        // verse number and a dot.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("3. Mkate wa kushiriki hupendeza meza ya familia.", list.getAdapter().getItem(2));

        // Tapping position 2 must open the reader with the book as the string "19", chapter 1 as
        // Bspos and flag_verse 3, the position plus one.
        list.performItemClick(null, 2, 2);
        Intent reader = shadowOf(daily).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("19", reader.getStringExtra("Bindex"));
        assertEquals(1, reader.getIntExtra("Bspos", 0));
        assertEquals(3, reader.getIntExtra("flag_verse", 0));
    }
}
