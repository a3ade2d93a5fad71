package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        return new Intent(RuntimeEnvironment.getApplication(), BibleListView.class)
                .putExtra("flag", flag).putExtra("pos", -1).putExtra("spos", 0).putExtra("title", "title");
    }

    @Test
    public void listsATestamentAndOpensATappedBook() {
        BibleListView books = Robolectric.buildActivity(BibleListView.class, list(1)).setup().get();
        ListView list = books.findViewById(R.id.bookList);
        assertEquals(27, list.getCount());
        list.performItemClick(null, 5, 5);
        Intent open = shadowOf(books).getNextStartedActivity();
        assertEquals("45", open.getStringExtra("Bindex"));
        BibleDetailActivity reader = Robolectric.buildActivity(BibleDetailActivity.class, open).setup().get();
        assertEquals("Warumi 1", BibleDetailActivityTest.title(reader));
    }

    @Test
    public void continuesAtTheSavedBookAndChapter() {
        BibleDetailActivity reading = BibleDetailActivityTest.reader(45, 8, 1);
        Intent saved = list(0).putExtra("continue_Key", true)
                .putExtra("pos", android.preference.PreferenceManager.getDefaultSharedPreferences(reading).getInt("biblepos", 0))
                .putExtra("spos", android.preference.PreferenceManager.getDefaultSharedPreferences(reading).getInt("biblespos", 0));
        BibleListView books = Robolectric.buildActivity(BibleListView.class, saved).setup().get();
        Intent open = shadowOf(books).getNextStartedActivity();
        BibleDetailActivity reader = Robolectric.buildActivity(BibleDetailActivity.class, open).setup().get();
        assertEquals("Warumi 8", BibleDetailActivityTest.title(reader));
    }
}
