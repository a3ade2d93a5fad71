/*
 * Keeps every reading plan in one SQLite table keyed by plan name and day, filled from a text
 * asset on first use. The constructor opens the database, which creates the table and index
 * through onCreate on first run, and loads the asset only while the table has no rows. Three plans
 * are read one day at a time as cursors. The 52-week plan comes back as one list per column, and
 * the five-day plan as chapter entries grouped by day.
 */
package com.soltanex.ReadingPlans;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.swahilibible.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The reading plans' days, loaded once from the asset readingplans.txt (plan, day, book number,
 * first and last chapter per line). A day may have several rows when it runs into the next book.
 */
public class ReadingPlanDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "readingplans.db";

    private final Context context;
    private final SQLiteDatabase db;

    public ReadingPlanDBHelper(Context context) throws IOException {
        super(context, DB_NAME, null, 1);
        this.context = context;
        // Opening here runs onCreate on a fresh database, so the table exists before the count
        // below.
        db = getWritableDatabase();
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM readingplan", null);
        // Loading only when the count is zero stops later constructions from adding the rows a
        // second time.
        boolean empty = c.moveToFirst() && c.getInt(0) == 0;
        c.close();
        if (empty) {
            DataBaseHelper.loadAsset(context, db, "readingplans.txt", "readingplan",
                    "Plan", "Day", "Book", "Fromchapter", "Tochapter");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE readingplan (id INTEGER PRIMARY KEY AUTOINCREMENT, Plan TEXT, Day INTEGER, Book TEXT, Fromchapter TEXT, Tochapter TEXT)");
        db.execSQL("CREATE INDEX readingplan_day ON readingplan (Plan, Day)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The rows of one day of a plan: Book, Fromchapter, Tochapter. */
    private Cursor getDay(String plan, String dayNo) {
        // Ordering by id keeps a day's rows in asset order, so a day that crosses into the next
        // book reads the first book first.
        return db.rawQuery("SELECT Book, Fromchapter, Tochapter FROM readingplan WHERE Plan=? AND Day=? ORDER BY id",
                new String[]{plan, dayNo});
    }

    public Cursor getTwoyearplan(String dayNo) {
        return getDay("twoyear", dayNo);
    }

    public Cursor getChronologicalplan(String dayNo) {
        return getDay("chronological", dayNo);
    }

    public Cursor getHistoricalplan(String dayNo) {
        return getDay("historical", dayNo);
    }

    /** The 52-week plan by column: id, Day, Book, Fromchapter, Tochapter; one row per day. */
    public ArrayList<ArrayList<String>> getFiftyTwoWeekReadingPlan() {
        ArrayList<ArrayList<String>> columns = new ArrayList<ArrayList<String>>();
        Cursor c = db.rawQuery("SELECT id, Day, Book, Fromchapter, Tochapter FROM readingplan WHERE Plan=? ORDER BY Day, id",
                new String[]{"oneyear"});
        // There is one list per result column, so every list gets one entry per row: two rows give
        // five lists of two.
        for (int i = 0; i < c.getColumnCount(); i++) {
            columns.add(new ArrayList<String>());
        }
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                columns.get(i).add(c.getString(i));
            }
        }
        c.close();
        return columns;
    }

    /** The five-days-a-week plan, one list per day of "BookName~chapter" entries. */
    public ArrayList<ArrayList<String>> getFiveDayReadingPlan() {
        String[] bookNames = context.getResources().getStringArray(R.array.Book);
        ArrayList<ArrayList<String>> days = new ArrayList<ArrayList<String>>();
        Cursor c = db.rawQuery("SELECT Day, Book, Fromchapter, Tochapter FROM readingplan WHERE Plan=? ORDER BY Day, id",
                new String[]{"fiveday"});
        // A new list starts each time Day changes, so a list's index follows the order of days
        // rather than the Day value: days 1, 2 and 4 land at indexes 0, 1 and 2.
        int lastDay = 0;
        while (c.moveToNext()) {
            if (c.getInt(0) != lastDay) {
                lastDay = c.getInt(0);
                days.add(new ArrayList<String>());
            }
            // Book is a 1-based book number: a row with Book "2" and chapters "4" to "6" adds the
            // second name with ~4, ~5 and ~6.
            String bookName = bookNames[Integer.parseInt(c.getString(1)) - 1];
            for (int n = Integer.parseInt(c.getString(2)); n <= Integer.parseInt(c.getString(3)); n++) {
                days.get(days.size() - 1).add(bookName + "~" + n);
            }
        }
        c.close();
        return days;
    }
}
