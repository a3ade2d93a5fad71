/*
 * Edits two shared preferences: the boolean "notify" (default true) and the 24-hour string
 * "notificationtime" (default "06:00"). After each saved change it calls
 * VerseNotificationHelper.scheduleFromPreferences, so the schedule follows the stored values. On
 * Android 13 and later, switching on without the notification grant first asks for it, and
 * onRequestPermissionsResult saves on or off from the answer. The time button opens a picker
 * seeded from the stored time, then shows the new value in 12-hour form.
 */
package com.soltanex.activity;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TimePicker;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soltanex.BaseActivity;
import com.soltanex.swahilibible.R;
import com.soltanex.versenotification.VerseNotificationHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * "To receive verse daily" from the home drawer: turns the daily verse notification on or off
 * and sets its time, in the preferences "notify" and "notificationtime" that SettingsActivity
 * shares.
 */
public class NotificationActivity extends BaseActivity {
    /**
     * Marks this screen's request. onRequestPermissionsResult ignores results for any other code.
     */
    private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 123;
    SharedPreferences prefs;
    Switch notifySwitch;
    Button timeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        findViewById(R.id.imgviewback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        notifySwitch = (Switch) findViewById(R.id.notifySwitch);
        notifySwitch.setChecked(prefs.getBoolean("notify", true));
        notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On Android 13 and later a notification needs the user's grant first.
                if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(NotificationActivity.this,
                        Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    // While the request is pending, the switch stays checked but nothing is saved.
                    ActivityCompat.requestPermissions(NotificationActivity.this,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION_REQUEST_CODE);
                } else {
                    setNotify(isChecked);
                }
            }
        });

        timeBtn = (Button) findViewById(R.id.timeBtn);
        showTime();
        timeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The time is stored as "HH:mm", so splitting on ':' gives the picker's start hour
                // and minute; "18:30" gives 18 and 30. The last argument, false, opens the picker
                // in 12-hour mode.
                String[] time = prefs.getString("notificationtime", "06:00").split(":");
                new TimePickerDialog(NotificationActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Saved zero-padded in 24-hour form, so 7:05 PM becomes "19:05", the form
                        // that the split above and showTime parse. commit writes synchronously,
                        // before the helper reads the preferences.
                        prefs.edit().putString("notificationtime", String.format("%02d:%02d", hourOfDay, minute)).commit();
                        showTime();
                        VerseNotificationHelper.scheduleFromPreferences(getApplicationContext());
                    }
                }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), false).show();
            }
        });
    }

    /**
     * Saves the choice, moves the switch to match (unchecking it when the grant was refused) and
     * reschedules. When the value differs, setChecked fires the listener once more; that call runs
     * setNotify again with the same value and stops there.
     */
    private void setNotify(boolean notify) {
        prefs.edit().putBoolean("notify", notify).commit();
        notifySwitch.setChecked(notify);
        VerseNotificationHelper.scheduleFromPreferences(getApplicationContext());
    }

    /** The saved 24-hour time in 12-hour form, e.g. "06:30 PM", as Settings shows it. */
    private void showTime() {
        try {
            // The default "06:00" shows as "06:00 AM". The AM/PM text follows the device's default
            // locale.
            timeBtn.setText(new SimpleDateFormat("hh:mm aa").format(
                    new SimpleDateFormat("HH:mm").parse(prefs.getString("notificationtime", "06:00"))));
        } catch (ParseException e) {
            // A stored value that is not "HH:mm" leaves the button's text as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            // An empty result, which is what a cancelled request gives, counts as a refusal and
            // saves off.
            setNotify(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
