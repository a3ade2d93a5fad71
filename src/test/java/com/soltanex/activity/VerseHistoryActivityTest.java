/*
 * Tests the daily-verse history list. Setup writes two entries straight into the database, with #
 * between the words of each reference, then opens the screen. Tests select rows with
 * performItemClick, press a floating button, and check either the started intent or the database
 * contents.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class VerseHistoryActivityTest {
    private DataBaseHelper db;
    private VerseHistoryActivity history;
    private ListView list;

    /** Two verses of the day, recorded as the launcher records them. */
    @Before
    public void recordTwoVersesOfTheDay() throws Exception {
        db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.setDailyVerseHistroy("01/03/2026", "Sauti ya ngoma husikika mbali usiku.", "Zaburi#1:9");
        // In stored references, # stands for each space. The screen shows "Mambo#ya#Walawi#3:1" as
        // "Mambo ya Walawi 3:1".
        db.setDailyVerseHistroy("02/03/2026", "Mstari wa Walawi.", "Mambo#ya#Walawi#3:1");
        history = Robolectric.buildActivity(VerseHistoryActivity.class).setup().get();
        list = history.findViewById(R.id.verseListview);
    }

    private void select(int position) {
        // No row view is passed; the position also serves as the item id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void listsTheVersesOfTheDay() {
        assertEquals(2, list.getCount());
        // The adapter row is built directly, so no layout pass is needed. Entries appear in the
        // order they were recorded.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("02/03/2026", ((TextView) row.findViewById(R.id.historyDate)).getText().toString());
        assertEquals("Mambo ya Walawi 3:1", ((TextView) row.findViewById(R.id.historyLabel)).getText().toString());
    }

    @Test
    public void opensAVerseInTheReader() {
        select(1);
        history.findViewById(R.id.gotoverseFAB).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), open.getComponent().getClassName());
        // For the Walawi entry the intent carries Bindex "3", Bspos 3 (the 3 of 3:1) and
        // flag_verse 1.
        assertEquals("3", open.getStringExtra("Bindex"));
        assertEquals(3, open.getIntExtra("Bspos", 0));
        assertEquals(1, open.getIntExtra("flag_verse", 0));
    }

    @Test
    public void sharesAVerseAsAnImage() {
        select(0);
        history.findViewById(R.id.shareFAB).performClick();
        Intent image = shadowOf(history).getNextStartedActivity();
        assertEquals(ImageOptionActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("Sauti ya ngoma husikika mbali usiku.", image.getStringExtra("text"));
        // The share reference has its # marks turned back into spaces, as in the list.
        assertEquals("Zaburi 1:9", image.getStringExtra("bookV"));
    }

    @Test
    public void deletesTheSelectedVerses() {
        select(0);
        select(1);
        history.findViewById(R.id.deleteFAB).performClick();
        // Deletion waits for the confirm dialog. Its positive button, then an idle looper, clears
        // both the table and the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, db.getDailyVerseHistroy().size());
        assertEquals(0, list.getCount());
    }
}
