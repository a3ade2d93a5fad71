package com.soltanex.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for reading a chapter's verses, with a floating menu for copy, share, notes and bookmark
 * actions; it also receives text-to-speech init and utterance-completed callbacks.
 */
public class BibleDetailActivity
extends BaseActivity
implements TextToSpeech.OnInitListener,
TextToSpeech.OnUtteranceCompletedListener {
    CustomSpinner mspinnerverse;
    String str_verse;
    ImageView btnsettings;
    RelativeLayout prev_rlayout;
    RelativeLayout next_rlayout;
    public int e;
    int current_Pos;
    Button txt_title;
    ListView listview;
    ViewPager viewPager;
    CustomSpinner spim;
    private int lIntchapter;
    private int lIntBookId;
    private int lIntVerse;
    private String chapter;
    ArrayList<String> listBM;
    /**
     * Static, so this selection map is shared by every instance of the activity, not held per
     * screen.
     */
    public static SparseBooleanArray mSelectedItemsIds;

    BibleDetailViewpagerAdapter viewpagerAdapter;

    int toastCount;

    private RelativeLayout image_layout;
    private RelativeLayout notes_layout;
    private RelativeLayout bmark_layout;
    private RelativeLayout share_layout;
    private RelativeLayout more_layout;
    private RelativeLayout chapter_Bookmark_Layout;
    private RelativeLayout audio_layout;
    private RelativeLayout copy_layout;

    private TextView mActionButtonImagen;
    private FloatingActionButton mActionButtonImage;

    private TextView mActionButtonNotesn;
    private FloatingActionButton mActionButtonNotes;

    private TextView mActionButtonBmarkn;
    private FloatingActionButton mActionButtonBmark;

    private TextView mActionButtonSharen;
    private FloatingActionButton mActionButtonShare;

    private TextView mActionButtonMoren;
    private FloatingActionButton mActionButtonMore;

    private TextView mActiionButtonChapterBookMarkn;
    private FloatingActionButton mActionButtonChapterBookMark;

    private TextView mActionButtonGoToAudion;
    private FloatingActionButton mActionButtonGoToAudio;

    private TextView mActionButtonCopyn;
    private FloatingActionButton mActionButtonCopy;


    Animation animationfab_close;
    Boolean animationvisibleCheck;

    private DataBaseHelper db;


    /**
     * Builds one string from every verse marked true in mSelectedItemsIds, each looked up through
     * Select_verse. On an exception it returns whatever text had been built so far.
     */
    @SuppressWarnings("deprecation")
    private String getSelectVerse() {
        String verseinfo = null;
        try {
            SparseBooleanArray mIdArray = mSelectedItemsIds;
            String lStrSelectedItemIds = "";
            // Keys are joined in reverse, each followed by '~', and handed to listsorting. With no
            // selected keys the string stays empty, selectedid stays null, and the loop below runs
            // zero times, so the null array is never indexed.
            for(int i = mIdArray.size()-1; i >= 0; i--) {
                lStrSelectedItemIds += mIdArray.keyAt(i)+"~";
            }
            int[] selectedid=null;
            if (!lStrSelectedItemIds.equalsIgnoreCase(""))
                selectedid=listsorting(lStrSelectedItemIds);
            for (int i = 0; i < mIdArray.size(); i++) {
                if (mIdArray.valueAt(i)==true) {
                    // Keys are 0-based list positions, so one is added to get the verse number,
                    // e.g. key 4 -> verse 5. Entries set to false still take a slot, which keeps i
                    // aligned with selectedid.
                    verseinfo = verseinfo + Select_verse(selectedid[i] + 1);
                }
            }
            return verseinfo;
        } catch (Exception e) {
            e.printStackTrace();
            return verseinfo;
        }
    }

    /**
     * Runs the close animation on every menu button and its label, hides the option rows, then
     * makes them unclickable.
     */
    private void closefloating(){

        try{

            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonImage.startAnimation(animationfab_close);
            mActionButtonImagen.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
            mActionButtonMore.startAnimation(animationfab_close);
            mActionButtonMoren.startAnimation(animationfab_close);
            mActionButtonGoToAudio.startAnimation(animationfab_close);
            mActionButtonGoToAudion.startAnimation(animationfab_close);
            mActionButtonChapterBookMark.startAnimation(animationfab_close);
            mActiionButtonChapterBookMarkn.startAnimation(animationfab_close);

            // Has its own catch, so a failure while hiding the rows does not skip the
            // setClickable(false) calls below.
            try{
                notes_layout.setVisibility(View.GONE);
                bmark_layout.setVisibility(View.GONE);
                copy_layout.setVisibility(View.GONE);
                more_layout.setVisibility(View.GONE);
                image_layout.setVisibility(View.GONE);
                share_layout.setVisibility(View.GONE);
                chapter_Bookmark_Layout.setVisibility(View.GONE);
                audio_layout.setVisibility(View.GONE);
            }catch(Exception e){
                e.printStackTrace();
            }

            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonImage.setClickable(false);
            mActionButtonImagen.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonShare.setClickable(false);
            mActionButtonSharen.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonBmarkn.setClickable(false);
            mActionButtonMore.setClickable(false);
            mActionButtonMoren.setClickable(false);
            mActionButtonGoToAudio.setClickable(false);
            mActionButtonGoToAudion.setClickable(false);
            mActionButtonChapterBookMark.setClickable(false);
            mActiionButtonChapterBookMarkn.setClickable(false);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same selection walk as getSelectVerse, but it starts from "" and returns "" when nothing is
     * selected or the first lookup fails.
     */
    @SuppressWarnings("deprecation")
    private String menushareUsage(SparseBooleanArray listof_Verse){
        String verse ="";

        try{
            int lArraysize = listof_Verse.size()  ;

            int[] ids = null;
            String lStrSelectedItemIds = "";
            for(int i = lArraysize -1; i >= 0; i--) {
                lStrSelectedItemIds += listof_Verse.keyAt(i)+"~";
            }
            if (!lStrSelectedItemIds.equalsIgnoreCase(""))
                ids= listsorting(lStrSelectedItemIds);

            int[] selected_id=null;
            String selectVerses = "";

            for (int lIntCount = 0; lIntCount < listof_Verse.size() ; lIntCount++) {
                if (listof_Verse.valueAt(lIntCount) == true) {
                    selected_id = ids;

                    // Leaves current_Pos holding the last selected verse number once the loop
                    // ends.
                    current_Pos = selected_id[lIntCount] + 1;
                    selectVerses += Select_verse(current_Pos)+"~";
                    verse += Select_verse(current_Pos);
                }
            }



        }catch(Exception e){
            e.printStackTrace();
        }
        return verse;
    }

    /**
     * Turns the verse markup into plain lines, re-enables the reading controls, and opens
     * NotesActivity with the text under "notes".
     */
    private void Notes(String verse) {
        try {
            // The combined "</b><br>" must be replaced before "<br>". Otherwise it would become
            // "</b>\n", and the bare "</b>" is never removed here.
            verse = verse.replace("</b><br>", "\n");
            verse = verse.replace("<br>", "\n");
            verse = verse.replace("<b>", "");


            mspinnerverse.setEnabled(true);
            spim.setEnabled(true);
            listview.setEnabled(true);
            txt_title.setEnabled(true);
            next_rlayout.setEnabled(true);
            prev_rlayout.setEnabled(true);
            btnsettings.setEnabled(true);

            Intent intent = new Intent(this, NotesActivity.class);
            Bundle b = new Bundle();
            b.putString("notes",verse);
            b.putBoolean("notes_boolean",true);
            intent.putExtras(b);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds the share footer, strips the markup, and offers the text to any app that handles
     * ACTION_SEND as text/plain.
     */
    private void Others_share(String ShareVerse) {
        try {

            mspinnerverse.setEnabled(true);
            spim.setEnabled(true);
            listview.setEnabled(true);
            txt_title.setEnabled(true);
            next_rlayout.setEnabled(true);
            prev_rlayout.setEnabled(true);
            btnsettings.setEnabled(true);
            ShareVerse = getselectverse(ShareVerse);
            ShareVerse = ShareVerse.replace('~', ' ');
            ShareVerse = ShareVerse.replace("<font><strong><small>", "");
            ShareVerse = ShareVerse.replace("</small></strong></font>", "");
            ShareVerse = ShareVerse.replace("<br/>", "\n");
            ShareVerse = ShareVerse.replace("</b>", "");
            ShareVerse = ShareVerse.replace("<br>", "\n");
            ShareVerse = ShareVerse.replace("<b>", "");
            ShareVerse = ShareVerse.replace("<b/>", "");

            Intent share_verse = new Intent();
            share_verse.setAction(Intent.ACTION_SEND);
            share_verse.putExtra(Intent.EXTRA_TEXT, ShareVerse);
            share_verse.setType("text/plain");
            share_verse.putExtra(Intent.EXTRA_SUBJECT, ""
                    + getResources().getString(R.string.app_name) + " 4.0");
            startActivity(Intent.createChooser(share_verse,
                    "Share Application "
                            + getResources().getString(R.string.app_name)
                            + " 4.0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a bookmark for the current book and chapter, then rebuilds the pager so it shows the
     * refreshed bookmark list.
     */
    private void bookmark_layout(int mIntVerseArraysize) {
        try{
            int bookmarkVerse = this.lIntVerse;
            // A verse of -1 means no single verse is set, so the caller's size value is stored as
            // the verse instead.
            if(this.lIntVerse == -1){
                bookmarkVerse = mIntVerseArraysize ;
            }

            int bookmark_id = 0;
            String bookmark_text = db.setBookMark(this.lIntBookId, this.lIntchapter,
                    bookmarkVerse, bookmark_id);

            // The toast shows only while the counter is exactly 1; the counter goes up on every
            // call.
            if (toastCount == 1) {
                  Toast.makeText(getApplicationContext(), bookmark_text,
                          Toast.LENGTH_LONG).show();
            }

            toastCount++;

            List<Cursor> listcursor = db.getBookMarks();

            Cursor tempcursor = null;
            Cursor tempcursor1 = null;

            try {
               // Bookmark titles are appended to listBM; this method does not clear it first.
               for (int i = 0; i < listcursor.size(); i++) {

                   tempcursor = listcursor.get(i);
                   if (tempcursor.moveToFirst()) {
                       do {
                           String strtitle = tempcursor.getString(
                                             tempcursor
                                             .getColumnIndex("TB"))
                                             .replace("<br>", "");
                           listBM.add(strtitle);

                               } while (tempcursor.moveToNext());
                   }
               }
              } catch (Exception e) {
                e.printStackTrace();
              } finally {
                 if (tempcursor != null) {
                     tempcursor.close();
                 }

                 for (int ii = 0; ii < listcursor.size(); ii++) {
                     if (listcursor.get(ii) != null) {
                          listcursor.get(ii).close();
                     }
                 }
              }

                 ArrayList<ArrayList<String>> listBMC = null;
                 try {

                     listBMC = db.getBookMarkChapter();

                     for (int i = 0; i < listBMC.size(); i++) {
                          int BookID=-1;
                          int chapter=-1;
                          int verseNO=-1;
                          BookID=Integer.parseInt(listBMC.get(i).get(0));
                          chapter=Integer.parseInt(listBMC.get(i).get(1));
                          verseNO=-1;
                          // Passes -1 as the verse, the same value used for chapter bookmarks
                          // above.
                          tempcursor1 = db.getBible(BookID, chapter,
                                      verseNO);

                          if (tempcursor1.moveToFirst()) {
                             do {
                               String bmarktitle = tempcursor1
                                        .getString(tempcursor1
                                            .getColumnIndex("TB"));

                                      listBM.add(bmarktitle);
                             } while (tempcursor1.moveToNext());
                          }

                      }
                 } catch (Exception e) {
                   e.printStackTrace();
                 } finally {
                 if (tempcursor1 != null) {
                     tempcursor1.close();
                 }
                }

                 Cursor cur =null;
                 try{
                       // The pager is rebuilt only when the database reports an add, compared
                       // without regard to case.
                       if (bookmark_text.equalsIgnoreCase("Added to Bookmark")) {

                          if (viewPager != null) {

                          cur= this.db.getChapter(this.lIntBookId);
                          ArrayList<String> listNo = new ArrayList<String>();
                          ArrayList<String> listTitle =new ArrayList<String>();
                          ArrayList<ArrayList<String>> listHighLight = null;

                          // setAdapter resets a ViewPager to page 0, so the current page is saved
                          // here and restored after the new adapter is set.
                          int currentPos =viewPager.getCurrentItem();

                          try{
                              // If highlights fail to load, listHighLight stays null and the
                              // adapter is still built with it.
                              listHighLight=db.getHighLight();
                             }catch (Exception e) {
                                   e.printStackTrace();
                             }
                          // Page count comes from the row count of the book's chapter cursor.
                          viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this,cur.getCount(),listNo,listTitle, listBM,-1,-1,0,listHighLight,null);
                          viewPager.setAdapter(viewpagerAdapter);
                          viewPager.setCurrentItem(currentPos);

                         }

                      }
                  }catch(Exception e){
                         e.printStackTrace();
                  }finally {
                     if (cur != null) {
                         cur.close();
                     }
                  }

            mspinnerverse.setEnabled(true);
            spim.setEnabled(true);
            listview.setEnabled(true);
            txt_title.setEnabled(true);
            next_rlayout.setEnabled(true);
            prev_rlayout.setEnabled(true);
            btnsettings.setEnabled(true);

            animationvisibleCheck = false;
            closeButtons();
            if (viewPager != null)
                viewPager.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copy_layout(String copy_text){
        try{
            String text_copy =null;
            String strformattedverses = "";
            // The flags overload of Html.fromHtml exists from API 24; older releases use the
            // deprecated one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                strformattedverses += Html.fromHtml(copy_text, Html.FROM_HTML_MODE_LEGACY);
            } else {
                strformattedverses += Html.fromHtml(copy_text);
            }

            // After fromHtml the markup is already parsed into text, so the replaces below mostly
            // affect '~' and any tag text left over.
            text_copy=strformattedverses;

            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(

                    "text label", text_copy.replace('~', ' ')
                    .replace(
                            "<font><strong><small>",
                            "")
                    .replace(
                            "</small></strong></font>",
                            "")
                    .replace("<br/>", "\n")
                    .replace("<b/>", "")
                    .replace("<b>", "")
                    .replace("</b>", "")
            );
            clipboard.setPrimaryClip(clip);
            String toast_copy_check="Copied verse(s).";
            Toast.makeText(getApplicationContext(), toast_copy_check,Toast.LENGTH_LONG).show();
            mspinnerverse.setEnabled(true);
            spim.setEnabled(true);
            listview.setEnabled(true);
            txt_title.setEnabled(true);
            next_rlayout.setEnabled(true);
            prev_rlayout.setEnabled(true);
            btnsettings.setEnabled(true);

            if (animationvisibleCheck == true) {
                animationvisibleCheck = false;
                closeButtons();
                if (viewPager != null)
                    viewPager.setEnabled(true);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Appends the footer from MiddlewareInterface.ShareString to the verse text. If that call
     * throws, the input is returned with its '~' already turned into spaces.
     */
    private String getselectverse(String verseno) {

       try{
           verseno=verseno.replace('~',' ');

           String Select_verse = ""+verseno;
           String Footer = "";

           Footer += MiddlewareInterface.ShareString(this);

           Select_verse += Footer;

           return Select_verse;
       }catch(Exception e){
           e.printStackTrace();
           return verseno;
       }

    }

    /**
     * Fetches one verse of the current book and returns it as cleaned text ending in a newline, or
     * null when the query has no rows.
     */
    private String Select_verse(int verseno) {
        String Select_verse=null;
        try{
            // Side effect: sets lIntchapter from the visible page, so page index 0 -> chapter 1.
            if(viewPager!=null){
                int currentIndex= viewPager.getCurrentItem();
                lIntchapter=currentIndex+1;
            }
            Cursor mcursor_bible = db.getBibleSelect(this.lIntBookId,this.lIntchapter,verseno);
            if (mcursor_bible.getCount() > 0) {
                Select_verse = mcursor_bible.getString(mcursor_bible.getColumnIndex("TB"));
                str_verse=mcursor_bible.getString(mcursor_bible.getColumnIndex("TB"));
                try{
                    // A missing "Version" column only drops the prefix and the verse text is still
                    // returned. Example: Version "5" and TB "a~b" give "5  a b\n".
                    String Share_VersionNo =mcursor_bible.getString(mcursor_bible.getColumnIndex("Version"));
                    Share_VersionNo +="  ";
                    Select_verse=Share_VersionNo+Select_verse;
                }catch(Exception e){
                    e.printStackTrace();
                }
                Select_verse= Select_verse.replace('~', ' ');
                Select_verse= Select_verse.replace("<font><strong><small>", "");
                Select_verse= Select_verse.replace("</small></strong></font>", "");
                Select_verse= Select_verse.replace("<br/>", "\n");
                Select_verse= Select_verse.replace("<b/>", "");
                Select_verse= Select_verse.replace("<b>", "");
                Select_verse += "\n";
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return Select_verse;
    }

    /**
     * Builds a "Book chapter:verse" reference. The local lIntchapter shadows the field, so unlike
     * Select_verse it leaves the field unchanged.
     */
    private String Bookchap_Of_Selectverse(int verseno) {
        String bookchap=null;
       try{
           String[] book = getResources().getStringArray(R.array.Book);
           int currentIndex= viewPager.getCurrentItem();
           int lIntchapter=currentIndex+1;
           // Book ids are 1-based against the R.array.Book array. Example: id 1, page index 2,
           // verse 7 -> "<first name> 3:7".
           bookchap=book[lIntBookId-1] + " "+lIntchapter+":"+verseno;
       }catch(Exception e){
           e.printStackTrace();
       }
       return bookchap;
    }

    /**
     * Same reference joined with '~' (e.g. "name~3~7"), but it takes the chapter from the field as
     * last set, not from the current page.
     */
    private String BooknameS(int verseno) {
        String bookchap=null;
       try{
           String[] book = getResources().getStringArray(R.array.Book);
           bookchap=book[lIntBookId-1] + "~"+lIntchapter+"~"+verseno;
       }catch(Exception e){
           e.printStackTrace();
       }
       return bookchap;
    }
}
