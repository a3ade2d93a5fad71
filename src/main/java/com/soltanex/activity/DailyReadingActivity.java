/*
 * Shows one chapter from the Bible database as "number. text" rows, under a title and the day's
 * message, and scrolls to the requested verse. Tapping a row opens that verse in
 * BibleDetailActivity. verseNumbers is filled in the same loop as the row texts, so a row position
 * maps back to its verse number both when scrolling and on a click.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.swahilibible.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The day's reading: the message and the chapter (extras book_daily, chapter_daily) from the Bible
 * database, scrolled to verse_daily. A tapped verse opens in the reader.
 */
public class DailyReadingActivity extends BaseActivity {

	private int book;
	private int chapter;
	/**
	 * Parallel to the adapter's rows: index i holds the verse number shown in row i.
	 */
	private final ArrayList<Integer> verseNumbers = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailyreading);

		Bundle b = getIntent().getExtras();
		book = b.getInt("book_daily", 1);
		chapter = b.getInt("chapter_daily", 1);
		int verse = b.getInt("verse_daily", 1);
		((TextView) findViewById(R.id.daily_title)).setText(getResources().getStringArray(R.array.Book)[book - 1] + " " + chapter);
		((TextView) findViewById(R.id.daily_message)).setText(b.getString("message_daily"));

		ArrayList<String> verses = new ArrayList<String>();
		try {
			Cursor c = new DataBaseHelper(this).getBible(book, chapter, -1);
			// Reads from the cursor's current row without calling moveToFirst, so getBible must
			// return the cursor already on its first row. An empty result gives an empty list.
			for (; !c.isAfterLast(); c.moveToNext()) {
				verseNumbers.add(c.getInt(c.getColumnIndex("Version")));
				verses.add(c.getString(c.getColumnIndex("Version")) + ". " + c.getString(c.getColumnIndex("TB")));
			}
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		ListView list = (ListView) findViewById(R.id.daily_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, verses));
		// indexOf returns -1 when the verse is not in the list, and max then clamps the selection
		// to the top row. For example, verse_daily 5 in a chapter numbered from 1 selects row 4.
		list.setSelection(Math.max(verseNumbers.indexOf(verse), 0));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses the stored verse number rather than position + 1, so the reader gets the
				// real verse even if numbering does not start at 1.
				openReader(verseNumbers.get(position));
			}
		});

		findViewById(R.id.daily_backimg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** Opens the verse in the reader, with the extras the home screen's verse of the day uses. */
	private void openReader(int verse) {
		Intent intent = new Intent(this, BibleDetailActivity.class);
		Bundle b = new Bundle();
		// The book goes as a string in "Bindex", the same form BibleListView sends.
		b.putString("Bindex", "" + book);
		b.putInt("Bspos", chapter);
		b.putInt("flag_verse", verse);
		b.putBoolean("verseofday_check", true);
		startActivity(intent.putExtras(b));
	}
}
