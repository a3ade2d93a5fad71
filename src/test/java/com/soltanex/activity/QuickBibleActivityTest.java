/*
 * Taps a New Testament book in the quick book list and checks the intent it starts and the
 * position it saves. The same intent is then passed to the reader, which must open at chapter 1 of
 * that book.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QuickBibleActivityTest {

    @Test
    public void opensATappedNewTestamentBookAtItsFirstChapter() {
        QuickBibleActivity quick = Robolectric.buildActivity(QuickBibleActivity.class).setup().get();
        // Lets posted list setup finish, so the view holder at position 3 exists before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        RecyclerView newBooks = quick.findViewById(R.id.recyclerView2);
        newBooks.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.textView).performClick();
        Intent open = shadowOf(quick).getNextStartedActivity();
        // Position 3 in the second list gives Bindex "43" and biblepos 42. The extra is the
        // one-based book number and the saved position is one less.
        assertEquals("43", open.getStringExtra("Bindex"));
        assertEquals(42, PreferenceManager.getDefaultSharedPreferences(quick).getInt("biblepos", -1));

        BibleDetailActivity reader = Robolectric.buildActivity(BibleDetailActivity.class, open).setup().get();
        assertEquals("Yohana 1", BibleDetailActivityTest.title(reader));
        assertTrue(BibleDetailActivityTest.verseText(BibleDetailActivityTest.row(reader, 0)).startsWith("1 Upendo wa kweli"));
    }
}
