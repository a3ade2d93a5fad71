/*
 * Exercises playlists through both the screens and the database. Verses long-pressed in
 * AudioBibleActivity are saved under a typed name. PlayListActivity lists them, and
 * DetailPlaylistActivity opens them, speaks them through its static ptts engine and posts a
 * "Playing" notification. The other two tests check two things: a screen opened for one chapter
 * shows its banner and shuts speech down on destroy, and deleting a playlist's only verse empties
 * both the list and the stored playlist names. The longPress and answer helpers drive rows and the
 * latest dialog the same way in every test.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailPlaylistActivityTest {

    /**
     * Robolectric gives each test a fresh application, so the playlist database starts empty in
     * every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Calls the list's long-click listener directly with the position used as both position and
     * id; the row view passed is null, so the listener must work without it.
     */
    private static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    /**
     * Answers the newest AlertDialog. With text, it types into the dialog's view, which must be an
     * EditText; with null, it only confirms. Idling the main looper after the positive button lets
     * any work that button posted finish before the caller asserts.
     */
    private static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVerseAddedInAudioBibleIsListedOpenedAndPlayed() throws Exception {
        // AudioBibleActivity is opened on book 19 at chapter index 0, with condition true, so its
        // verse list is filled.
        Intent psalm = new Intent(app, AudioBibleActivity.class)
                .putExtra("condition", true).putExtra("book", 19).putExtra("chapter", 0);
        AudioBibleActivity audio = Robolectric.buildActivity(AudioBibleActivity.class, psalm).setup().get();
        ListView verses = (ListView) audio.findViewById(R.id.audio_verses);
        // Long-pressing positions 2 and then 0 saves verses 3 and 1 under the same name, so the
        // playlist keeps them in insertion order, [3, 1].
        longPress(verses, 2);
        answer("Asubuhi");
        longPress(verses, 0);
        answer("Asubuhi");

        // As the home screen's PlayList menu does.
        List<String> names = new DataBaseHelper(app).getplaylist();
        // The names go to PlayListActivity as a String array under the "some chapter" key.
        Intent home = new Intent(app, PlayListActivity.class)
                .putExtra("some chapter", names.toArray(new String[0]));
        PlayListActivity playlists = Robolectric.buildActivity(PlayListActivity.class, home).setup().get();
        ListView list = (ListView) playlists.findViewById(R.id.playlist_list);
        assertEquals("Asubuhi", list.getAdapter().getItem(0));
        // Opening the first playlist must start a screen whose Versenum extra is [3, 1], the order
        // the verses were saved in.
        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(playlists).getNextStartedActivity();
        assertEquals(Arrays.asList(3, 1), opened.getIntegerArrayListExtra("Versenum"));

        DetailPlaylistActivity detail = Robolectric.buildActivity(DetailPlaylistActivity.class, opened).setup().get();
        assertEquals(2, ((ListView) detail.findViewById(R.id.defaulte)).getAdapter().getCount());
        // Txt_ok_play speaks each listed verse in list order. Because ptts is a static field, the
        // test can read the spoken texts from its shadow.
        detail.findViewById(R.id.Txt_ok_play).performClick();
        assertEquals(Arrays.asList("Mkate wa kushiriki hupendeza meza ya familia.", "Wimbo wa asubuhi huanza kwa sauti ya upole."),
                shadowOf(DetailPlaylistActivity.ptts).getSpokenTextList());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The "Playing" notification is posted with id 0 and names the playlist in its text.
        assertEquals("Asubuhi is Playing", shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aScreenLeftUnplayedShowsItsBannerAndReleasesItsSpeech() {
        // This screen gets single Book, Chapter and Verse extras, with Verse -1, instead of the
        // three playlist arrays.
        Intent psalm = new Intent(app, DetailPlaylistActivity.class).putExtra("name", "Zaburi 23")
                .putExtra("Book", 19).putExtra("Chapter", 23).putExtra("Verse", -1);
        ActivityController<DetailPlaylistActivity> screen = Robolectric.buildActivity(DetailPlaylistActivity.class, psalm).setup();
        // A single child in linear_ad shows that setup added the banner view.
        assertEquals(1, ((LinearLayout) screen.get().findViewById(R.id.linear_ad)).getChildCount());
        screen.get().findViewById(R.id.title_icon).performClick();
        // Running the lifecycle through to destroy must shut the static speech engine down, even
        // though nothing was played.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(DetailPlaylistActivity.ptts).isShutdown());
    }

    @Test
    public void deletingTheLastVerseEmptiesTheList() throws Exception {
        DataBaseHelper db = new DataBaseHelper(app);
        // Stores one verse, book 43 chapter 1 verse 1, which the row below shows as "Yohana : 1 :
        // 1".
        db.setplaylist("Jioni", 43, 1, 1);
        // getplaylistverse returns three parallel lists, books at 0, chapters at 1 and verses at
        // 2, and is called once for each extra.
        Intent intent = new Intent(app, DetailPlaylistActivity.class).putExtra("name", "Jioni").putExtra("flag", true)
                .putIntegerArrayListExtra("Booknum", db.getplaylistverse("Jioni").get(0))
                .putIntegerArrayListExtra("Chapternum", db.getplaylistverse("Jioni").get(1))
                .putIntegerArrayListExtra("Versenum", db.getplaylistverse("Jioni").get(2));
        DetailPlaylistActivity detail = Robolectric.buildActivity(DetailPlaylistActivity.class, intent).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.defaulte);
        // getView builds the row for position 0 directly, so the reference text can be read
        // without waiting for a layout pass.
        assertEquals("Yohana : 1 : 1", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.playlist_reference)).getText().toString());
        longPress(list, 0);
        // With null, the confirm dialog is left as it is and only its positive button is pressed.
        answer(null);
        assertEquals(0, list.getAdapter().getCount());
        // Deleting the playlist's last verse also removes its name from the stored playlists.
        assertTrue(new DataBaseHelper(app).getplaylist().isEmpty());
    }
}
