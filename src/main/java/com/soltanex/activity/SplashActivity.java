/*
 * Works out today's verse, stores it in the daily history and forwards to HomePageActivity with
 * its book, chapter and verse number as short extras, then finishes. The home intent is built
 * before the try, so if opening the database throws IOException the home screen still opens, just
 * without those extras.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.swahilibible.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The launcher: takes today's verse from the Bible database, records it in the verse-of-the-day
 * history and opens the home screen on it.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent home = new Intent(this, HomePageActivity.class);
        try {
            DataBaseHelper db = new DataBaseHelper(this);
            int[] today = db.getVerseOfDay();
            int book = today[0];
            int chapter = today[1];
            Cursor verse = db.getBible(book, chapter, today[2]);
            // getBible has left the cursor on its first row, so the text is read without moving
            // it.
            String text = verse.getString(verse.getColumnIndex("TB"));
            verse.close();
            String name = getResources().getStringArray(R.array.Book)[book - 1];
            // setDailyVerseHistroy writes at most one row per date, so a second launch on the same
            // day adds nothing.
            db.setDailyVerseHistroy(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()),
                    text, name.replace(' ', '#') + "#" + chapter + ":1");
            db.close();
            home.putExtra("book", (short) book);
            home.putExtra("chapter", (short) chapter);
            home.putExtra("version", (short) today[2]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivity(home);
        finish();
    }
}
