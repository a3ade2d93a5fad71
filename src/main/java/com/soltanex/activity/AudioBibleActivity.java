package com.soltanex.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The Audio Bible screen: choose a book and chapter, and MusicService reads it aloud. Play and
 * pause go to the service as the local "TRACKS" broadcast. The statics hold the position and the
 * voice settings that MusicService and DetailPlaylistActivity read. A long press on a verse adds
 * it to a playlist.
 */
public class AudioBibleActivity extends BaseActivity {

    /** Book 1..66, chapter from 1, verse -1 = the whole chapter. */
    public static int getcurrent_book, getcurrent_chapter, getcurrent_verse = -1;
    /** Index of the verse that playback starts from. */
    public static int playfrom;
    public static ToggleButton playPauseToggle;
    public static float speechRate = 1f, pitch = 1f;
    public static ArrayList<String> currentVerse_speak = new ArrayList<String>();
    public static Timer timing;

    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    private DataBaseHelper db;
    private String[] bookNames;
    private Spinner bookSpinner, chapterSpinner;
    private ListView verseList;
    private TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_bible);
        try {
            db = new DataBaseHelper(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bookNames = getResources().getStringArray(R.array.Book);
        title = (TextView) findViewById(R.id.audio_title);
        bookSpinner = (Spinner) findViewById(R.id.audio_book);
        chapterSpinner = (Spinner) findViewById(R.id.audio_chapter);
        verseList = (ListView) findViewById(R.id.audio_verses);
        playPauseToggle = (ToggleButton) findViewById(R.id.audio_play);
        playPauseToggle.setChecked(MusicService.tts != null && MusicService.tts.isSpeaking());

        // The reader sends its book and its page index, which is the chapter less one.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("condition")) {
            getcurrent_book = extras.getInt("book", 1);
            getcurrent_chapter = extras.getInt("chapter", 0) + 1;
            playfrom = 0;
        } else if (getcurrent_book < 1) {
            getcurrent_book = 1;
            getcurrent_chapter = 1;
        }
        getcurrent_verse = -1;

        bookSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bookNames));
        bookSpinner.setSelection(getcurrent_book - 1);
        bookSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position + 1 != getcurrent_book) {
                    choose(position + 1, 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        chapterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position + 1 != getcurrent_chapter) {
                    choose(getcurrent_book, position + 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        showChapter();

        // A click plays when idle and pauses when speaking; the service sets the toggle itself.
        playPauseToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPlay();
            }
        });
        findViewById(R.id.audio_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        findViewById(R.id.audio_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
        ((ImageView) findViewById(R.id.audio_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        verseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playfrom = position;
                restart();
            }
        });
        verseList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                addToPlaylist(position + 1);
                return true;
            }
        });
    }

    /** A PendingIntent that dismisses the audio notification and stops the reading. */
    public static PendingIntent getDismissIntent(int notificationId, Context context) {
        Intent intent = new Intent(context, MusicNotificationBroadcastReceiver.class)
                .setAction(MusicService.ACTION_DESTROY_SERVICE);
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /** Moves to the given chapter; if the service is reading, it reads the new chapter. */
    private void choose(int book, int chapter) {
        getcurrent_book = book;
        getcurrent_chapter = chapter;
        playfrom = 0;
        showChapter();
        if (MusicService.tts != null && MusicService.tts.isSpeaking()) {
            restart();
        }
    }

    /** Previous or next chapter, into the neighbouring book at either end of a book. */
    private void step(int by) {
        int book = getcurrent_book;
        int chapter = getcurrent_chapter + by;
        if (chapter < 1 && book > 1) {
            book--;
            chapter = db.getChapterDetails(book).size();
        } else if (chapter > db.getChapterDetails(book).size() && book < bookNames.length) {
            book++;
            chapter = 1;
        }
        if (chapter >= 1 && chapter <= db.getChapterDetails(book).size()) {
            bookSpinner.setSelection(book - 1);
            choose(book, chapter);
        }
    }

    /** Shows the current chapter: title, chapter numbers and its verses. */
    private void showChapter() {
        MusicService.selectedBookName = bookNames[getcurrent_book - 1];
        title.setText(MusicService.selectedBookName + " " + getcurrent_chapter);
        chapterSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                db.getChapterDetails(getcurrent_book)));
        chapterSpinner.setSelection(getcurrent_chapter - 1);
        ArrayList<String> verses = new ArrayList<String>();
        Cursor cursor = db.getBible(getcurrent_book, getcurrent_chapter, -1);
        if (cursor.moveToFirst()) {
            do {
                verses.add(cursor.getString(cursor.getColumnIndex("Version")) + "  "
                        + cursor.getString(cursor.getColumnIndex("TB")).replace("<br>", ""));
            } while (cursor.moveToNext());
        }
        cursor.close();
        verseList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, verses));
    }

    /** Asks MusicService to play (or, while it speaks, to pause) with the saved voice settings. */
    private void sendPlay() {
        speechRate = AMI.getSpeechRate(this) / 100L;
        pitch = AMI.getPitch(this) / 100L;
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("TRACKS").putExtra("actionname", MusicService.ACTION_PLAY));
    }

    /** Stops what is being read and plays the current chapter from verse playfrom. */
    private void restart() {
        if (MusicService.tts != null && MusicService.tts.isSpeaking()) {
            MusicService.tts.stop();
        }
        sendPlay();
    }

    /** Asks for a playlist name and adds the verse of the current chapter to it. */
    private void addToPlaylist(final int verse) {
        final EditText name = new EditText(this);
        name.setHint(R.string.audio_playlist_name);
        new AlertDialog.Builder(this)
                .setTitle(R.string.audio_add_to_playlist)
                .setView(name)
                .setPositiveButton(R.string.audio_add, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String playlist = name.getText().toString().trim();
                        if (playlist.length() > 0) {
                            db.setplaylist(playlist, getcurrent_book, getcurrent_chapter, verse);
                            Toast.makeText(AudioBibleActivity.this, getString(R.string.audio_added, playlist), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }
}
