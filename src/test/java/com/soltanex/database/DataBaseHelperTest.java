/*
 * Reads the verse database through DataBaseHelper: one chapter's verses and their columns, the
 * chapter list of a book, and a book's chapter numbers as strings.
 */
package com.soltanex.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    @Test
    public void readsAChapterInVerseOrder() throws Exception {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        Cursor chapter = db.getBible(19, 1, -1);
        assertEquals(12, chapter.getCount());
        assertEquals("1", chapter.getString(chapter.getColumnIndex("Version")));
        // The TB and NKJ columns are expected to hold the same text for this verse.
        assertEquals(chapter.getString(chapter.getColumnIndex("TB")), chapter.getString(chapter.getColumnIndex("NKJ")));
        chapter.close();
        Cursor psalms = db.getChapter(19);
        assertEquals(150, psalms.getCount());
        psalms.close();
        // Book 45 has 16 chapters in order, so the last entry, at index 15, is "16".
        ArrayList<String> chapters = db.getChapterDetails(45);
        assertEquals(16, chapters.size());
        assertEquals("16", chapters.get(15));
    }
}
