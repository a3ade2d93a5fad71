/*
 * Stores reminders in a single SQLite table, one row per reminder with its fire time in
 * milliseconds and its text. The database is opened through SQLiteOpenHelper on each call.
 */
package com.soltanex.Reminder.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The reminders: one row each, with the time it fires (milliseconds) and its text.
 */
public class ReminderDatabase extends SQLiteOpenHelper {

    public ReminderDatabase(Context context) {
        super(context, "reminders.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE reminder (id INTEGER PRIMARY KEY AUTOINCREMENT, Time INTEGER, Text TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long addReminder(long time, String text) {
        ContentValues v = new ContentValues();
        v.put("Time", time);
        v.put("Text", text);
        // Answers the new row id, which the caller uses as the reminder's key; SQLite's insert
        // answers -1 when the row could not be added.
        return getWritableDatabase().insert("reminder", null, v);
    }

    /** The reminders as [id, time, text], soonest first. */
    public ArrayList<String[]> getReminders() {
        ArrayList<String[]> reminders = new ArrayList<String[]>();
        Cursor c = getReadableDatabase().rawQuery("SELECT id, Time, Text FROM reminder ORDER BY Time", null);
        while (c.moveToNext()) {
            // Every column is read as a string, so callers parse the id and time back to long.
            reminders.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
        }
        c.close();
        return reminders;
    }

    public void deleteReminder(long id) {
        // Deleting an id that has no row changes nothing.
        getWritableDatabase().delete("reminder", "id=?", new String[]{String.valueOf(id)});
    }
}
