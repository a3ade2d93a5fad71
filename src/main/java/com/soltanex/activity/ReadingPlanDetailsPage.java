/*
 * Shows one chapter of a reading-plan day and lets the reader step through that day's chapter
 * list. onCreate reads the intent extras, applies the shared font size and night colours from
 * MiddlewareInterface, opens the database and shows the starting chapter. The previous and next
 * buttons call showEntry with iPosition one lower or higher; showEntry turns that list entry into
 * a book number and chapter and hands them to showChapter. showChapter fills the views and
 * re-enables the buttons from iPosition, so iPosition must be updated before it runs.
 */
package com.soltanex.activity;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;

/**
 * Reads one chapter of a plan day from the Bible database: the book (1-based "Bindex") and chapter
 * ("Bspos") that ReadingPlanDetails1 passes, with previous/next through the day's other chapters
 * ("detailpagebookschap", starting at "readingplanselectbookpos").
 */
public class ReadingPlanDetailsPage extends BaseActivity {

    /**
     * Book names in Bible order: index i holds book i + 1, so showChapter reads it with book - 1
     * and showEntry maps a name back to i + 1.
     */
    String[] strBookName;
    /**
     * The day's entries as "BookName~chapter" strings from the intent; when the extra is missing
     * this is null and both buttons stay disabled.
     */
    ArrayList<String> arrChapter;
    /**
     * Index in arrChapter of the chapter on screen; it only moves when showEntry finds the entry's
     * book name.
     */
    int iPosition;
    DataBaseHelper db;
    TextView tvChapterName, tvVerses;
    Button btnPrev, btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_plan_details_page);

        Bundle extras = getIntent().getExtras();
        strBookName = getResources().getStringArray(R.array.Book);
        arrChapter = (ArrayList<String>) getIntent().getSerializableExtra("detailpagebookschap");
        // getInt gives 0 when the extra is absent, which starts the reader at the first entry.
        iPosition = extras.getInt("readingplanselectbookpos");

        ((TextView) findViewById(R.id.ml_title1)).setText(extras.getString("readingplantitle"));
        ((TextView) findViewById(R.id.tv_plan_day)).setText(getResources().getString(R.string.Day) + " "
                + extras.getInt("currentDay") + "  " + extras.getString("Bdate"));
        tvChapterName = (TextView) findViewById(R.id.tv_chapter_name);
        tvVerses = (TextView) findViewById(R.id.tv_verses);
        tvVerses.setTextSize(MiddlewareInterface.lIntFontSize);
        // Font_color 1 selects the night scheme: a black background with white text.
        if (MiddlewareInterface.Font_color == 1) {
            findViewById(R.id.rlRoot).setBackgroundColor(Color.BLACK);
            tvChapterName.setTextColor(Color.WHITE);
            tvVerses.setTextColor(Color.WHITE);
        }
        btnPrev = (Button) findViewById(R.id.btn_prev);
        btnNext = (Button) findViewById(R.id.btn_next);

        // A bad "Bindex" string or a database failure is only logged, and the screen is left
        // without a chapter.
        try {
            db = new DataBaseHelper(this);
            // "Bindex" arrives as a string and is parsed here; "Bspos" falls back to chapter 1
            // when it is missing.
            showChapter(Integer.parseInt(extras.getString("Bindex")), extras.getInt("Bspos", 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showChapter disables this button at index 0, so iPosition - 1 does not go below
                // the list.
                showEntry(iPosition - 1);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEntry(iPosition + 1);
            }
        });
        ((ImageView) findViewById(R.id.forum_backimg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Shows the day's entry at the position ("BookName~chapter"). */
    private void showEntry(int position) {
        // An entry such as "Book~3" splits into the name and "3"; an entry without "~" opens
        // chapter 1.
        String[] bookChap = arrChapter.get(position).split("~");
        // Names are compared case-insensitively; when no name matches, neither the screen nor
        // iPosition changes.
        for (int i = 0; i < strBookName.length; i++) {
            if (strBookName[i].equalsIgnoreCase(bookChap[0])) {
                iPosition = position;
                showChapter(i + 1, bookChap.length > 1 ? Integer.parseInt(bookChap[1]) : 1);
            }
        }
    }

    private void showChapter(int book, int chapter) {
        tvChapterName.setText(strBookName[book - 1] + " " + chapter);
        StringBuilder verses = new StringBuilder();
        // Verse -1 asks for the whole chapter, and getBible has already moved to its first row,
        // which is why the loop reads the current row before calling moveToNext.
        Cursor c = db.getBible(book, chapter, -1);
        if (c.getCount() > 0) {
            do {
                // Each verse becomes "number. text" and a blank line; trim removes the final pair
                // of newlines.
                verses.append(c.getString(c.getColumnIndex("Version"))).append(". ")
                        .append(c.getString(c.getColumnIndex("TB"))).append("\n\n");
            } while (c.moveToNext());
        }
        c.close();
        tvVerses.setText(verses.toString().trim());
        // With 3 entries, index 0 disables previous and index 2 disables next.
        btnPrev.setEnabled(arrChapter != null && iPosition > 0);
        btnNext.setEnabled(arrChapter != null && iPosition < arrChapter.size() - 1);
    }
}
