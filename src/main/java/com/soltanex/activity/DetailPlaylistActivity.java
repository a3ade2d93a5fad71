/*
 * Shows a list of Bible verses and reads them aloud with the platform text-to-speech engine.
 * onCreate reads a book, chapter and verse from the intent extras. When the "flag" extra is true
 * it walks three parallel index lists and builds one row per entry; otherwise it shows every row
 * of a single database query. The play toggle joins verse texts with "~" through the static
 * helpers, queues each piece on the shared static engine and posts a "playing" notification. The
 * lifecycle methods stop speech and cancel that notification. The static db must be set in
 * onCreate before the static helpers can query it.
 */
package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.soltanex.BaseActivity;
import com.soltanex.adapter.DetailplaylistAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;

public class DetailPlaylistActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

    LinearLayout detailplaylayout;
    private int chapterId;
    /**
     * Parallel with chapternum and versenum: index i in all three lists describes one playlist
     * entry, so every removal must hit the same index in each list.
     */
    private static ArrayList<Integer> versenum;
    private static ArrayList<Integer> chapternum;
    private static ArrayList<Integer> booknum;
    /**
     * Receives the engine status in onInit, and only when that status is SUCCESS.
     */
    int check_ttsComplete;
    ArrayList<List<String>> arrayListad;
    /**
     * Shared static timer; every stop path and speak_Chapter cancel it and set it to null, so a
     * later null check sees that it is gone.
     */
    public static Timer timings;
    /**
     * Static so the static helpers getCurrent_Chapter and getCurrent_ChapterArray can query it; it
     * is assigned in onCreate and closed in onDestroy.
     */
    private static DataBaseHelper db;
    /**
     * Holds the most recent cursor returned by getBible, and this is the cursor onDestroy closes.
     */
    private Cursor gcursor;
    private Cursor gcursor_chapter;
    private int bookId;
    private int verseId;
    String name;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    /**
     * Start at -1 (no selection) and are overwritten from the intent extras, then by each entry
     * during the playlist loops.
     */
    int book = -1, verse = -1, chapter = 0;
    /**
     * Record the last entry that was queried, set next to every getBible call in the loops.
     */
    static int getcurrent_book;
    static int getcurrent_chapter;
    static int getcurrent_verse;
    /**
     * True selects playlist mode, with one row per stored entry and deletion on long press; false
     * selects single-passage mode.
     */
    Boolean flag = null;
    /**
     * Static play toggle; its change listener starts and stops speech, so any setChecked call from
     * elsewhere also runs that listener.
     */
    public static ToggleButton Dplay;
    static ListView listview;
    Boolean detail = false;
    List<String> getListAds;
    LinearLayout linearad;
    NotificationCompat.Builder builder;
    NotificationManager notificationManager;
    Notification notification;

    /**
     * Static engine shared by all methods; onDestroy and onBackPressed shut it down, after which a
     * new instance is needed to speak again.
     */
    public static TextToSpeech ptts;
    /**
     * Book names indexed from zero, while book numbers start at 1, so book n maps to
     * strbook_name[n - 1].
     */
    String strbook_name[];

    /**
     * Builds the screen, fills the list for the chosen mode and wires the toggle; any failure in
     * setup is printed and the screen stays partly built.
     */
    @SuppressLint({"NewApi", "CutPasteId"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.detailplaylist_activity);
            // Must run before any list is built, because the static query helpers depend on db.
            db = new DataBaseHelper(this);

            listview = (ListView) findViewById(R.id.defaulte);


            // Filled in playlist mode only, with one element per entry, and passed to the adapter
            // in that shape.
            ArrayList<String> Bible = new ArrayList<String>();
            final ArrayList<String> Version = new ArrayList<String>();
            final ArrayList<String> chapterName = new ArrayList<String>();
            // Reset to -1, which means nothing is selected yet.
            bookId = -1;
            chapterId = -1;
            verseId = -1;

            detailplaylayout = (LinearLayout) findViewById(R.id.detailplaylayout);

            TextView l_title_tv = (TextView) findViewById(R.id.l_title);
            ImageView title_icon = (ImageView) findViewById(R.id.title_icon);
            ImageView dash_board = (ImageView) findViewById(R.id.dash_board);

            // The play toggle is assigned here, before its listeners are attached further down.
            Dplay = (ToggleButton) findViewById(R.id.Txt_ok_play);

            // create the text to speech object and assign the onInitListener
            ptts = new TextToSpeech(this, this);

            // Cancels any playing notification before closing. notificationManager stays null
            // until the first NotificationCall, hence the null check.
            title_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (notificationManager != null) {
                        notificationManager.cancelAll();
                    }
                    finish();


                }
            });
            dash_board.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (notificationManager != null) {
                        notificationManager.cancelAll();
                    }
                    finish();

                }
            });

            // Font_color 0 gives a white background, 1 gives black, and any other value gives the
            // default colour.
            if (MiddlewareInterface.Font_color == 0) {
                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            } else {
                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }

            // Assumes the intent carries extras; with none, getExtras returns null and the catch
            // below ends setup.
            name = getIntent().getExtras().getString("name");
            // Each of these three defaults to -1 when the extra is missing.
            book = getIntent().getExtras().getInt("Book", -1);
            chapter = getIntent().getExtras().getInt("Chapter", -1);
            verse = getIntent().getExtras().getInt("Verse", -1);
            // getBoolean returns false when the key is absent, which selects single-passage mode.
            flag = getIntent().getExtras().getBoolean("flag");
            // Needed only in playlist mode, where the three lists must be present and of equal
            // length.
            booknum = getIntent().getExtras().getIntegerArrayList("Booknum");
            chapternum = getIntent().getExtras().getIntegerArrayList("Chapternum");
            versenum = getIntent().getExtras().getIntegerArrayList("Versenum");
            l_title_tv.setText(name);

    /* Banner Ads Initialize */
            try {
                linearad = (LinearLayout) findViewById(R.id.linear_ad);
                // A serviceProvider of "1" (in any case) chooses the Google banner and anything
                // else chooses Facebook; ad errors are caught here so the list still loads.
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (flag) {
                String chaptext = null;
                String text = null;

                // One pass per playlist entry, with the shared fields set to that entry's values.
                for (int i = 0; i < booknum.size(); i++) {
                    book = booknum.get(i);
                    chapter = chapternum.get(i);
                    verse = versenum.get(i);
                    if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
                        strbook_name = getResources().getStringArray(R.array.Book);
                    } else {
                        strbook_name = getResources().getStringArray(R.array.Book);
                    }
                    // A chapter below 1 is clamped to 1; for example 0 or -1 becomes 1.
                    if (chapter < 1)
                        chapter = 1;
                    // Entries with a book of 0 or less get no row and leave no trace in the three
                    // row lists.
                    if (book > 0) { // check the book value
                        db.getChapter(book);
                        Cursor cursor = db.getBible(book, chapter, verse);
                        getcurrent_book = book;
                        getcurrent_chapter = chapter;
                        getcurrent_verse = verse;
                        gcursor = cursor;

                        ArrayList<String> bible = new ArrayList<String>();
                        ArrayList<String> desc = new ArrayList<String>();
                        ArrayList<String> maxchap = new ArrayList<String>();
                        // chaptext and text are overwritten on every row, so only the last row of
                        // the cursor reaches the row lists; with three rows, only the third is
                        // kept.
                        if (cursor.moveToFirst()) {
                            do {
                                chaptext = gcursor.getString(cursor.getColumnIndex("TB"));
                                chaptext = chaptext.replace("<br>", "");
                                bible.add(chaptext);
                                text = gcursor.getString(cursor.getColumnIndex("Version"));
                                text = text.replace("<br>", "");

                                desc.add(text);

                            } while (cursor.moveToNext());
                        }
                        // chaptext and text are declared outside the loop, so an empty cursor
                        // repeats the previous entry's text, or null for the first entry.
                        Bible.add(chaptext);
                        Version.add(text);
                        // Book 1 gives strbook_name[0], so the label reads "name : chapter", with
                        // a chapter of 0 already shown as 1.
                        String bookName = strbook_name[book - 1];
                        maxchap.add(bookName + " : " + chapter);
                        chapterName.add(bookName + " : " + chapter);
                    }

                    // A new adapter is set on each pass over the growing lists, so the last one
                    // covers every entry. An empty booknum sets no adapter at all.
                    DetailplaylistAdapter playlistAdapter = new DetailplaylistAdapter(DetailPlaylistActivity.this, Bible, Version, chapterName, flag);
                    listview.setAdapter(playlistAdapter);
                }
            } else {
                if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
                    strbook_name = getResources().getStringArray(R.array.Book);
                } else {
                    strbook_name = getResources().getStringArray(R.array.Book);
                }
                if (chapter < 1)
                    chapter = 1;
                // Single-passage mode shows every row of one query, not only the last row.
                if (book > 0) { // check the book value
                    db.getChapter(book);
                    Cursor cursor = db.getBible(book, chapter, verse);
                    getcurrent_book = book;
                    getcurrent_chapter = chapter;
                    getcurrent_verse = verse;
                    gcursor = cursor;
                    ArrayList<String> bible = new ArrayList<String>();
                    ArrayList<String> desc = new ArrayList<String>();

                    // Here chapterName receives the Version text of each row rather than a "book :
                    // chapter" label.
                    if (cursor.moveToFirst()) {
                        do {
                            String text = gcursor.getString(cursor.getColumnIndex("TB"));
                            text = text.replace("<br>", "");
                            bible.add(text);
                            String version = gcursor.getString(cursor.getColumnIndex("Version"));
                            version = version.replace("<br>", "");
                            desc.add(version);
                            chapterName.add(version);
                        } while (cursor.moveToNext());
                    }

                    DetailplaylistAdapter playlistAdapter = new DetailplaylistAdapter(DetailPlaylistActivity.this, bible, desc, chapterName, flag);
                    listview.setAdapter(playlistAdapter);
                }
            }


        } catch (Exception e) {
            // Errors anywhere in setup end up here, leaving any rows built so far on screen.
            e.printStackTrace();
        }


        // Both branches stop the engine. The toggle is reset before its change listener is
        // attached below, so this setChecked call triggers no callback.
        try {
            if (ptts != null) {
                if (!ptts.isSpeaking()) {
                    ptts.stop();
                } else {
                    ptts.stop();
                }
                Dplay.setChecked(false);
            }


            // Long press deletes an entry only in playlist mode. Returning false leaves the event
            // unconsumed.
            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long arg3) {

                    if (flag) {
                        DeletePlaylistitem(position);
                    }

                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Checked while idle starts playback; checked while speaking stops it and unchecks;
        // unchecked stops and cancels the notification.
        Dplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!ptts.isSpeaking()) {
                        if (flag) {
                            // Joins the text of every playlist entry, each row ending with "~", in
                            // playlist order.
                            StringBuilder str_chapters = getCurrent_ChapterArray(booknum, chapternum, versenum);

                            // An empty result means no entry produced any text, so the toggle is
                            // turned back off with a message.
                            if (str_chapters.length() != 0) {

                                // StringTokenizer skips empty tokens, so "A~B~" yields only "A"
                                // and "B".
                                StringTokenizer str = new StringTokenizer(str_chapters.toString(), "~");
                                speak_Chapter(str);
                                NotificationCall();

                            } else {
                                Toast.makeText(DetailPlaylistActivity.this, "Please Add verse to play", Toast.LENGTH_LONG).show();
                                Dplay.setChecked(false);
                            }
                        } else {
                            // Speaks the passage held in the book, chapter and verse fields.
                            speak_userplaylist();
                            NotificationCall();
                        }

                    } else {
                        if (ptts != null) {
                            try {
                                // setChecked(false) re-enters this listener with isChecked false,
                                // which calls stop and cancelAll a second time.
                                ptts.stop();
                                Dplay.setChecked(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }

                            try {

                                // notificationManager is null if no notification was ever posted;
                                // the resulting exception is ignored.
                                notificationManager.cancelAll();
                            } catch (Exception ex) {
                            }

                        }

                    }
                } else {
                    if (ptts != null) {
                        try {
                            ptts.stop();
                            Dplay.setChecked(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }


                        try {

                            notificationManager.cancelAll();
                        } catch (Exception ex) {
                           
                        }


                    }
                }


            }
        });

        // The click handler does nothing; all play and stop logic sits in the change listener.
        Dplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });


    }


    /**
     * Posts notification id 0 with the text "<name> is Playing"; tapping it brings this activity
     * back. It also stores the manager and notification that the stop paths use.
     */
    private void
    NotificationCall() {

        try {

            final Context context = getApplicationContext();


            // Random request code passed to AudioBibleActivity.getDismissIntent along with the
            // application context.
            final int dismissRequestCode = new Random().nextInt();

            AudioBibleActivity.getDismissIntent(dismissRequestCode, context);

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(context);

            // Android 8.0 and later need a channel. Creating channel "ID" again with the same id
            // does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel notificationChannel = new NotificationChannel("ID", "id", NotificationManager.IMPORTANCE_HIGH);

                notificationManager.createNotificationChannel(notificationChannel);

                builder.setContentTitle(context.getString(R.string.app_name))
                        .setChannelId("ID")
                        .setSmallIcon(R.drawable.baseline_menu_book_24)
                        .setAutoCancel(true);


            } else {
                builder.setContentTitle(context.getString(R.string.app_name))
                        .setSmallIcon(R.drawable.baseline_menu_book_24)
                        .setAutoCancel(true);


            }

            builder.setPriority(Notification.PRIORITY_HIGH);

            builder.setContentText(name + " is Playing");
            builder.setOngoing(false);
            notification = builder.build();


            // SINGLE_TOP reuses an instance that is already on top instead of stacking a new one;
            // the extra "detail" is set to true.
            Intent notificationIntent = new Intent(context, DetailPlaylistActivity.class);
            notificationIntent.putExtra("detail", true);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated posts reuse one
            // PendingIntent. FLAG_IMMUTABLE satisfies the mutability flag that newer Android
            // versions require.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification.contentIntent = pendingIntent;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // A fixed id of 0 makes each call replace the previous notification instead of adding
            // one.
            notificationManager.notify(0, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks for confirmation. On "Yes" it deletes the entry from the database, removes it from the
     * three index lists and rebuilds every row from the lists that remain.
     */
    private void DeletePlaylistitem(final int position) {
        final ArrayList<String> Bible = new ArrayList<String>();
        final ArrayList<String> Version = new ArrayList<String>();
        final ArrayList<String> chapterName = new ArrayList<String>();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailPlaylistActivity.this);

        // set dialog message
        alertDialogBuilder.setMessage("Delete this verse?");

        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The database delete reads the entry's values before the removals, because
                // position still points at it only until then.
                db.Deleteplaylistverse(booknum.get(position), chapternum.get(position), versenum.get(position));
                // Removing the same index from all three lists keeps them aligned for later plays
                // and deletions.
                booknum.remove(position);
                chapternum.remove(position);
                versenum.remove(position);

                // Same rebuild as in onCreate, but chaptext and text restart at "" for each entry,
                // so an empty cursor gives an empty row instead of a repeated one.
                for (int i = 0; i < booknum.size(); i++) {
                    book = booknum.get(i);
                    chapter = chapternum.get(i);
                    verse = versenum.get(i);
                    if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
                        strbook_name = getResources().getStringArray(R.array.Book);
                    } else {
                        strbook_name = getResources().getStringArray(R.array.Book);
                    }
                    if (chapter < 1)
                        chapter = 1;
                    if (book > 0) { // check the book value
                        db.getChapter(book);
                        Cursor cursor = db.getBible(book, chapter, verse);
                        getcurrent_book = book;
                        getcurrent_chapter = chapter;
                        getcurrent_verse = verse;
                        gcursor = cursor;

                        String chaptext = "";
                        String text = "";
                        if (cursor.moveToFirst()) {
                            do {
                                chaptext = gcursor.getString(cursor.getColumnIndex("TB"));
                                chaptext = chaptext.replace("<br>", "");
                                text = gcursor.getString(cursor.getColumnIndex("Version"));
                                text = text.replace("<br>", "");

                            } while (cursor.moveToNext());
                        }
                        Bible.add(chaptext);
                        Version.add(text);
                        String bookName = strbook_name[book - 1];
                        chapterName.add(bookName + " : " + chapter);
                    }
                }

                // Set after the loop, so deleting the last verse empties the list too.
                DetailplaylistAdapter playlistAdapter = new DetailplaylistAdapter(DetailPlaylistActivity.this, Bible, Version, chapterName, flag);
                listview.setAdapter(playlistAdapter);
                // Forces the visible rows to redraw from the new adapter.
                listview.invalidateViews();


                dialog.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, just close
                // the dialog box and do nothing
                dialog.cancel();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /* Speak each token of the given text after applying the saved pitch and speech rate */
    public void speak_Chapter(final StringTokenizer str) {
        // A verse of 0 is treated as -1, the same value used when no verse extra is given; any
        // other value stays as it is.
        if (verse == 0) {
            verse = -1;
        } else {
            verse = verse;
        }
        try {

            // Reads the saved rate and pitch, divides each by 100 and stores them in
            // AudioBibleActivity's static fields before applying them to the engine.
            AudioBibleActivity.speechRate = AMI.getSpeechRate(this) / 100L;
            AudioBibleActivity.pitch = AMI.getPitch(this) / 100L;
            ptts.setPitch(AudioBibleActivity.pitch);


            Log.d("pitch", "" + AudioBibleActivity.pitch);

            ptts.setSpeechRate(AudioBibleActivity.speechRate);

            // Stopping first clears the engine queue, so the QUEUE_ADD calls below play only these
            // tokens, in order.
            if (ptts.isSpeaking()) {
                ptts.stop();
            }
            while (str.hasMoreTokens()) {
                // Each "~"-separated piece becomes its own utterance, queued behind the previous
                // one.
                ptts.speak(str.nextToken(), TextToSpeech.QUEUE_ADD, null);
            }

            // Playback is now queued, so any pending timer is cancelled and cleared.
            if (timings != null) {
                timings.cancel();
                timings = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Speaks every row of the query for the current book, chapter and verse fields, after applying
     * the saved rate and pitch; any error is ignored.
     */
    public void speak_userplaylist() {

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        try {

            AudioBibleActivity.speechRate = AMI.getSpeechRate(this) / 100L;
            AudioBibleActivity.pitch = AMI.getPitch(this) / 100L;
            ptts.setPitch(AudioBibleActivity.pitch);
            ptts.setSpeechRate(AudioBibleActivity.speechRate);


            if (ptts.isSpeaking()) {
                ptts.stop();
            }

            // After a playlist loop these fields hold the last entry; in single mode they hold the
            // extras, with the chapter clamped to at least 1.
            StringBuilder str_chapter = getCurrent_Chapter(book, chapter, verse);

            StringTokenizer str = new StringTokenizer(str_chapter.toString(), "~");
            while (str.hasMoreTokens()) {
                ptts.speak(str.nextToken(), TextToSpeech.QUEUE_ADD, null);

            }
        } catch (Exception e) {

        }

    }


    @Override
    protected void onResume() {
        // If speech is still running after a return, the notification is posted again.
        super.onResume();
        try {

            if (ptts.isSpeaking()) {
                NotificationCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // Reapplied because Font_color may have changed while this screen was hidden.
            if (MiddlewareInterface.Font_color == 0) {
                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            } else {
                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /* Poll the tts every second and call back when the speech is complete */
    public void ispttsSpeaking() {
        // The no-argument Handler posts to the calling thread's looper. The runnable re-posts
        // itself every second without end and calls onpttsSpeechFinished on every tick in which
        // the engine is idle.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!ptts.isSpeaking()) {
                    onpttsSpeechFinished();
                }
                handler.postDelayed(this, 1000);

            }
        }, 1000);
    }

    /**
     * Unchecking the toggle runs its change listener first. The final shutdown releases the
     * engine, so ptts cannot speak again until a new instance is created.
     */
    private void onpttsSpeechFinished() {
        Dplay.setChecked(false);
        if (ptts != null) {
            try {
                ptts.stop();
                if (timings != null) {
                    timings.cancel();
                    timings = null;
                }
                notificationManager.cancelAll();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                ptts.shutdown();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Static scratch list that each helper call replaces, so it holds only the rows of the last
     * query.
     */
    static ArrayList<String> currentVerse_speak;

    /* Get the cursor values from given value */
    private static StringBuilder getCurrent_Chapter(int book, int chapter, int verse) {
        // Each row's text has "<br>" removed and "~" appended; rows "A" and "B" give "A~B~". If
        // reading fails partway, the text gathered so far is still returned.
        Cursor cursor = db.getBible(book, chapter, verse);
        StringBuilder str_chapter = new StringBuilder();
        currentVerse_speak = new ArrayList<String>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    String text = cursor.getString(cursor.getColumnIndex("TB"));
                    text = text.replace("<br>", "");
                    currentVerse_speak.add(text);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }

        for (int j = 0; j < currentVerse_speak.size(); j++) {
            str_chapter.append(currentVerse_speak.get(j) + "~");
        }
        Log.d("Verse", "" + str_chapter);
        return str_chapter;
    }

    /* Get the cursor values from given value */
    private static StringBuilder getCurrent_ChapterArray(ArrayList<Integer> b_num, ArrayList<Integer> c_num, ArrayList<Integer> v_num) {
        // The three lists must be the same length. Each entry's rows are appended in order, so two
        // entries with rows "A" and "B","C" give "A~B~C~".
        StringBuilder str_chapter = new StringBuilder();
        for (int n = 0; n < b_num.size(); n++) {

            int book = b_num.get(n);
            int chapter = c_num.get(n);
            int verse = v_num.get(n);

            Cursor cursor = db.getBible(book, chapter, verse);
            // Replaced per entry, so only this entry's rows are appended in the inner loop.
            currentVerse_speak = new ArrayList<String>();

            try {
                if (cursor.moveToFirst()) {
                    do {
                        String text = cursor.getString(cursor.getColumnIndex("TB"));
                        text = text.replace("<br>", "");
                        currentVerse_speak.add(text);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            }

            for (int j = 0; j < currentVerse_speak.size(); j++) {
                str_chapter.append(currentVerse_speak.get(j) + "~");
            }
            Log.d("Verse", "" + str_chapter);
        }


        return str_chapter;
    }


    /* Check whether the TTS data is installed, otherwise start the install */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 carries the voice-data check: a pass creates the engine if it is missing,
        // and any other result opens the installer for text-to-speech data.
        if (requestCode == 0) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                if (ptts == null) {
                    ptts = new TextToSpeech(this, this);
                }
            } else {
                Intent installPptts = new Intent();
                installPptts.setAction(
                        TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installPptts);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /* Close the cursor first and Stop the tts after the second step */

    @Override
    protected void onDestroy() {
        // Closes the last cursor and the shared static database, then stops and shuts down the
        // static engine, which also affects any other screen using ptts.
        super.onDestroy();
        if (gcursor != null) {
            gcursor.close();
        }
        if (db != null) {
            db.close();
        }

        if (ptts != null) {
            try {
                ptts.stop();
                if (timings != null) {
                    timings.cancel();
                    timings = null;
                }
                // Both are set only once playback has started.
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                }
                ptts.shutdown();

            } catch (Exception ex) {

            }
        }


    }
    /* Finally close the speech(tts) and stop all the values */

    @Override
    public void onBackPressed() {
        // Cleanup runs only when an engine exists, and finish is called in every case; any error
        // during cleanup is ignored.
        if (ptts != null) {
            try {
                super.onBackPressed();
                ptts.stop();
                if (timings != null) {
                    timings.cancel();
                    timings = null;
                }
                notificationManager.cancelAll();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                ptts.shutdown();
            } catch (Exception e) {

            }
        }
        finish();
    }

    @Override
    protected void onStop() {

        // Leaving the foreground stops speech, unchecks the toggle and clears the notification.
        // The engine is not shut down, so it can speak again after onStart.
        if (ptts != null) {
            try {
                ptts.stop();
                Dplay.setChecked(false);
                if (timings != null) {
                    timings.cancel();
                    timings = null;
                }

                notificationManager.cancelAll();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onStop();
    }

    /* Initialize the speech */
    @Override
    public void onInit(int status) {

        // On success the engine speaks in the device's default locale; missing or unsupported
        // language data is only logged.
        if (status == TextToSpeech.SUCCESS) {

            check_ttsComplete = status;
            int result = ptts.setLanguage(Locale.getDefault());

            /*
             * shows error if the result value is
             * TextToSpeech.LANG_MISSING_DATA or
             * TextToSpeech.LANG_NOT_SUPPORTED
             */
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                Log.e("ptts", "Language is not supported");

            }

        } else {

            Log.e("ptts", "Initilization Failed");

        }

    }

    /**
     * Completion callbacks are not acted on here.
     */
    @Override
    public void onUtteranceCompleted(String uttId) {

    }

}
