package com.soltanex.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.swahilibible.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
            Calendar today = Calendar.getInstance();
            int day = today.get(Calendar.DAY_OF_YEAR);
            int book = day % 66 + 1;
            Cursor chapters = db.getChapter(book);
            int chapter = day % chapters.getCount() + 1;
            chapters.close();
            Cursor verse = db.getBible(book, chapter, 1);
            String text = verse.getString(verse.getColumnIndex("TB"));
            verse.close();
            String name = getResources().getStringArray(R.array.Book)[book - 1];
            db.setDailyVerseHistroy(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(today.getTime()),
                    text, name.replace(' ', '#') + "#" + chapter + ":1");
            db.close();
            home.putExtra("book", (short) book);
            home.putExtra("chapter", (short) chapter);
            home.putExtra("version", (short) 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivity(home);
        finish();
    }
}
