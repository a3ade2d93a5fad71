/*
 * Exercises the Bible reader screen end to end. It covers opening at a given book, chapter and
 * verse, swiping and picking chapters, bookmarks and highlights, and the copy, share, notes and
 * image actions. It also covers read-aloud and the settings panel. Static helpers build the reader
 * from the same extras other screens send, find a verse row on the visible pager page, and select
 * rows before pressing an action button. BibleListViewTest and BookmarkActivityTest reuse these
 * helpers. Results are checked on screen and through a fresh DataBaseHelper, which sees what the
 * reader wrote to the shared database.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class BibleDetailActivityTest {
    /**
     * The application context. DataBaseHelper instances built on it read the same database the
     * reader writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The reader opened as the verse-of-the-day and list screens open it. */
    static BibleDetailActivity reader(int book, int chapter, int verse) {
        // The book index travels as a string and the chapter (Bspos) as a 1-based int. flag_verse
        // is the 1-based verse to mark, so verse 10 lands on row 9.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BibleDetailActivity.class)
                .putExtra("Bindex", "" + book).putExtra("Bspos", chapter)
                .putExtra("flag_verse", verse).putExtra("verseofday_check", true);
        BibleDetailActivity reader = Robolectric.buildActivity(BibleDetailActivity.class, intent).setup().get();
        // Drains posted work, so that the pager and its first page exist before callers look for
        // rows.
        ShadowLooper.idleMainLooper();
        return reader;
    }

    /** The verse row (0-based) of the chapter on screen. */
    static View row(BibleDetailActivity reader, int position) {
        ViewPager pager = reader.findViewById(R.id.viewpager);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // ViewPager also keeps neighbouring pages as children. The page on screen is the child
            // whose left edge equals the pager's scroll offset.
            if (page.getLeft() == pager.getScrollX()) {
                RecyclerView list = page.findViewById(R.id.listView);
                // The list is scrolled, measured and laid out by hand at 720x2000, so that a view
                // holder exists for the wanted position even if it was off screen.
                list.scrollToPosition(position);
                list.measure(0, 0);
                list.layout(0, 0, 720, 2000);
                // If the row is still not bound, findViewHolderForAdapterPosition gives null and
                // this line throws.
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        // Null when no child sits at the scroll offset.
        return null;
    }

    static String title(Activity activity) {
        // The chapter title sits on a button, and that button also opens the chapter picker.
        return ((Button) activity.findViewById(R.id.title_sub)).getText().toString();
    }

    static String verseText(View row) {
        return ((TextView) row.findViewById(R.id.Versetxt)).getText().toString();
    }

    /** Selects the verse rows and taps the action button. */
    static void act(BibleDetailActivity reader, int button, int... rows) {
        // Rows are selected by clicking them one after another, before the action button is
        // pressed.
        for (int row : rows) {
            row(reader, row).performClick();
        }
        reader.findViewById(button).performClick();
        // Idled so that the action's posted updates and dialogs settle before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensAtTheVerseOfTheDayMarkedAndScrolledTo() {
        BibleDetailActivity reader = reader(19, 1, 10);
        assertEquals("Zaburi 1", title(reader));
        View verse = row(reader, 9);
        assertTrue(verseText(verse).startsWith("10 "));
        // The requested verse gets the beige #DED5CE background.
        assertEquals(Color.parseColor("#DED5CE"), ((ColorDrawable) verse.getBackground()).getColor());
    }

    @Test
    public void swipesAndPicksChapters() {
        BibleDetailActivity reader = reader(19, 1, 1);
        ((ViewPager) reader.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Pager index 1 shows chapter 2: pages are 0-based while chapters are 1-based.
        assertEquals("Zaburi 2", title(reader));
        assertTrue(verseText(row(reader, 0)).startsWith("1 "));

        reader.findViewById(R.id.title_sub).performClick();
        // The title button starts the chapter picker and passes the book's chapter count, which is
        // 150 for book 19.
        Intent picker = shadowOf(reader).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(150, picker.getIntExtra("BNoOfChapter", 0));
        // Result code 5 with index 23, taken as the picker's answer, moves the reader to chapter
        // 23.
        shadowOf(reader).receiveResult(picker, 5, new Intent().putExtra("index", 23));
        assertEquals("Zaburi 23", title(reader));
    }

    @Test
    public void picksBookChapterAndVerse() {
        // Built without flag_verse, so no row starts out marked.
        ActivityController<BibleDetailActivity> controller = Robolectric.buildActivity(BibleDetailActivity.class,
                new Intent(context, BibleDetailActivity.class).putExtra("Bindex", "19").putExtra("Bspos", 1)).setup();
        BibleDetailActivity reader = controller.get();
        reader.findViewById(R.id.bookTV).performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        // Paused and stopped, as the system does to the reader while the picker is in front.
        controller.pause().stop();
        // Built from the intent the reader started, so the picker receives exactly the extras the
        // reader sent.
        AllBooksChapterVerse picker = Robolectric.buildActivity(AllBooksChapterVerse.class, intent).setup().get();
        // The picker's pager holds three grids in order: book, chapter, verse.
        picker.getViewpager().setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        // Grid positions are 0-based: book 42 and then chapter position 0 give the header checked
        // below.
        click(picker.getAdapter().getItem(0).getView(), 42);
        click(picker.getAdapter().getItem(1).getView(), 0);
        assertEquals("Yohana 1", ((TextView) picker.findViewById(R.id.level_tv)).getText().toString());
        // Choosing verse position 2 ends the pick, and the picker finishes with result code 1.
        click(picker.getAdapter().getItem(2).getView(), 2);
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultCode());

        // Restarted and given the result before resume, following the platform's order of
        // onActivityResult ahead of onResume.
        controller.restart();
        // The result carries no data intent, yet the reader must still land on the picked book,
        // chapter and verse.
        shadowOf(reader).receiveResult(intent, 1, null);
        controller.resume();
        assertEquals("Yohana 1", title(reader));
        View verse = row(reader, 2);
        assertTrue(verseText(verse).startsWith("3 "));
        // Verse 3 (row 2) gets the same beige mark as a verse of the day.
        assertEquals(Color.parseColor("#DED5CE"), ((ColorDrawable) verse.getBackground()).getColor());
    }

    /**
     * Native graphics and a 360dp-wide screen give real text measurement, so the layout of a long
     * title can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void showsALongTitleWholeBesideTheReadToggle() {
        BibleDetailActivity reader = reader(3, 1, 1);
        Button title = reader.findViewById(R.id.title_sub);
        assertEquals("Mambo ya Walawi 1", title(reader));
        // The title must end before the read toggle begins.
        assertTrue(title.getRight() <= reader.findViewById(R.id.bible_detail_Txt_ok_play).getLeft());
        // The text layout must fit inside the button's inner height, meaning no line is cut off.
        assertTrue(title.getLayout().getHeight() <= title.getHeight() - title.getTotalPaddingTop() - title.getTotalPaddingBottom());
    }

    private static void click(View grid, int position) {
        android.widget.GridView cells = (android.widget.GridView) grid;
        // Goes straight to the grid's item-click listener with no view, using the position as the
        // id.
        cells.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bookmarksVersesAndTintsTheMark() throws Exception {
        BibleDetailActivity reader = reader(19, 1, 1);
        // Rows 2 and 11 are verses 3 and 12.
        act(reader, R.id.bmark1, 2, 11);
        DataBaseHelper db = new DataBaseHelper(context);
        // setBookMark reports an existing bookmark instead of adding one, which proves the reader
        // stored both verses.
        assertEquals("Already in Bookmark", db.setBookMark(19, 1, 3, 0));
        assertEquals("Already in Bookmark", db.setBookMark(19, 1, 12, 0));
        ImageView mark = row(reader, 2).findViewById(R.id.bookmarkimg);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // The mark is tinted with the error_message colour in SRC_ATOP mode. PorterDuffColorFilter
        // equality compares both colour and mode.
        assertEquals(new PorterDuffColorFilter(context.getColor(R.color.error_message), PorterDuff.Mode.SRC_ATOP), mark.getColorFilter());
    }

    @Test
    public void bookmarksTheChapterAndRemovesIt() throws Exception {
        BibleDetailActivity reader = reader(19, 1, 1);
        DataBaseHelper db = new DataBaseHelper(context);
        // The chapter button toggles: the first press adds the chapter bookmark and the second
        // removes it.
        act(reader, R.id.bookmarkchpaterbtn, 0);
        assertNotNull(db.getBookmarkChapterStatus(19, 1));
        act(reader, R.id.bookmarkchpaterbtn, 0);
        assertNull(db.getBookmarkChapterStatus(19, 1));
    }

    @Test
    public void marksOnlyTheBookmarksTheDatabaseHolds() throws Exception {
        ActivityController<BibleDetailActivity> controller = Robolectric.buildActivity(BibleDetailActivity.class,
                new Intent(context, BibleDetailActivity.class).putExtra("Bindex", "19").putExtra("Bspos", 1)).setup();
        BibleDetailActivity reader = controller.get();
        // One verse is bookmarked; then another row is highlighted red through the more menu.
        act(reader, R.id.bmark1, 2);
        act(reader, R.id.more1, 4);
        reader.findViewById(R.id.redClr).performClick();
        // The red highlight does not count as a bookmark, so the reader's list still holds one
        // entry.
        assertEquals(1, reader.listBM.size());

        // The Bookmarks screen removes it; the reader is then resumed.
        new DataBaseHelper(context).setBookMark(19, 1, 3, 2);
        // Pausing and resuming makes the reader read bookmarks again, so the verse removed from
        // the database loses its mark.
        controller.pause().resume();
        assertEquals(View.GONE, row(reader, 2).findViewById(R.id.bookmarkimg).getVisibility());
    }

    @Test
    public void reboundRowsDropBoldAndBeigeAndTheListKeepsOneScrollListener() throws Exception {
        BibleDetailActivity reader = reader(19, 1, 10);
        View beige = row(reader, 9);
        RecyclerView list = (RecyclerView) beige.getParent();
        // Rebinding the beige row's holder to position 3 must clear the background left over from
        // the verse it showed before.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(beige), 3);
        assertNull(beige.getBackground());
        // Reflection reads RecyclerView's private listener list. Exactly one entry means binding
        // rows did not add scroll listeners.
        assertEquals(1, ((java.util.List<?>) field(list, "mScrollListeners")).size());

        act(reader, R.id.more1, 0);
        // Bold applies to the row selected through the more menu.
        reader.findViewById(R.id.bold).performClick();
        View bold = row(reader, 0);
        TextView text = bold.findViewById(R.id.Versetxt);
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        list = (RecyclerView) bold.getParent();
        // Rebinding to a verse that has no bold style must reset the typeface to normal.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(bold), 2);
        assertEquals(Typeface.NORMAL, text.getTypeface().getStyle());
    }

    @Test
    public void highlightsInTwelveColoursUnderlinesAndBolds() throws Exception {
        BibleDetailActivity reader = reader(19, 1, 1);
        DataBaseHelper db = new DataBaseHelper(context);
        // The buttons and the style each one stores pair by index: twelve colours, then U for
        // underline and B for bold.
        int[] buttons = {R.id.redClr, R.id.clr2, R.id.clr3, R.id.clr4, R.id.clr5, R.id.clr6, R.id.clr7, R.id.clr8,
                R.id.clr9, R.id.clr10, R.id.clr11, R.id.clr12, R.id.underline, R.id.bold};
        String[] styles = {"#FFC1C1", "#FF8C69", "#6fb2e2", "#ffbdd4", "#EEDC82", "#c1c1ee", "#c2d0e7", "#ceb599",
                "#FFA54F", "#BC8F8F", "#80f032e6", "#B3C95A", "U", "B"};
        for (int i = 0; i < buttons.length; i++) {
            // i % 12 picks the row. The last two passes reuse rows 0 and 1, which already carry
            // colours.
            act(reader, R.id.more1, i % 12);
            reader.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            // Column 1 of the newest highlight row is its style, and column 2 is its book index.
            assertEquals(styles[i], db.getHighLight().get(db.getHighLight().size() - 1).get(1));
            assertEquals("19", db.getHighLight().get(db.getHighLight().size() - 1).get(2));
        }
        // Fourteen actions land on only twelve rows, so restyling rows 0 and 1 updated their
        // entries instead of adding new ones.
        assertEquals(12, db.getHighLight().size());
    }

    @Test
    public void copiesSharesAndNotesTheSelectedVerses() {
        BibleDetailActivity reader = reader(19, 1, 1);
        act(reader, R.id.copy1, 0);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text carries the book, chapter and verse reference.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Zaburi 1:1"));

        act(reader, R.id.share1, 1);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        // The started intent is a chooser, which wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Zaburi 1:2"));

        act(reader, R.id.notes1, 2);
        Intent notes = shadowOf(reader).getNextStartedActivity();
        assertEquals(NotesActivity.class.getName(), notes.getComponent().getClassName());
        assertTrue(notes.getBooleanExtra("notes_boolean", false));
        // The note text starts with the verse number followed by two spaces.
        assertTrue(notes.getStringExtra("notes").startsWith("3  "));
        assertTrue(notes.getStringExtra("notes").contains("Zaburi 1:3"));
    }

    @Test
    public void opensTheImageScreenWithTheWholeVerseNumberDropped() {
        BibleDetailActivity reader = reader(19, 1, 1);
        act(reader, R.id.image1, 11);
        Intent image = shadowOf(reader).getNextStartedActivity();
        assertEquals(ImageOptionActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("Zaburi 1:12", image.getStringExtra("bookV"));
        // Row 11 is verse 12. The image text has its whole leading number removed, both digits
        // included.
        assertEquals(12, image.getIntExtra("verse", 0));
        assertFalse(Character.isDigit(image.getStringExtra("text").trim().charAt(0)));
    }

    @Test
    public void sharesToFacebookThroughFbShareActivity() {
        BibleDetailActivity reader = reader(19, 1, 1);
        // Row 4 is verse 5.
        act(reader, R.id.fbshare1, 4);
        Intent fb = shadowOf(reader).getNextStartedActivity();
        assertEquals(FbShareActivity.class.getName(), fb.getComponent().getClassName());
        assertEquals("Zaburi", fb.getStringExtra("Bookname"));
        assertEquals("1", fb.getStringExtra("Chapter"));
        // The chosen verses are sent as an array of strings.
        assertEquals("5", fb.getStringArrayExtra("multiverse")[0]);
        assertTrue(fb.getStringExtra("facebookMessage").contains("Zaburi 1:5"));
        FbShareActivity screen = Robolectric.buildActivity(FbShareActivity.class, fb).setup().get();
        // Opened with no login, the share screen says so in its user name field.
        assertEquals("You are not logged in.", ((TextView) screen.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void readsAloudChapterByChapterAndACallDoesNotCrashIt() throws Exception {
        // Cleared so that no engine left in the static field by an earlier test is reused.
        MusicService.tts = null;
        // Granted first, so that the reader registers a call-state listener for the ringing call
        // at the end to reach.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        BibleDetailActivity reader = reader(19, 1, 1);
        // The speech stand-in finishes each verse at once and the player then runs on through
        // every chapter, so the main looper is not run again: the player's list is laid out by hand.
        ((android.widget.ToggleButton) reader.findViewById(R.id.bible_detail_Txt_ok_play)).setChecked(true);
        // Checking the read toggle opens the player layout.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.inflatedverse_audio_textlayout).getVisibility());
        assertEquals("Zaburi 1", playing(reader));
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("Wimbo wa asubuhi huanza kwa sauti ya upole.", speech.getLastSpokenText());

        // Reflection calls the adapter's private chapter moves with argument 0, and each move
        // speaks the new chapter.
        call(field(reader, "recyclerviewAudioplay_adapter"), "loadNextItem");
        assertEquals("Zaburi 2", playing(reader));
        assertEquals("Maandishi ya mfano ya Zaburi sura ya 2.", speech.getLastSpokenText());
        call(field(reader, "recyclerviewAudioplay_adapter"), "loadPreviousItem");
        assertEquals("Zaburi 1", playing(reader));

        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The test ends here: a ringing call reaching the listener must not throw.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "0123");
    }

    @Test
    public void stopsSpeakingWhenTheToggleGoesOffAndShutsSpeechDownOnDestroy() {
        ActivityController<BibleDetailActivity> controller = Robolectric.buildActivity(BibleDetailActivity.class,
                new Intent(context, BibleDetailActivity.class).putExtra("Bindex", "19").putExtra("Bspos", 1)).setup();
        BibleDetailActivity reader = controller.get();
        ToggleButton play = reader.findViewById(R.id.bible_detail_Txt_ok_play);
        play.setChecked(true);
        // The speech stand-in never reports speaking; this engine does, as a real one would.
        reader.tts = new TextToSpeech(reader, null) {
            @Override
            public boolean isSpeaking() {
                return !shadowOf(this).isStopped();
            }
        };
        play.setChecked(false);
        // The engine now reports speaking, so unchecking the toggle stops it.
        assertTrue(shadowOf(reader.tts).isStopped());

        // Held in a local, so that the same engine can still be checked after the screen is
        // destroyed.
        TextToSpeech speech = reader.tts;
        controller.pause().stop().destroy();
        assertTrue(shadowOf(speech).isShutdown());
    }

    /** The title of the read-aloud player, once its chapter is laid out and spoken. */
    private static String playing(BibleDetailActivity reader) {
        RecyclerView player = reader.findViewById(R.id.viewpager_audioplay);
        // Measured and laid out by hand at 720x1200, because the looper is not run, so the page is
        // bound and sets the player title.
        player.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        player.layout(0, 0, 720, 1200);
        return ((Button) reader.findViewById(R.id.audio_playing_title)).getText().toString();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Calls the player's chapter move, as its swipe does. */
    private static void call(Object player, String name) throws Exception {
        // Both chapter moves take a single int parameter.
        java.lang.reflect.Method method = player.getClass().getDeclaredMethod(name, int.class);
        method.setAccessible(true);
        method.invoke(player, 0);
    }

    @Test
    public void setsFontSizeAndNightModeFromItsSettings() {
        BibleDetailActivity reader = reader(19, 1, 1);
        reader.findViewById(R.id.setting_btn).performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.inflatedsettingslayout).getVisibility());
        SeekBar font = reader.findViewById(R.id.fontbar);
        font.setProgress(24);
        // setProgress alone saves nothing. The listener's onStopTrackingTouch is called by hand,
        // as when the finger lifts.
        shadowOf(font).getOnSeekBarChangeListener().onStopTrackingTouch(font);
        assertEquals(24, PreferenceManager.getDefaultSharedPreferences(context).getInt("fontsize", 0));

        reader.findViewById(R.id.btn_night).performClick();
        // Night mode sets the shared static Font_color to 1 and saves it; day mode sets it back to
        // 0.
        assertEquals(1, MiddlewareInterface.Font_color);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("fontcolor", 0));
        reader.findViewById(R.id.btn_day).performClick();
        assertEquals(0, MiddlewareInterface.Font_color);
    }
}
