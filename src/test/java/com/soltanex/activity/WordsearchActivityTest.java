/*
 * Drives the word-search screen under Robolectric. A typed word fills the result list and the
 * count, and a tapped hit opens the reader with its book and verse. An empty word is refused with
 * a toast. A spoken word is filled into the box and searched. Each test builds a fresh activity
 * through start, whose flag extra selects the input: with flag 2 the screen starts speech
 * recognition as soon as it opens.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WordsearchActivityTest {

    /**
     * setup() runs create, start and resume, so every view exists before the test touches it.
     */
    private static WordsearchActivity start(int flag) {
        return Robolectric.buildActivity(WordsearchActivity.class, new Intent().putExtra("flag", flag)).setup().get();
    }

    @Test
    public void typedWordFindsVersesAndOpensAHit() {
        WordsearchActivity search = start(1);
        ((EditText) search.findViewById(R.id.wordsearch_edit)).setText(" upendo ");
        // The word was typed with spaces around it, so the search is expected to trim it before it
        // finds the two verses.
        search.findViewById(R.id.wordsearch_btn).performClick();
        ListView list = (ListView) search.findViewById(R.id.wordsearch_list);
        assertEquals("2 verses found", ((TextView) search.findViewById(R.id.wordsearch_count)).getText().toString());
        // Each list item is the reference, two spaces, then the verse text.
        assertEquals("Zaburi 1:10  Mwalimu hufundisha kwa subira na upendo.", list.getAdapter().getItem(0));

        // Clicks the second hit (position 1). The reader intent is expected to carry the book
        // index as the string "43", and the position and verse as ints.
        list.performItemClick(null, 1, 1);
        Intent reader = shadowOf(search).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("43", reader.getStringExtra("Bindex"));
        assertEquals(1, reader.getIntExtra("Bspos", 0));
        assertEquals(1, reader.getIntExtra("flag_verse", 0));
    }

    @Test
    public void emptyWordIsRefused() {
        WordsearchActivity search = start(1);
        search.findViewById(R.id.wordsearch_btn).performClick();
        assertEquals("Please enter a word", ShadowToast.getTextOfLatestToast());
        // A null adapter shows that no search ran at all, which is stronger than an empty result.
        assertNull(((ListView) search.findViewById(R.id.wordsearch_list)).getAdapter());
    }

    @Test
    public void spokenWordIsSearched() {
        WordsearchActivity search = start(2);
        Intent speech = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<String>(Arrays.asList("nuru", "nuruu")));
        // Returns two candidates from the recogniser. Only the first, "nuru", is expected in the
        // box and in the search.
        shadowOf(search).receiveResult(speech, Activity.RESULT_OK, heard);
        assertEquals("nuru", ((EditText) search.findViewById(R.id.wordsearch_edit)).getText().toString());
        assertEquals(2, ((ListView) search.findViewById(R.id.wordsearch_list)).getAdapter().getCount());
    }
}
