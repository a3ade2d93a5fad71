/*
 * Tests the book list screen: listing a testament, opening a tapped book in the reader, and
 * closing when the reader goes home. It also covers Continue, which opens the saved book and
 * chapter. The reader saves its position in the default SharedPreferences. continueReading reads
 * biblepos and biblespos back and passes them on as the home screen would.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BibleListViewTest {

    private static Intent list(int flag) {
        // The flag chooses the listing, where 1 gives 27 books. pos and spos are replaced when
        // testing Continue.
        return new Intent(RuntimeEnvironment.getApplication(), BibleListView.class)
                .putExtra("flag", flag).putExtra("pos", -1).putExtra("spos", 0).putExtra("title", "title");
    }

    @Test
    public void listsATestamentAndOpensATappedBook() {
        BibleListView books = Robolectric.buildActivity(BibleListView.class, list(1)).setup().get();
        ListView list = books.findViewById(R.id.bookList);
        assertEquals(27, list.getCount());
        // Position 5 of this list is book index 45.
        list.performItemClick(null, 5, 5);
        Intent open = shadowOf(books).getNextStartedActivity();
        assertEquals("45", open.getStringExtra("Bindex"));
        BibleDetailActivity reader = Robolectric.buildActivity(BibleDetailActivity.class, open).setup().get();
        assertEquals("Warumi 1", BibleDetailActivityTest.title(reader));

        // The reader's Home button closes the list too, so the home screen shows.
        reader.findViewById(R.id.homeImg).performClick();
        // The reader's result code is handed back to the list, which then finishes.
        shadowOf(books).receiveResult(open, shadowOf(reader).getResultCode(), null);
        assertTrue(books.isFinishing());
    }

    /** Continue from home: the list opens the saved book and chapter in the reader. */
    private static BibleDetailActivity continueReading() {
        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Intent intent = list(0).putExtra("continue_Key", true).putExtra("pos", saved.getInt("biblepos", 0))
                .putExtra("spos", saved.getInt("biblespos", 0));
        BibleListView books = Robolectric.buildActivity(BibleListView.class, intent).setup().get();
        // The list starts the reader at once, so the reader is built from the intent the list
        // started.
        return Robolectric.buildActivity(BibleDetailActivity.class, shadowOf(books).getNextStartedActivity()).setup().get();
    }

    @Test
    public void continuesAtTheSavedBookAndChapter() {
        // Opening the reader at book 40, chapter 5 saves that position.
        BibleDetailActivity reading = BibleDetailActivityTest.reader(40, 5, 1);
        assertEquals("Mathayo 5", BibleDetailActivityTest.title(continueReading()));

        // A verse acted on, then another book chosen in the drawer: Continue opens its first chapter.
        BibleDetailActivityTest.act(reading, R.id.copy1, 0);
        ((ListView) reading.findViewById(R.id.left_drawer)).performItemClick(null, 42, 42);
        // After a verse action, choosing drawer position 42 saves book 42, chapter 1 as the place
        // to continue.
        assertEquals("Yohana 1", BibleDetailActivityTest.title(continueReading()));
    }
}
