package com.soltanex.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.ChapterRcyVAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one chapter per ViewPager page for a book, with a strip of chapter numbers. Bookmarks,
 * highlights and notes are loaded and handed to each page adapter.
 */
public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {


    private DataBaseHelper db;
    public int textLength;
    private String chapter;

    private int lIntBookId;
    int ViewpagerPosition;
    public int lIntflag, fallbackDelay;
    private FloatingActionButton mMenuButton, mActionButtonCopy ;
    private Cursor gcursor, gcursor_chapter;
    public int count;
    String[] strbook_name;
    private int lIntchapter;
    LinearLayout secondLayout;
    Button txt_title;
    Boolean isFromVerse, isFirstverse;
    RecyclerView chptRecrV;
    static int chapterNoImg;
    int chaperCount, getcurrent_book, getcurrent_chapter, getcurrent_verse;
    Animation animationfab_open;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    ViewPager viewPager;
    RelativeLayout coordinator;
    TextToSpeech tts ;
    AlertDialog.Builder builder;
    Boolean animationvisibleCheck;

    //_____________________________________________Add Chapters On RecycleView_______________________________________
    public void addItemsOnSpinner_chapter(int lIntchapter) {
        try {
            viewPager = (ViewPager) findViewById(R.id.viewpager);

            if (MiddlewareInterface.Font_color == 1) {
                viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                secondLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));

            } else if (MiddlewareInterface.Font_color == 0) {
                viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                secondLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            }

            // One page is created per row of the chapter cursor.
            int Count = gcursor_chapter.getCount();
            chaperCount = Count;
            ArrayList<String> myList = new ArrayList<String>();
            ArrayList<String> tts = new ArrayList<String>();
            ArrayList<String> tabStcks = new ArrayList<String>();
            ArrayList<String> noteAdpter = null;
            ArrayList<ArrayList<String>> highlight = null;

            List<Cursor> cursors = db.  getBookMarks();
            try {
                for (int j = 0; j < cursors.size(); j++) {
                    Cursor cursor = cursors.get(j);
                    if (cursor.moveToFirst()) {
                        do {
                            // Verse bookmarks are stored with "<br>" removed. The chapter
                            // bookmarks below are added as returned.
                            tabStcks.add(cursor.getString(cursor.getColumnIndex("TB")).replace("<br>", ""));
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ArrayList<ArrayList<String>> result = db.getBookMarkChapter();
                for (int j = 0; j < result.size(); j++) {
                    int one =Integer.parseInt( result.get(j).get(0));
                    int two= Integer.parseInt(result.get(j).get(1));
                    Cursor cursor = db.getBible(one, two, -1);
                    if (cursor.moveToFirst()) {
                        do {
                            // Every row the cursor returns for the bookmarked chapter is added.
                            tabStcks.add(cursor.getString(cursor.getColumnIndex("TB")));
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                highlight = db.getHighLight();
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                noteAdpter = new ArrayList<>();
                ArrayList<String> notes = db.getVerseNotes();
                for (int j = 0; j < notes.size(); j++) {
                    String noteDat = notes.get(j);
                    // Each note is stored as "book~chapter~verse". A malformed entry throws and
                    // the catch ends the loop, so notes after it are dropped while those already
                    // collected are kept.
                    String split[] = noteDat.split("~");
                    Cursor cursor = db.getBible(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));

                    if (cursor.moveToFirst()) {
                        do {
                            noteAdpter.add(cursor.getString(cursor.getColumnIndex("NKJ")));
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ArrayList<String> chapterlist = new ArrayList<>();
                for (int i = 0; i < chaperCount; i++) {
                    // Chapter labels start at 1: for 3 chapters the list is "1", "2", "3".
                    int j = i + 1;
                    chapterlist.add(j + "");
                }
                String str = lIntchapter + "";
                ChapterRcyVAdapter tagCloudRCRecyclerView = new ChapterRcyVAdapter(this, chapterlist, str);
                chptRecrV.setAdapter(tagCloudRCRecyclerView);
                int item = lIntchapter  ;
                // The strip scrolls only past chapter 3. For chapter 10 it scrolls to position 8.
                if (item > 3)
                    chptRecrV.scrollToPosition(item - 2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This path passes lIntflag and mode 0. setSelectedBooks passes the verse number and
            // mode 1.
            viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this, Count, tts, myList, tabStcks, lIntchapter, lIntflag, 0, highlight, noteAdpter);
            viewPager.setAdapter(viewpagerAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // ViewPager positions are zero-based and chapters one-based, so page 4 is
                    // chapter 5.
                    int a = position + 1;
                    try {
                        ViewpagerPosition = a;
                        // Book ids are one-based, so id 1 reads strbook_name[0].
                        txt_title.setText(strbook_name[lIntBookId - 1] + " " + a);
                        chapterNoImg = a;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
                        editor.putInt("biblespos", a);
                        editor.commit();
                    } //try ends here
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Re-attach the adapter and re-enable the pager once the animation state is cleared
                        if (animationvisibleCheck) {
                            animationvisibleCheck = false;
                            if (viewPager != null) {
                                viewPager.setEnabled(true);
                                // setAdapter rebuilds the pages, so the current item is set again
                                // to stay on the chapter just selected.
                                viewPager.setAdapter(viewpagerAdapter);
                                viewPager.setCurrentItem(position);
                            }
                        }

                        try {
                            int Count = viewpagerAdapter.getCount();
                            Log.d("TotalCount",Count+"");

                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        RefreshAds();
                        // Close the floating action buttons if they are open
                        if (mActionButtonCopy.getVisibility() == View.VISIBLE) {
                            closeButtons();
                        }
                        mMenuButton.startAnimation(animationfab_open);

                        // Rebuild the chapter list for the selected page
                        int Count = viewpagerAdapter.getCount();

                        Log.d("TotalCount",Count+"");

                        ArrayList<String> chapterlist = new ArrayList<>();
                        for (int i = 0; i < Count; i++) {
                            int j = i + 1;
                            chapterlist.add(j + "");
                        }
                        ChapterRcyVAdapter tagCloudRCRecyclerView = new ChapterRcyVAdapter(BibleDetailActivity.this, chapterlist, ViewpagerPosition + "");
                        chptRecrV.setAdapter(tagCloudRCRecyclerView);
                        // For chapter 6 this scrolls to position 4.
                        chptRecrV.scrollToPosition(ViewpagerPosition-2);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

            });
            // This is called after the listener is attached, so moving to any page but the first
            // fires onPageSelected, which sets the title and saves the chapter. Chapter 1 maps to
            // page 0, which is already current, so no event fires.
            viewPager.setCurrentItem(lIntchapter - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * chapNo is one-based and is shown as page chapNo - 1. chapCount sets the number of pages.
     */
    public void setSelectedBooks(int lIntBookId, int chapNo, int verseNo, int chapCount) {
        try {
            this.lIntBookId = lIntBookId;
            isFromVerse = true;
            txt_title.setText(strbook_name[lIntBookId - 1] + " " + 1);
            chapterNoImg = 1;

            ArrayList<String> myList = new ArrayList<String>();
            ArrayList<String> tts = new ArrayList<String>();
            ArrayList<String> tabStcks = new ArrayList<String>();
            ArrayList<ArrayList<String>> highlight = null;

            // Getting Bookmarks
            List<Cursor> cursors = db.getBookMarks();
            try {
                for (int j = 0; j < cursors.size(); j++) {
                    Cursor cursor = cursors.get(j);
                    if (cursor.moveToFirst()) {
                        do {
                            tabStcks.add(cursor.getString(cursor.getColumnIndex("TB")).replace("<br>", ""));
                        } while (cursor.moveToNext());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            //Save current book and chapter
            try {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putInt("biblespos", chapNo);
                // The book is saved as a zero-based index, and the chapter as one-based.
                editor.putInt("biblepos", this.lIntBookId - 1);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This loop has no catch of its own. A parse or lookup failure jumps to the outer
            // catch, so no adapter is set and the chapter strip is left as it was.
            ArrayList<ArrayList<String>> result = db.getBookMarkChapter();
            for (int j = 0; j < result.size(); j++) {
                int one =Integer.parseInt( result.get(j).get(0));
                int two= Integer.parseInt(result.get(j).get(1));
                Cursor cursor = db.getBible(one,two, -1);
                if (cursor.moveToFirst()) {
                    do {
                        tabStcks.add(cursor.getString(cursor.getColumnIndex("TB")));
                    } while (cursor.moveToNext());
                }
            }

            try {
                highlight = db.getHighLight();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ArrayList<String> niteAdapter = null;
            try {
                niteAdapter = new ArrayList<>();
                ArrayList<String> notes = db.getVerseNotes();
                for (int j = 0; j < notes.size(); j++) {
                    String noteDat = notes.get(j);
                    String split[] = noteDat.split("~");
                    Cursor cursor = db.getBible(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));

                    if (cursor.moveToFirst()) {
                        do {
                            niteAdapter.add(cursor.getString(cursor.getColumnIndex("NKJ")));
                        } while (cursor.moveToNext());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            viewpagerAdapter = new BibleDetailViewpagerAdapter(this, chapCount, tts, myList, tabStcks, chapNo, verseNo, 1, highlight, niteAdapter);
            viewPager.setAdapter(viewpagerAdapter);
            viewPager.setCurrentItem(chapNo - 1);

            try {
                ArrayList<String> chapterlist = new ArrayList<>();
                for (int j = 0; j < chapCount; j++) {
                    int i = j + 1;
                    chapterlist.add(i + "");
                }
                ChapterRcyVAdapter tagCloudRCRecyclerView = new ChapterRcyVAdapter(this, chapterlist, "1");
                chptRecrV.setAdapter(tagCloudRCRecyclerView);
                chptRecrV.scrollToPosition(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBible(int bookid) {
        isFirstverse = false;
        try {
            if (animationvisibleCheck) {
                animationvisibleCheck = false;
                closeButtons();
                if (viewPager != null) {
                    viewPager.setEnabled(true);
                }
            }

            // Book ids of 0 or below leave the current book unchanged.
            if (bookid > 0) {
                this.lIntBookId = bookid;
                txt_title.setText(strbook_name[lIntBookId - 1] + " " + 1);
                chapterNoImg = 1;
                Cursor cursor = db.getChapter(bookid);
                Cursor cursor_verse = db.getBible(bookid, 1, -1);

                getcurrent_book = bookid;
                getcurrent_chapter = 1;
                getcurrent_verse = -1;

                // Both cursors must be assigned before addItemsOnSpinner_chapter, which takes the
                // page count from gcursor_chapter.
                gcursor = cursor_verse;
                gcursor_chapter = cursor;
                setPreference();
                addItemsOnSpinner_chapter(1);
            }

        } //try ends here
        catch (Exception e) {
            e.printStackTrace();
        }
    } //function

    public void CallChapterDlg() {
        try {
            int maxlen =         chaperCount;
            String bookname =   strbook_name[lIntBookId - 1];
            Bundle bundle = new Bundle();
            bundle.putInt("BNoOfChapter",maxlen);
            // The current chapter is passed as its zero-based page index.
            bundle.putInt("chapnum", viewPager.getCurrentItem());
            bundle.putString("title",bookname);

            Intent intent = new Intent(this, ChapterActivity.class);
            intent.putExtras(bundle);
            // The result is handled by result code in onActivityResult, not by this request code.
            startActivityForResult(intent, 1);
        } //try
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Cursors are closed before the database helper that produced them.
            super.onDestroy();
            if (gcursor_chapter != null) {
                gcursor_chapter.close();
            }
            if (gcursor != null) {
                gcursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (tts != null) {
                tts.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == 5) {
                try {
                    // The index is one-based. A missing extra gives -1, which the check below
                    // rejects.
                    int index = data.getIntExtra("index", -1);
                    if (index - 1 >= 0) {
                        // With the coordinator hidden, the chosen chapter goes to the speech
                        // playlist. Otherwise the pager jumps to it.
                        if (coordinator.getVisibility() == View.GONE) {
                            ttsplaylist(index);
                        } else {
                            viewPager.setCurrentItem(index - 1);
                        }
                    } //if
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } //if
            // Only result code 1 rebuilds the view, from the static fields of
            // AllBooksChapterVerse. Any other code, including 5 handled above, stops here.
            if (resultCode != 1) {
                return;
            }
            try {
                // The chapter count is stored before the view is rebuilt, so a later
                // CallChapterDlg offers the new book's chapters.
                chaperCount = AllBooksChapterVerse.chapCount;
                setSelectedBooks(AllBooksChapterVerse.bookNo, AllBooksChapterVerse.chapNo, AllBooksChapterVerse.verseNo,AllBooksChapterVerse.chapCount );
            } //try ends here
            catch (Exception e) {
                e.printStackTrace();
                // If the view could not be rebuilt, the chapter strip is left unchanged.
                return;
            }
            try {
                int Count = viewpagerAdapter.getCount();
                Log.d("TotalCount",Count+"");
                ArrayList<String> chapterlist = new ArrayList<>();
                for (int j = 0; j < Count; j++) {
                    int i = j + 1;
                    chapterlist.add(i + "");
                }
                ChapterRcyVAdapter tagCloudRCRecyclerView = new ChapterRcyVAdapter(this, chapterlist, ViewpagerPosition + "");
                chptRecrV.setAdapter(tagCloudRCRecyclerView);
                chptRecrV.scrollToPosition(ViewpagerPosition-2);
            } //try ends here
            catch (Exception e) {
                e.printStackTrace();
            }
        } //try ends here
        catch (Exception e) {
            e.printStackTrace();
        }
    } //onActivityResult

    private void setPreference() {
        try {
            // The stored flag is written back as it is, or as 0 when absent, so the key always
            // exists after this call.
            int bibleflg = PreferenceManager.getDefaultSharedPreferences(this).getInt("bibleflag", 0);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("bibleflag", bibleflg);
            editor.putInt("biblepos", lIntBookId - 1);
            // This is the lIntchapter field, not the chapter argument of
            // addItemsOnSpinner_chapter, which shadows it.
            editor.putInt("biblespos", lIntchapter);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    } //function

    private void RefreshAds()
    {
        try
        {
            // Runs on every page change. Nothing is loaded when the app is ad-free or no ad view
            // exists.
            if (!MiddlewareInterface.bAdFree && (MiddlewareInterface.adView != null))
            {

                    AdRequest.Builder builder = new AdRequest.Builder();
                    MiddlewareInterface.adView.loadAd(builder.build());
            }
        }
        catch (Exception ex){ex.printStackTrace();}

    }

}
