/*
 * Shows a plan's name and, when started, records it in the default preferences as the running plan
 * and sets its daily reminder. The plan key from the intent is looked up in plan_keys, and the
 * display name comes from the same index of plan_names. The stored values are "planstart",
 * "plantypes" and "planstartdate", and result code 1 tells the caller that a plan was started.
 */
package com.soltanex.ReadingPlans;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.notification.ReadingPlanNotificationReceiver;
import com.soltanex.swahilibible.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows the plan named by the extra "planduration" and starts it: the start button stores the plan
 * as the one in progress, from today, sets the daily reminder at the stored time while it is on
 * (the same PendingIntent as ReadingPlanDetails1's time picker, so a later pick replaces it), and
 * returns result code 1.
 */
public class ReadingPlanStart extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_plan_start);

        final String plan = getIntent().getStringExtra("planduration");
        int index = Arrays.asList(getResources().getStringArray(R.array.plan_keys)).indexOf(plan);
        // An unknown or missing key gives -1 and leaves the layout's default name in place.
        if (index >= 0) {
            ((TextView) findViewById(R.id.tv_plan_name)).setText(getResources().getStringArray(R.array.plan_names)[index]);
        }

        ((Button) findViewById(R.id.btn_start)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("planstart", true);
                editor.putString("plantypes", plan);
                // The date is stored in "d/M/yyyy" form without leading zeros, so any reader must
                // parse it with that same pattern.
                editor.putString("planstartdate", new SimpleDateFormat("d/M/yyyy").format(new Date()));
                editor.commit();
                // The reminder is on unless "readingnotify" was stored as false. The time is
                // "HH:mm" text, "06:00" when never set, which gives hour 6 and minute 0.
                if (preferences.getBoolean("readingnotify", true)) {
                    String[] time = preferences.getString("readingplannotificationtime", "06:00").split(":");
                    Calendar calendar = Calendar.getInstance();
                    // Only the hour, minute and second are changed, so the first trigger is today
                    // at that time, even when that time has already passed.
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
                    calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
                    calendar.set(Calendar.SECOND, 0);
                    // Request code 0 with the same receiver matches any earlier alarm's
                    // PendingIntent, so setRepeating replaces that alarm instead of adding a
                    // second one.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(ReadingPlanStart.this, 0,
                            new Intent(ReadingPlanStart.this, ReadingPlanNotificationReceiver.class),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                            calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                }
                // The back image finishes without setting a result, so in that case the caller
                // sees the default cancelled result.
                setResult(1, new Intent());
                finish();
            }
        });
        ((ImageView) findViewById(R.id.forum_backimg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
