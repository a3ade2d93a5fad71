/*
 * Lets the user add, list and delete one-shot reminders stored in ReminderDatabase, each with its
 * own alarm. Adding saves the row first, because the row id becomes the alarm's request code, and
 * then sets the alarm. Deleting cancels that alarm through an identical PendingIntent and then
 * removes the row. After each change the list is reloaded from the database, and the reminders
 * field keeps the loaded rows in the list's order so that a long-pressed position finds its row.
 */
package com.soltanex.Reminder.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.soltanex.BaseActivity;
import com.soltanex.Reminder.database.ReminderDatabase;
import com.soltanex.Reminder.receivers.AlarmReceiver;
import com.soltanex.swahilibible.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Reminders: add one with a time and a text, list them, delete one with a long press. Each
 * fires once, at the next time of day it names, as a notification through AlarmReceiver.
 */
public class MainActivity extends BaseActivity {

    /**
     * These are the extras the alarm intent carries to AlarmReceiver: the reminder's row id and
     * its text.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TEXT = "text";

    private ReminderDatabase db;
    private EditText edit_text;
    private TimePicker time_picker;
    private ListView list_reminders;
    private ArrayList<String[]> reminders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_main);
        db = new ReminderDatabase(this);
        edit_text = (EditText) findViewById(R.id.reminder_edit);
        time_picker = (TimePicker) findViewById(R.id.reminder_time);
        time_picker.setIs24HourView(true);
        list_reminders = (ListView) findViewById(R.id.reminder_list);

        findViewById(R.id.reminder_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addReminder();
            }
        });
        list_reminders.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String[] reminder = reminders.get(position);
                // Each entry is [id, time, text], as getReminders returns it.
                long reminderId = Long.parseLong(reminder[0]);
                ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(alarm(reminderId, reminder[2]));
                db.deleteReminder(reminderId);
                showReminders();
                Toast.makeText(MainActivity.this, R.string.reminder_deleted, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        findViewById(R.id.reminder_backimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showReminders();
    }

    /** Saves the reminder for the picked time (tomorrow when that time has passed today) and sets its alarm. */
    private void addReminder() {
        String text = edit_text.getText().toString().trim();
        if (text.length() == 0) {
            Toast.makeText(this, R.string.reminder_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, time_picker.getCurrentHour());
        time.set(Calendar.MINUTE, time_picker.getCurrentMinute());
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // The picked time is set for today at that minute, and a time not later than now moves to
        // the next day: at 14:30, picking 09:15 or 14:30 sets the reminder for tomorrow.
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The row is saved before the alarm is set so that its id is known; that id keys the
        // PendingIntent.
        long id = db.addReminder(time.getTimeInMillis(), text);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), alarm(id, text));
        edit_text.setText("");
        showReminders();
        Toast.makeText(this, getString(R.string.reminder_added, format(time.getTimeInMillis())), Toast.LENGTH_SHORT).show();
    }

    private PendingIntent alarm(long id, String text) {
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TEXT, text);
        // The id is cast to int and used as the request code, which gives each reminder its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras if a matching PendingIntent
        // already exists.
        return PendingIntent.getBroadcast(this, (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void showReminders() {
        // Replacing this field together with the adapter keeps positions in the list and in
        // reminders in step.
        reminders = db.getReminders();
        ArrayList<String> rows = new ArrayList<String>();
        for (String[] reminder : reminders) {
            rows.add(format(Long.parseLong(reminder[1])) + "  " + reminder[2]);
        }
        list_reminders.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    private static String format(long time) {
        // Formats the time in the device's default locale, day first, with a 24-hour clock.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
