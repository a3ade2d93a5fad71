/*
 * Searches the verse text for a word and lists the hits; tapping a hit opens BibleDetailActivity
 * on that verse. search trims the word, gets [book, chapter, verse, text] rows from
 * DataBaseHelper.getWordSearch, keeps them in hits and builds the display rows in the same order,
 * so a list position indexes hits directly. When the intent's flag extra is 2, onCreate starts
 * speech recognition at once, and onActivityResult passes the first recognised phrase to the same
 * search.
 */
package com.soltanex.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.swahilibible.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Word search: finds the verses that hold a word, typed (extra flag 1) or spoken through speech
 * recognition (flag 2). A tapped verse opens in the reader.
 */
public class WordsearchActivity extends BaseActivity {

	/**
	 * Request code that onActivityResult checks to pick out the speech result.
	 */
	private static final int SPEECH_REQUEST = 1;

	private DataBaseHelper db;
	private EditText edit_word;
	private TextView txt_count;
	private ListView list_verses;
	/**
	 * Rows from the latest search; each search replaces the whole list, and taps read it by
	 * position, so it must stay in step with the adapter's rows.
	 */
	private ArrayList<ArrayList<String>> hits = new ArrayList<ArrayList<String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wordsearch);
		// A failed open is only logged, and db stays null.
		try {
			db = new DataBaseHelper(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		edit_word = (EditText) findViewById(R.id.wordsearch_edit);
		txt_count = (TextView) findViewById(R.id.wordsearch_count);
		list_verses = (ListView) findViewById(R.id.wordsearch_list);

		findViewById(R.id.wordsearch_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(edit_word.getText().toString());
			}
		});
		list_verses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// hit holds strings [book, chapter, verse, text]; the first three become the
				// reader's extras.
				ArrayList<String> hit = hits.get(position);
				Intent intent = new Intent(WordsearchActivity.this, BibleDetailActivity.class);
				Bundle b = new Bundle();
				b.putString("Bindex", hit.get(0));
				b.putInt("Bspos", Integer.parseInt(hit.get(1)));
				b.putInt("flag_verse", Integer.parseInt(hit.get(2)));
				b.putBoolean("verseofday_check", true);
				startActivity(intent.putExtras(b));
			}
		});
		findViewById(R.id.wordsearch_backimg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// A missing flag counts as 1, typed input, and no recogniser is started.
		if (getIntent().getIntExtra("flag", 1) == 2) {
			Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			speech.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.wordsearch_speak));
			try {
				startActivityForResult(speech, SPEECH_REQUEST);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.wordsearch_nospeech, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than an OK speech result is ignored, so cancelling leaves the field as
		// it was.
		if (requestCode == SPEECH_REQUEST && resultCode == RESULT_OK && data != null) {
			ArrayList<String> words = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (words != null && !words.isEmpty()) {
				// The first result is the recogniser's best match; it goes into the field as well,
				// so the search button can run it again.
				edit_word.setText(words.get(0));
				search(words.get(0));
			}
		}
	}

	/** Lists the verses that hold the word as "Book chapter:verse  text"; an empty word is refused. */
	private void search(String word) {
		// Input that is only whitespace counts as empty.
		word = word.trim();
		if (word.length() == 0) {
			Toast.makeText(this, R.string.wordsearch_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		hits = db.getWordSearch(word);
		String[] books = getResources().getStringArray(R.array.Book);
		ArrayList<String> rows = new ArrayList<String>();
		for (ArrayList<String> hit : hits) {
			// Book numbers are 1-based, hence the - 1 into the name array; for example the hit [1,
			// 3, 16, text] shows "<first book name> 3:16  text".
			rows.add(books[Integer.parseInt(hit.get(0)) - 1] + " " + hit.get(1) + ":" + hit.get(2) + "  " + hit.get(3));
		}
		// The format string receives the number of hits.
		txt_count.setText(getString(R.string.wordsearch_found, hits.size()));
		list_verses.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
