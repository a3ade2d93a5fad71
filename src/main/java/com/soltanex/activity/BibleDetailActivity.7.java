package com.soltanex.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.swahilibible.R;
import java.util.ArrayList;

public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    private int lIntBookId; //integer to hold book Id
    private DataBaseHelper db; //data base object
    public int currentPosition;
    private MusicService musicService;

    RecyclerView recyclerView_audioplay;
    RecyclerviewAudioplay recyclerviewAudioplay_adapter;
    Animation animationfab_open;

    private FloatingActionButton mActionButtonNotes, mActionButtonImage, mActionButtonCopy,mActionButtonShare,
            mActionButtonBmark, mActionButtonMore, mActionButtonChapterBookMark, mActionButtonGoToAudio;
    private TextView mActionButtonNotesn, mActionButtonImagen, mActionButtonCopyn,mActionButtonSharen,
            mActionButtonBmarkn,mActionButtonMoren, mActiionButtonChapterBookMarkn, mActionButtonGoToAudion;
    private RelativeLayout copy_layout, notes_layout, image_layout,share_layout, bmark_layout, more_layout, chapter_Bookmark_Layout,audio_layout;
    String [] strbook_name;
    Button audio_playing_title;
    Boolean animationvisibleCheck;
    public static ToggleButton ttsplay_Txt_ok_play;
    ViewPager viewPager;
    ArrayList<String> tts_listVerse_txt;
    ArrayList<String> tts_listVerseNumber;

    /**
     * Shows all eight action rows, plays the open animation on each button and its label, and
     * makes them clickable. animationvisibleCheck records that the menu is open.
     */
    public void openButtons(){
        mActionButtonNotes.startAnimation(animationfab_open);
        mActionButtonNotesn.startAnimation(animationfab_open);
        mActionButtonImage.startAnimation(animationfab_open);
        mActionButtonImagen.startAnimation(animationfab_open);
        mActionButtonCopy.startAnimation(animationfab_open);
        mActionButtonCopyn.startAnimation(animationfab_open);
        mActionButtonShare.startAnimation(animationfab_open);
        mActionButtonSharen.startAnimation(animationfab_open);
        mActionButtonBmark.startAnimation(animationfab_open);

        mActionButtonBmarkn.startAnimation(animationfab_open);
        mActionButtonMore.startAnimation(animationfab_open);
        mActionButtonMoren.startAnimation(animationfab_open);
        mActiionButtonChapterBookMarkn.startAnimation(animationfab_open);
        mActionButtonChapterBookMark.startAnimation(animationfab_open);
        mActionButtonGoToAudion.startAnimation(animationfab_open);
        mActionButtonGoToAudio.startAnimation(animationfab_open);

        notes_layout.setVisibility(View.VISIBLE);
        image_layout.setVisibility(View.VISIBLE);
        bmark_layout.setVisibility(View.VISIBLE);
        share_layout.setVisibility(View.VISIBLE);
        copy_layout.setVisibility(View.VISIBLE);
        more_layout.setVisibility(View.VISIBLE);
        chapter_Bookmark_Layout.setVisibility(View.VISIBLE);
        audio_layout.setVisibility(View.VISIBLE);

        mActionButtonNotes.setClickable(true);
        mActionButtonNotesn.setClickable(true);
        mActionButtonImage.setClickable(true);
        mActionButtonImagen.setClickable(true);
        mActionButtonCopy.setClickable(true);
        mActionButtonCopyn.setClickable(true);
        mActionButtonShare.setClickable(true);
        mActionButtonSharen.setClickable(true);
        mActionButtonBmark.setClickable(true);
        mActionButtonBmarkn.setClickable(true);
        mActionButtonMore.setClickable(true);
        mActionButtonMoren.setClickable(true);
        mActiionButtonChapterBookMarkn.setClickable(true);
        mActionButtonChapterBookMark.setClickable(true);
        mActionButtonGoToAudion.setClickable(true);
        mActionButtonGoToAudio.setClickable(true);
        animationvisibleCheck = true;
    }
    @Override
    public void onUtteranceCompleted(String param1String) {

    }
    public void tabSelViegprScroll(int paramInt) {
        try {
            // Failures, such as viewPager not yet being set, are printed and ignored.
            this.viewPager.setCurrentItem(paramInt);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }

    }


    private void NotificationCancel() {
        try {
            ((NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE)).cancel(1);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }

    }


    private void ttsplaylist(int paramInt) {
        try {
            this.audio_playing_title = findViewById(R.id.audio_playing_title);
            // Book ids start at 1, so book 1 takes its title from strbook_name[0]. An id of 0 or
            // past the array's end throws, and the catch below then skips the whole playlist
            // setup.
            this.audio_playing_title.setText(this.strbook_name[this.lIntBookId - 1] + " " + paramInt);
            ttsplay_Txt_ok_play = (ToggleButton) findViewById(R.id.ttsplay_Txt_ok_play);
            if (ttsplay_Txt_ok_play != null) ttsplay_Txt_ok_play.setChecked(true);

            ArrayList<String> arrayList = new ArrayList();
            // New lists are made on each call, so the previous chapter's verses are dropped rather
            // than appended to.
            this.tts_listVerse_txt = new ArrayList<String>();
            this.tts_listVerseNumber = new ArrayList<String>();
            Cursor cursor = this.db.getBible(this.lIntBookId, paramInt, -1);
            // If the cursor is null or has no rows, both lists stay empty and an empty adapter is
            // still installed.
            if (cursor != null && cursor.moveToFirst() && cursor.moveToFirst()) {
                do {
                    if (cursor != null) {
                        // Both lists are appended in the same pass, so they stay the same length
                        // and index i in each comes from the same row. "<br>" markup is stripped
                        // from both values.
                        String str1 = cursor.getString(cursor.getColumnIndex("TB")).replace("<br>", "");
                        this.tts_listVerse_txt.add(str1);
                        String str2 = cursor.getString(cursor.getColumnIndex("Version")).replace("<br>", "");
                        this.tts_listVerseNumber.add(str2);
                    }
                } while (cursor.moveToNext());
            }

            this.recyclerView_audioplay = (RecyclerView) findViewById(R.id.viewpager_audioplay);

            // The adapter and swipe handling are set up on the UI thread. The list fields are read
            // when run() executes, so if a later call replaces them first, its lists are the ones
            // shown.
            runOnUiThread(new Runnable() {
                public void run() {
                    Context context = BibleDetailActivity.this.getApplicationContext();
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    BibleDetailActivity.this.recyclerView_audioplay.setLayoutManager(linearLayoutManager);
                    BibleDetailActivity bibleDetailActivity = BibleDetailActivity.this;
                    ArrayList<String> arrayList1 = BibleDetailActivity.this.tts_listVerse_txt;
                    ArrayList<String> arrayList2 = BibleDetailActivity.this.tts_listVerseNumber;
                    int i = paramInt;
                    RecyclerView recyclerView = BibleDetailActivity.this.recyclerView_audioplay;
                    ToggleButton toggleButton = BibleDetailActivity.ttsplay_Txt_ok_play;
                    bibleDetailActivity.recyclerviewAudioplay_adapter = new RecyclerviewAudioplay(BibleDetailActivity.this, arrayList1, arrayList2, i, recyclerView, toggleButton);
                    BibleDetailActivity.this.recyclerView_audioplay.setAdapter(BibleDetailActivity.this.recyclerviewAudioplay_adapter);
                    RecyclerviewAudioplay recyclerviewAudioplay1 = BibleDetailActivity.this.recyclerviewAudioplay_adapter;
                    SwipeCallback swipeCallback = new SwipeCallback(recyclerviewAudioplay1);
                    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
                    itemTouchHelper.attachToRecyclerView(BibleDetailActivity.this.recyclerView_audioplay);
                    BibleDetailActivity.this.recyclerviewAudioplay_adapter.notifyDataSetChanged();
                }
            });
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }

    }



    public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        private final RecyclerviewAudioplay mAdapter;

        public SwipeCallback(RecyclerviewAudioplay adapter) {
            // No drag directions are given, so items cannot be reordered, which matches onMove
            // returning false. Only left and right swipes are handled.
            super(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
            mAdapter = adapter;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1), and it is passed on
            // unchanged.
            int position = viewHolder.getAdapterPosition();
            // A left swipe loads the next item and a right swipe loads the previous one.
            if (swipeDir == ItemTouchHelper.LEFT) {
                mAdapter.loadNextItem(position);
            } else if (swipeDir == ItemTouchHelper.RIGHT) {
                mAdapter.loadPreviousItem(position);
            }
        }
    }


    private void fbshare(int[] intArray, String plainText) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored here.
        if (requestCode == MusicService.REQUEST_READ_PHONE_STATE) {
            try {
                int bookId=this.lIntBookId;
                // Book and page are read before the permission check, so the same values are sent
                // whether or not access was granted. The ViewPager's page index is used as the
                // chapter with no offset.
                int currentPosition=viewPager.getCurrentItem();


                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, proceed to initialize the PhoneStateListener
                    musicService.initTelephoneManager(this,ttsplay_Txt_ok_play);
                }

                // Switch to the AudioBibleActivity after handling the permission
                Intent intent = new Intent(getApplicationContext(), AudioBibleActivity.class);
                // AudioBibleActivity is started even when the permission is denied; only the
                // phone-state listener depends on the grant.
                Bundle bundle = new Bundle();
                bundle.putBoolean("condition", true);
                bundle.putInt("book", bookId);
                bundle.putInt("chapter", currentPosition);
                intent.putExtras(bundle);
                startActivity(intent);

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Returning null keeps nothing across configuration changes.
        return null;
    }


}
