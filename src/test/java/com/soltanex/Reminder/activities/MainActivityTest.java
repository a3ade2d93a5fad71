/*
 * Exercises the reminder screen. Adding a reminder lists it and schedules an alarm at that hour in
 * the future. The alarm's broadcast reaches the receiver, which posts the text. A long press then
 * removes the reminder from the list, ReminderDatabase and AlarmManager. Text made only of blanks
 * is refused with a toast and nothing is listed.
 */
package com.soltanex.Reminder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.soltanex.Reminder.database.ReminderDatabase;
import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void addedReminderIsListedFiresAsNotificationAndIsDeleted() throws Exception {
        // A fresh reminder screen.
        MainActivity reminders = Robolectric.setupActivity(MainActivity.class);
        ((EditText) reminders.findViewById(R.id.reminder_edit)).setText("Soma Biblia");
        // The picker is set to 6:30 before adding.
        TimePicker picker = (TimePicker) reminders.findViewById(R.id.reminder_time);
        picker.setCurrentHour(6);
        picker.setCurrentMinute(30);
        // Add reads the text field and the picker.
        reminders.findViewById(R.id.reminder_add).performClick();

        // The list must gain one row.
        ListView list = (ListView) reminders.findViewById(R.id.reminder_list);
        assertEquals(1, list.getAdapter().getCount());
        // The row ends with the time, two spaces and the text; whatever comes before is not fixed.
        assertTrue(((String) list.getAdapter().getItem(0)).endsWith("06:30  Soma Biblia"));
        // The alarm the add scheduled.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) reminders.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        // Both checks pass only if a time already past today moves to a later day and keeps its
        // hour.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // The alarm's broadcast reaches AlarmReceiver, which posts the reminder's text.
        alarm.operation.send();
        // send only queues the broadcast; idling the looper delivers it.
        shadowOf(reminders.getMainLooper()).idle();
        // The first notification the receiver posted.
        Notification shown = shadowOf((NotificationManager) reminders.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // The notification's text is the reminder's text.
        assertEquals("Soma Biblia", shadowOf(shown).getContentText());

        // Calls the long-press listener directly for row 0; the view is null and the id 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The row leaves the list's adapter.
        assertEquals(0, list.getAdapter().getCount());
        // The row is also gone from the database, not only from the adapter.
        assertEquals(0, new ReminderDatabase(reminders).getReminders().size());
        // Deleting also cancels the reminder's alarm.
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void emptyTextIsRefused() {
        // A fresh reminder screen.
        MainActivity reminders = Robolectric.setupActivity(MainActivity.class);
        ((EditText) reminders.findViewById(R.id.reminder_edit)).setText("  ");
        // Add with a text of two spaces.
        reminders.findViewById(R.id.reminder_add).performClick();
        // Blanks count as empty text.
        assertEquals("Please enter the reminder text", ShadowToast.getTextOfLatestToast());
        // Nothing is added to the list.
        assertEquals(0, ((ListView) reminders.findViewById(R.id.reminder_list)).getAdapter().getCount());
    }
}
