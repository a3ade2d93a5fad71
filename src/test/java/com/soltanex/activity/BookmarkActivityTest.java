/*
 * Tests the bookmarks screen on data the reader made before each test: verses 3 and 5 of book 19,
 * chapter 1, plus a bookmark on that chapter. It covers verse and chapter tabs switched by swipes
 * or header taps, opening a bookmark in the reader, and deleting one or several through a confirm
 * dialog. It also checks that every cursor the screen asks the database for is closed. A separate
 * DataBaseHelper checks what reached the database.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.swahilibible.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {
    private DataBaseHelper db;
    private BookmarkActivity bookmarks;
    private ListView list;

    @Before
    public void bookmarkVersesAndAChapterInTheReader() throws Exception {
        BibleDetailActivity reader = BibleDetailActivityTest.reader(19, 1, 1);
        // Rows 2 and 4 are verses 3 and 5.
        BibleDetailActivityTest.act(reader, R.id.bmark1, 2, 4);
        BibleDetailActivityTest.act(reader, R.id.bookmarkchpaterbtn, 0);
        db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        bookmarks = Robolectric.buildActivity(BookmarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookmarkActivity.class).putExtra("flag", 2)).setup().get();
        list = bookmarks.findViewById(R.id.favList);
    }

    private String rowText(int position) {
        ShadowLooper.idleMainLooper();
        // The adapter builds a fresh row view for the position, separate from what is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.bmbookchapverse)).getText().toString();
    }

    private void swipe(float fromX, float toX) {
        // A down, move, up sequence over 40 ms at a fixed height, where the direction decides
        // which tab shows.
        long now = SystemClock.uptimeMillis();
        bookmarks.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        bookmarks.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
        bookmarks.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    @Test
    public void showsVerseAndChapterTabsAndSwipesBetweenThem() {
        // The verse tab comes first and holds two bookmarks.
        assertEquals(2, list.getCount());
        assertEquals("Zaburi 1 : 3", rowText(0));
        // A right-to-left swipe goes to the chapter tab, whose row shows the chapter number.
        swipe(600, 100);
        assertEquals(1, list.getCount());
        assertEquals("1", rowText(0));
        swipe(100, 600);
        assertEquals(2, list.getCount());
        bookmarks.findViewById(R.id.chapter_head).performClick();
        assertEquals(1, list.getCount());
    }

    @Test
    public void opensABookmarkInTheReader() {
        // The second row is verse 5.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("19", open.getStringExtra("Bindex"));
        assertEquals(1, open.getIntExtra("Bspos", 0));
        assertEquals(5, open.getIntExtra("flag_verse", 0));
        BibleDetailActivity reader = Robolectric.buildActivity(BibleDetailActivity.class, open).setup().get();
        // The reader opened from the bookmark shows verse 5 at row 4.
        assertTrue(BibleDetailActivityTest.verseText(BibleDetailActivityTest.row(reader, 4)).startsWith("5 "));
    }

    private void deleteSelected() {
        bookmarks.findViewById(R.id.deleteFAB).performClick();
        // Confirms the delete in the dialog that the delete button raises.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deletesOneBookmarkThenSeveral() throws Exception {
        // A long press selects row 0 for deletion.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        deleteSelected();
        assertEquals(1, db.getBookMarks().size());
        assertEquals(1, list.getCount());

        bookmarks.findViewById(R.id.chapter_head).performClick();
        // Adds a second chapter bookmark straight to the database; onResume then reloads the list.
        db.setChpaterBookmark(40, 5, 0);
        bookmarks.onResume();
        ((android.widget.ToggleButton) bookmarks.findViewById(R.id.deleteBtn)).setChecked(true);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        deleteSelected();
        assertEquals(0, db.getBookMarkChapter().size());
        // With no chapter bookmarks left, the placeholder text shows.
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.placeholder_txt).getVisibility());
    }

    @Test
    public void rebuildsTheListAfterADeleteWhateverTheFlag() {
        bookmarks = Robolectric.buildActivity(BookmarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookmarkActivity.class).putExtra("flag", 1)).setup().get();
        list = bookmarks.findViewById(R.id.favList);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        deleteSelected();
        assertEquals(1, list.getCount());
        assertEquals("Zaburi 1 : 5", rowText(0));
    }

    /** Keeps every bookmark and date cursor that the screen asks for. */
    private static class CursorKeepingHelper extends DataBaseHelper {
        /**
         * Every cursor handed out is kept, so the test can check that each one was closed.
         */
        final List<Cursor> cursors = new ArrayList<Cursor>();

        CursorKeepingHelper() throws IOException {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public List<Cursor> getBookMarks() {
            List<Cursor> bookmarks = super.getBookMarks();
            cursors.addAll(bookmarks);
            return bookmarks;
        }

        @Override
        public Cursor getdate() {
            Cursor dates = super.getdate();
            cursors.add(dates);
            return dates;
        }
    }

    @Test
    public void closesTheCursorsOfTabsTapsAndDeletes() throws Exception {
        CursorKeepingHelper helper = new CursorKeepingHelper();
        // Swapped into the private db field after setup, so only cursors from later actions are
        // recorded.
        Field field = BookmarkActivity.class.getDeclaredField("db");
        field.setAccessible(true);
        field.set(bookmarks, helper);
        bookmarks.findViewById(R.id.chapter_head).performClick();
        bookmarks.findViewById(R.id.verse_head).performClick();
        list.performItemClick(null, 0, 0);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        deleteSelected();
        // A non-empty list shows the screen really used this helper.
        assertFalse(helper.cursors.isEmpty());
        for (Cursor cursor : helper.cursors) {
            assertTrue(cursor.isClosed());
        }
    }
}
