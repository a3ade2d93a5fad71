/*
 * Tests the notes screen with one note seeded before each test through the reader. Setup opens the
 * reader at book 19, chapter 1, taps Note on row 11, follows the started intent into NotesActivity
 * and confirms the dialog with Add. Tests then check both the list's adapter and the database.
 * getNotesDetail groups notes by date, so todaysNotes reads the first date group. After every
 * dialog click the main looper is idled, so posted work has run before the assertions.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesActivityTest {
    private DataBaseHelper db;
    private NotesActivity notes;
    private ExpandableListView list;

    /** A note on Zaburi 1:12 written from the reader's Note button. */
    @Before
    public void writeANoteFromTheReader() throws Exception {
        // Row index 11 is verse 12, which is why the stored note starts with "12" and ends with
        // "Zaburi 1:12".
        BibleDetailActivity reader = BibleDetailActivityTest.reader(19, 1, 1);
        BibleDetailActivityTest.act(reader, R.id.notes1, 11);
        notes = Robolectric.buildActivity(NotesActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        // Passing null types nothing, so the note is saved with the text the dialog was opened
        // with.
        answer("Add", null);
        db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        list = notes.findViewById(R.id.list);
    }

    /** Answers the open note dialog with its button, after typing text when it is not null. */
    private static void answer(String button, String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        // Buttons are matched by their label, not their slot, so "Add" and "Edit" are found
        // whichever of the two slots holds them. If no label matches, nothing is clicked.
        Button: for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            if (dialog.getButton(which).getText().toString().equals(button)) {
                dialog.getButton(which).performClick();
                break Button;
            }
        }
        // Runs the work the button handler posted, so the database and the list are updated before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private List<String> todaysNotes() {
        // Takes the first date group. iterator().next() throws NoSuchElementException when no
        // notes exist, so call this only while at least one note is stored.
        return db.getNotesDetail().values().iterator().next();
    }

    private void selectNote(int child) {
        // Flat position child + 1 skips the group header at flat position 0 and points at the
        // child row of group 0.
        View row = list.getExpandableListAdapter().getChildView(0, child, false, null, list);
        list.performItemClick(row, child + 1, 0);
    }

    @Test
    public void addsNotesGroupedByDate() {
        assertEquals("12  Kila siku mpya ni nafasi ya kuanza upya.\n\nZaburi 1:12", todaysNotes().get(0));
        notes.findViewById(R.id.addNoteLayout).performClick();
        answer("Add", "Ombi la leo");
        // Both notes share today's date, so they sit in one group of two. The newer note is listed
        // first, as the next assertion shows.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("Ombi la leo", todaysNotes().get(0));
    }

    @Test
    public void editsANoteAndKeepsItWhenTheEditIsEmpty() {
        // The menu button opens and closes the note buttons (its first tap used to crash).
        View menu = notes.findViewById(R.id.expanded_FAB);
        menu.performClick();
        // The test records the state after the first tap and expects the second tap to reverse it,
        // so it does not depend on which state the buttons start in.
        boolean opened = notes.findViewById(R.id.fab_edit).getVisibility() == View.VISIBLE;
        menu.performClick();
        assertEquals(!opened, notes.findViewById(R.id.fab_edit).getVisibility() == View.VISIBLE);
        selectNote(0);
        notes.findViewById(R.id.fab_edit).performClick();
        // An edit of only spaces must leave the note unchanged: it is neither removed nor
        // replaced.
        answer("Edit", "   ");
        assertEquals(1, todaysNotes().size());
        assertEquals("12  Kila siku mpya ni nafasi ya kuanza upya.\n\nZaburi 1:12", todaysNotes().get(0));
        selectNote(0);
        notes.findViewById(R.id.fab_edit).performClick();
        answer("Edit", "Neno jipya");
        assertEquals("Neno jipya", todaysNotes().get(0));
    }

    @Test
    public void deletesTheSelectedNotes() {
        selectNote(0);
        notes.findViewById(R.id.fab_delete).performClick();
        // Lets the posted delete finish; removing the only note also removes its date group.
        ShadowLooper.idleMainLooper();
        assertEquals(0, db.getNotesDetail().size());
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void sharesANoteOnATwoDigitVerseAsAnImage() {
        selectNote(0);
        notes.findViewById(R.id.fabimage1).performClick();
        Intent image = shadowOf(notes).getNextStartedActivity();
        assertEquals(ImageOptionActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(12, image.getIntExtra("verse", 0));
        assertEquals("Zaburi 1:12", image.getStringExtra("bookV"));
        // The expected text is the stored note minus its first three characters "12 ". For a
        // two-digit verse, "12  Kila…" becomes " Kila…", keeping one leading space.
        assertEquals(" Kila siku mpya ni nafasi ya kuanza upya.", image.getStringExtra("text"));
    }
}
