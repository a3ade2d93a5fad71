/*
 * Checks that the notification screen updates both SharedPreferences and AlarmManager. Choosing a
 * time stores it in 24-hour "HH:mm" form, shows it on the button in 12-hour form and schedules an
 * alarm. Turning the switch off stores notify as false and leaves no alarm scheduled. The
 * notification permission is granted first through the application shadow, so tapping the switch
 * does not stop at a permission request.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void switchAndTimeSetTheDailyVerse() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        Button time = (Button) screen.findViewById(R.id.timeBtn);

        time.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 20:15 is saved as "20:15" and shown as "08:15 PM".
        picker.updateTime(20, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("20:15", prefs.getString("notificationtime", ""));
        assertEquals("08:15 PM", time.getText().toString());
        assertEquals(1, alarms.getScheduledAlarms().size());

        screen.findViewById(R.id.notifySwitch).performClick();
        // The default passed here is true, so false proves the screen wrote the preference.
        assertFalse(prefs.getBoolean("notify", true));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
