/*
 * Tests the settings screen: backup and restore, reader text options, brightness, and the
 * daily-verse notification. Each step builds a fresh SettingsActivity. What carries over between
 * screens lives in the default preferences, the "SharedPreferenceUtility" preferences, the
 * swahilibible.db database, and static fields on MiddlewareInterface and SettingsActivity. That is
 * why the restart test resets SettingsActivity.allowNotify itself. click builds a screen and taps
 * one view. signIn completes LoginActivity from the last started intent. assertRestored reopens
 * the database and checks each kind of data that was backed up.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.soltanex.LoginAndBackup.LoginActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.middleware.StandInServerForTests;
import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void backupOnOneInstallRestoresOnAFreshOne() throws Exception {
        // StandInServerForTests is prepared before any button is pressed; its waitUntil is used
        // later to wait for background work to end.
        StandInServerForTests.pointAppAtIt();
        DataBaseHelper db = new DataBaseHelper(app);
        db.setBookMark(43, 1, 2, 0);
        db.setChpaterBookmark(19, 23, 0);
        // The seed covers a verse bookmark, a chapter bookmark and a note containing & and =. The
        // note must come back byte for byte after restore.
        db.setOwnNotes("Zaburi 23:1 & a=b");
        // Nobody is signed in yet, so Backup opens LoginActivity, and the "Backup saved" toast
        // appears only after signing in.
        click(R.id.backup_btn);
        signIn();
        assertEquals("Backup saved", ShadowToast.getTextOfLatestToast());
        // This second bookmark exists only in the second backup, so restoring two bookmarks proves
        // the signed-in backup was sent.
        db.setBookMark(1, 1, 1, 0);
        SettingsActivity settings = click(R.id.backup_btn); // signed in: Settings posts it itself
        StandInServerForTests.waitUntil(() -> settings.progressBar.getVisibility() == View.GONE);

        // The database is closed before the file is deleted. Clearing both preference files also
        // removes the sign-in.
        db.close();
        app.deleteDatabase("swahilibible.db"); // a fresh install: no data, nobody signed in
        prefs.edit().clear().commit();
        app.getSharedPreferences("SharedPreferenceUtility", Context.MODE_PRIVATE).edit().clear().commit();
        click(R.id.restore_btn);
        signIn();
        assertRestored();

        // The preferences now hold the sign-in from the restore above, so Restore runs without
        // opening LoginActivity.
        app.deleteDatabase("swahilibible.db"); // signed in now: Settings restores by itself
        SettingsActivity again = click(R.id.restore_btn);
        StandInServerForTests.waitUntil(() -> again.progressBar.getVisibility() == View.GONE);
        assertRestored();
    }

    @Test
    public void fontAndColourChoicesAreKeptForTheReader() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.Lobster).performClick();
        assertEquals("Lobster", MiddlewareInterface.fontstyle);
        SeekBar slider = settings.findViewById(R.id.fontbar);
        // setProgress alone does not reach the save code, so the stop-tracking callback is invoked
        // by hand; 22 is then stored.
        slider.setProgress(22);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals(22, prefs.getInt("fontsize", 0));
        settings.findViewById(R.id.btn_defaulttxts).performClick();
        assertEquals(16, prefs.getInt("fontsize", 0));
        // From the default 16, each tap adds 2 and the size is capped at 30. Seven taps reach 30,
        // and the last two change nothing.
        for (int i = 0; i < 9; i++) {
            settings.findViewById(R.id.btn_ok).performClick();
        }
        assertEquals(30, MiddlewareInterface.lIntFontSize); // +2 stops at 30, saved and shown alike
        assertEquals(30, prefs.getInt("fontsize", 0));
        settings.findViewById(R.id.Nighttglbtn).performClick();
        assertEquals(1, MiddlewareInterface.Font_color);
        assertEquals(1, prefs.getInt("fontcolor", 0));
        // A reader opened afterwards picks up the saved size, so its first verse row reports a
        // text size of 30.
        BibleDetailActivity reader = BibleDetailActivityTest.reader(19, 1, 1);
        assertEquals(30f, ((TextView) BibleDetailActivityTest.row(reader, 0).findViewById(R.id.Versetxt)).getTextSize(), 0);
    }

    @Test
    public void brightnessBarSetsTheScreenBrightness() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SeekBar bar = settings.findViewById(R.id.brightbar);
        bar.setProgress(128);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // The system value stays on the 0–255 scale. The window gets 128 / 255 ≈ 0.502.
        assertEquals(128 / 255f, settings.getWindow().getAttributes().screenBrightness, 0.001);
    }

    @Test
    public void notificationSwitchAndTimeScheduleTheDailyVerse() {
        SettingsActivity refused = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch notify = (Switch) refused.findViewById(R.id.toggleButton1);
        notify.performClick(); // asks for the grant; the user refuses it
        // The result is fed straight in with request code 123, so the denied grant is handled as
        // the user's answer to the switch tap.
        refused.onRequestPermissionsResult(123, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(notify.isChecked());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        notify = (Switch) settings.findViewById(R.id.toggleButton1);
        // This test grants nothing up front, so a new screen shows the switch off.
        assertFalse(notify.isChecked()); // no grant yet
        notify.performClick(); // asks for the grant; the user allows it
        settings.onRequestPermissionsResult(123, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(notify.isChecked());
        // Granting the permission schedules the alarm at the default 06:00.
        assertEquals(6, alarmHour()); // the default time, 06:00

        settings.findViewById(R.id.time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The hour is zero-padded, so 7:30 is stored as "07:30", and the next alarm moves to hour
        // 7.
        assertEquals("07:30", prefs.getString("notificationtime", ""));
        assertEquals(7, alarmHour());

        notify.performClick();
        assertFalse(prefs.getBoolean("notify", true));
        assertEquals(0, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void notificationsSwitchedOffStayOffAfterARestart() {
        // The permission is granted first, so the tap only switches notifications off.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.toggleButton1).performClick();
        assertFalse(prefs.getBoolean("notify", true));

        // Resetting the static flag makes the second screen take the switch state from saved
        // preferences alone.
        SettingsActivity.allowNotify = true; // as a new process starts
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.toggleButton1)).isChecked());
        again.findViewById(R.id.time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:30", prefs.getString("notificationtime", ""));
        // Changing the time while notifications are off saves the time but schedules nothing.
        assertEquals(0, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    private int alarmHour() {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // The alarm must repeat every day. Its hour is read in the default time zone.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        return at.get(Calendar.HOUR_OF_DAY);
    }

    private SettingsActivity click(int id) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(id).performClick();
        return settings;
    }

    private void signIn() throws Exception {
        // Reads the most recent started activity, so signIn must be called right after the click
        // that needs a login.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.nameET)).setText("Asha");
        ((EditText) login.findViewById(R.id.emailET)).setText("asha@example.org");
        login.findViewById(R.id.loginBtn).performClick();
        StandInServerForTests.waitUntil(login::isFinishing);
        // If waitUntil returns without the login finishing, this assertion fails the test.
        assertTrue(login.isFinishing());
    }

    private void assertRestored() throws Exception {
        DataBaseHelper db = new DataBaseHelper(app);
        assertEquals(2, db.getBookMarks().size());
        assertNotNull(db.getBookmarkChapterStatus(19, 23));
        // The note text must come back whole, followed by the "~" that getNotesForBackup adds.
        assertTrue(db.getNotesForBackup().startsWith("Zaburi 23:1 & a=b~"));
        db.close();
    }
}
