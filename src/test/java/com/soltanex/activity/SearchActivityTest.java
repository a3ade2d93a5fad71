/*
 * Exercises the search screen: three spinners (book, chapter, verse) above a verse list with
 * action buttons. Setup opens it as the home screen does, where Mwanzo is selected, then picks
 * book position 19 (Zaburi). pick sets a spinner and idles the looper. row forces a layout pass so
 * the list's view holder exists. act taps rows and then one button. Results are read from started
 * intents, the clipboard, toasts, the database and the static selection set on
 * SearchActivityAdapter.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.adapter.SearchActivityAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.swahilibible.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity search;

    /** Search as the home screen opens it (an empty bundle), then Zaburi picked from the book spinner. */
    @Before
    public void openSearchAtZaburi() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtras(new Bundle());
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Spinner setup is posted, so the looper must run before the initial book is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Mwanzo", ((Spinner) search.findViewById(R.id.spinner_book)).getSelectedItem());
        pick(R.id.spinner_book, 19);
    }

    private void pick(int spinner, int position) {
        ((Spinner) search.findViewById(spinner)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    private View row(int position) {
        RecyclerView list = search.findViewById(R.id.searchRecycleView);
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null. Scrolling first keeps the wanted
        // position inside the 720×2000 area that is laid out.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position) {
        return ((TextView) row(position).findViewById(R.id.txttamil)).getText().toString();
    }

    /** Taps the verse rows, then the action button. */
    private void act(int button, int... rows) {
        for (int position : rows) {
            // Each tap toggles that row's selection.
            row(position).performClick();
        }
        search.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void picksBookChapterAndVerse() {
        // Chapter 1 of Zaburi has 12 verses in this data.
        assertEquals(12, ((RecyclerView) search.findViewById(R.id.searchRecycleView)).getAdapter().getItemCount());
        assertTrue(text(0).startsWith("1 "));
        pick(R.id.spinner_verse, 2);
        // Picking verse position 2 highlights list row 2 with the colour #DED5CE.
        assertEquals(Color.parseColor("#DED5CE"), ((ColorDrawable) row(2).findViewById(R.id.badapterlayout).getBackground()).getColor());
        pick(R.id.spinner_book, 40);
        // Chapter position 4 is labelled "CH 5". That chapter of book position 40 offers three
        // verses.
        pick(R.id.spinner_chapter, 4);
        assertEquals("CH 5", ((Spinner) search.findViewById(R.id.spinner_chapter)).getSelectedItem());
        assertEquals(3, ((Spinner) search.findViewById(R.id.spinner_verse)).getCount());
        assertEquals("1 Amani huanza nyumbani kwa maneno ya upole.", text(0));
    }

    @Test
    public void selectingVersesOpensTheActionButtons() {
        assertEquals(View.GONE, search.findViewById(R.id.notes1).getVisibility());
        row(1).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.notes1).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.share1).getVisibility());
        row(3).performClick();
        // With one row selected, Share is shown. Selecting a second row hides it.
        assertEquals(View.GONE, search.findViewById(R.id.share1).getVisibility());
    }

    @Test
    public void notesOpenWithTheVerseOfAManyWordBook() {
        pick(R.id.spinner_book, 3);
        act(R.id.notes1, 0);
        Intent notes = shadowOf(search).getNextStartedActivity();
        assertEquals(NotesActivity.class.getName(), notes.getComponent().getClassName());
        // The reference keeps the full multi-word book name, "Mambo ya Walawi", followed by two
        // newlines.
        assertTrue(notes.getStringExtra("notes").endsWith("Mambo ya Walawi 1:1\n\n"));
        assertEquals(2, notes.getIntExtra("book", 0));
        assertEquals(1, notes.getIntExtra("chap", 0));
    }

    @Test
    public void copiesTheSelectedVerses() {
        act(R.id.copy1, 0, 2);
        ClipboardManager clipboard = (ClipboardManager) search.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Rows 0 and 2 give verses 1 and 3, and each copied verse carries its own reference.
        assertTrue(copied, copied.startsWith("1 Wimbo") && copied.contains("Zaburi 1:1") && copied.contains("Zaburi 1:3"));
        assertEquals("Copied verse(s).", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheVerseAsAnImage() {
        act(R.id.share1, 4);
        Intent share = shadowOf(search).getNextStartedActivity();
        assertEquals(ImageOptionActivity.class.getName(), share.getComponent().getClassName());
        // Row 4 is verse 5. Note the two spaces after the book name in this reference and after
        // the verse number in the text.
        assertEquals("Zaburi  1:5", share.getStringExtra("bookV"));
        assertTrue(share.getStringExtra("text").startsWith("5  "));
        assertEquals(19, share.getIntExtra("book", 0));
        assertEquals(1, share.getIntExtra("chapter", 0));
        assertEquals(5, share.getIntExtra("verse", 0));
    }

    @Test
    public void bookmarksTheSelectedVerses() throws Exception {
        act(R.id.bmark1, 1, 3);
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        assertEquals(2, db.getBookMarks().size());
        // Bookmarks come back in the order the rows were tapped. The second one, from row 3, holds
        // "4" in its Version column.
        assertEquals("4", db.getBookMarks().get(1).getString(db.getBookMarks().get(1).getColumnIndex("Version")));
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.bookmarkimg).getVisibility());
    }

    @Test
    public void backFirstClearsTheSelectionThenLeaves() {
        row(1).performClick();
        search.onBackPressed();
        assertFalse(search.isFinishing());
        // The first back press only clears the static selection set; the screen finishes on the
        // second press.
        assertEquals(0, SearchActivityAdapter.mSelectedItemsIds.size());
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }

    @Test
    public void backArrowLeavesTheScreen() {
        search.findViewById(R.id.imgviewback).performClick();
        assertTrue(search.isFinishing());
    }
}
