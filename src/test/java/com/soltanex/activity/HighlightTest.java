/*
 * Tests the Highlight screen against highlights made in the reader. Before each test, the reader
 * is opened on Zaburi chapter 1 through BibleDetailActivityTest's helpers, two verses are coloured
 * with different colour buttons, and Highlight is started. Each test first selects rows by
 * clicking them, then presses a floating button to open, share or delete the selection.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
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
public class HighlightTest {
    private Highlight highlights;
    private ListView list;

    @Before
    public void highlightTwoVersesInTheReader() {
        // reader and act come from BibleDetailActivityTest; act opens the more1 actions for the
        // verse at the given list position, and the colour button pressed next highlights it.
        BibleDetailActivity reader = BibleDetailActivityTest.reader(19, 1, 1);
        BibleDetailActivityTest.act(reader, R.id.more1, 2);
        reader.findViewById(R.id.clr3).performClick();
        // Position 11 is verse 12, the row the tests below check as row 1.
        BibleDetailActivityTest.act(reader, R.id.more1, 11);
        // redClr gives verse 12 the #FFC1C1 background asserted in
        // listsTheHighlightsInTheirColours.
        reader.findViewById(R.id.redClr).performClick();
        highlights = Robolectric.buildActivity(Highlight.class).setup().get();
        list = highlights.findViewById(R.id.list);
    }

    /**
     * Builds a fresh row view for the position and returns its verse TextView, regardless of what
     * the list has laid out.
     */
    private TextView row(int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.txtenglish_t);
    }

    @Test
    public void listsTheHighlightsInTheirColours() {
        assertEquals(2, list.getCount());
        TextView verse = row(1);
        // A row starts with the verse number and two spaces, and the colour span covers at least
        // the first character, the number.
        assertTrue(verse.getText().toString().startsWith("12  "));
        BackgroundColorSpan[] colour = ((Spanned) verse.getText()).getSpans(0, 1, BackgroundColorSpan.class);
        assertEquals(Color.parseColor("#FFC1C1"), colour[0].getBackgroundColor());
    }

    @Test
    public void opensAHighlightInTheReader() {
        // Clicking a row selects it; the floating button then acts on the selection.
        list.performItemClick(null, 1, 1);
        highlights.findViewById(R.id.gotoverseFAB).performClick();
        Intent open = shadowOf(highlights).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), open.getComponent().getClassName());
        // The reader gets the book as the string "19", the chapter as Bspos 1 and the verse as
        // flag_verse 12.
        assertEquals("19", open.getStringExtra("Bindex"));
        assertEquals(1, open.getIntExtra("Bspos", 0));
        assertEquals(12, open.getIntExtra("flag_verse", 0));
    }

    @Test
    public void sharesATwoDigitVerseAsAnImage() {
        list.performItemClick(null, 1, 1);
        highlights.findViewById(R.id.shareFAB).performClick();
        Intent image = shadowOf(highlights).getNextStartedActivity();
        assertEquals(ImageOptionActivity.class.getName(), image.getComponent().getClassName());
        // A two-digit verse must stay whole: 12, not 1 or 2, both in the int extra and in the
        // "Zaburi 1:12" reference.
        assertEquals(12, image.getIntExtra("verse", 0));
        assertEquals("Zaburi 1:12", image.getStringExtra("bookV"));
        // The shared text must start with a letter, so the "12  " number prefix shown in the row
        // is left out of it.
        assertTrue(Character.isLetter(image.getStringExtra("text").trim().charAt(0)));
    }

    @Test
    public void deletesTheSelectedHighlights() throws Exception {
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        highlights.findViewById(R.id.deleteFAB).performClick();
        // Confirming deletes both selected highlights; idling the looper lets the deletion finish
        // before the database and the list are checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, new DataBaseHelper(RuntimeEnvironment.getApplication()).getHighLight().size());
        assertEquals(0, list.getCount());
    }
}
