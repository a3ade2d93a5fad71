/*
 * Shows the user's saved highlighted verses in a list, lets the user select rows, and offers
 * go-to-verse, share-as-image and delete actions from an expandable floating menu. onCreate reads
 * rows from DataBaseHelper.getHighLight into two parallel lists, verse text and color code, and
 * the inner Highlight_Adapter draws each row bold, underlined or with a background color,
 * depending on its code and the current theme. Row taps toggle positions in the adapter's
 * SparseBooleanArray. Each action reads that selection, turns positions into verse text through
 * menuShareUsage1, asks the database for the "~"-separated book and chapter of that text, and
 * builds a "Book chapter:verse" label from the Book string array before starting another activity.
 * Deleting removes rows by their verse text and reloads the list through setAdapter, which also
 * resets the selection. animationvisibleCheck marks an active selection, so the back key first
 * clears it; otherwise back may show an interstitial ad before leaving.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Highlight extends BaseActivity {
    ListView listview;
    Highlight_Adapter highlightAdapter;
    private AdView bannerAdview;
    com.facebook.ads.AdView fbBannerAd;
    private DataBaseHelper db;
    TextView textView, placeholder_txt, txtTitle, gotoVerseTV, shareTV, deleteTV;
    private LinearLayout bannerLinearad;
    /**
     * Parallel to highlightColor: index i of both lists describes the same database row. The
     * adapter is built on these same list objects, so setAdapter clears and refills them in place
     * before wrapping them in a new adapter.
     */
    ArrayList<String> highlightVerse;
    ArrayList<String> highlightColor;
    /**
     * Assigned only inside getView's dark-theme branch, just before the switch there reads them as
     * replacement background colors for stored color codes.
     */
    String h_color1, h_color2, h_color3, h_color4, h_color5, h_color6, h_color7, h_color8, h_color9, h_color10, h_color11, h_color12;
    RelativeLayout top,content_frame;
    Animation animationfab_open;
    Animation animationfab_close;
    /**
     * animationvisibleCheck is true while at least one row is selected and decides whether back
     * clears the selection or leaves the screen. returnVerseText makes menuShareUsage1 return the
     * joined verse text instead of sharing it.
     */
    Boolean animationvisibleCheck = false,returnVerseText=false;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    /**
     * Written by menushareUsage and read by Others_share when it fills the share intent. Being
     * static, they keep their last values across instances of this activity.
     */
    static int book, chapter, verse;
    FloatingActionButton menuButton;
    RelativeLayout menuLayout, listviewLayout, gotoVerseLayout, deleteLayout;
    FloatingActionButton fabGotoVerse, fabDelete, fabShare;
    LinearLayout linearad;
    /**
     * Tracks whether the option buttons are open, so the menu button knows whether a tap should
     * open or close them. closeFAB also resets it to false.
     */
    Boolean isAllFabsVisible;
    AdView adviews;
    /**
     * Compared against each row position in getView. While it stays -1, no position matches it, so
     * the selection styling block runs for every row.
     */
    int selectedPos = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView titleIcon;
        ImageView dashBoard;
        // Any exception in this first block, such as a missing view, is caught, and onCreate
        // returns before any listener below is registered.
        try {
            setContentView(R.layout.highlight_layout);
            titleIcon = (ImageView) findViewById(R.id.title_icon);
            listview = (ListView) findViewById(R.id.list);
            dashBoard = (ImageView) findViewById(R.id.dash_board);
            gotoVerseLayout = (RelativeLayout) findViewById(R.id.chapter_layout);
            deleteLayout = (RelativeLayout) findViewById(R.id.notes_layout);
            listviewLayout = (RelativeLayout) findViewById(R.id.listviewLayout);
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            top = (RelativeLayout) findViewById(R.id.actionBarLayout);
            fabGotoVerse = (FloatingActionButton) findViewById(R.id.gotoverseFAB);
            gotoVerseTV = (TextView) findViewById(R.id.gotoverseTV);
            fabShare = (FloatingActionButton) findViewById(R.id.shareFAB);
            shareTV = (TextView) findViewById(R.id.shareTV);
            gotoVerseTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
            fabDelete = (FloatingActionButton) findViewById(R.id.deleteFAB);
            deleteTV = (TextView) findViewById(R.id.deleteTV);
            deleteTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
            menuButton = (FloatingActionButton) findViewById(R.id.expandedFAB);
            menuLayout = (RelativeLayout) findViewById(R.id.optionexpnadedbtn);
            placeholder_txt = (TextView) findViewById(R.id.placeholder_txt);
            placeholder_txt.setTypeface(MiddlewareInterface.tf_MyriadPro);
            txtTitle = (TextView) findViewById(R.id.l_title);
            txtTitle.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            //Animation for floating button
            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.highlight_anim_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.highlight_anim_close);
            content_frame = findViewById(R.id.content_frame);

            highlightVerse = new ArrayList<>();
            highlightColor = new ArrayList<>();
            // If the database cannot be opened, db stays null, and the getHighLight call below
            // throws into the surrounding catch, so the list stays empty.
            try {
                db = new DataBaseHelper(this);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            // Font_color 0 gives white list and frame backgrounds with a black title; 1 gives
            // black backgrounds, a black header and a bluetxt title. Other values leave the
            // layout's own colors. onResume applies the theme again each time the screen returns.
            if (MiddlewareInterface.Font_color == 0) {
                listview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txtTitle.setTextColor(Color.BLACK);
                content_frame.setBackgroundColor(Color.WHITE);

            } else if (MiddlewareInterface.Font_color == 1) {
                listview.setBackgroundColor(Color.parseColor("#000000"));
                top.setBackgroundColor(Color.BLACK);
                txtTitle.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));
                content_frame.setBackgroundColor(Color.BLACK);
            }
            try {
                ArrayList<ArrayList<String>> highLight = db.getHighLight();
                int countHighlightTable = highLight.size();
                // Both counts come from the same list, so the first ad branch below runs exactly
                // when there are no saved highlights.
                int countHighlight = highLight.size();
                try {
                    if (countHighlightTable == countHighlight && countHighlight == 0) {
                        // serviceProvider "1" selects the Google ad calls and any other value the
                        // Fb ones. With an empty list, banner types "1" and "2" use the big-banner
                        // setters, and other types use the regular show calls.
                        if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                            if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                                MiddlewareInterface.setGoogleBannerBigAd(getApplicationContext(), linearad, MiddlewareInterface.googleBannerAd);
                            } else {
                                MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                            }
                        } else {
                            if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                                MiddlewareInterface.setFbBannerBigAd(this, linearad);
                            } else {
                                MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                            }
                        }
                    } else {
                        if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                            MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                        } else {
                            MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                        }
                    }
                    // With nothing saved there is nothing to act on, so the menu button is removed
                    // from the layout.
                    if (countHighlight == 0) {
                        menuButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        try {
            // Both header icons route through onBackPressed, so a tap first clears an active
            // selection, just as the back key does, rather than always leaving.
            titleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            dashBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The rows are read a second time here because the list read above was local to the
            // first try block.
            ArrayList<ArrayList<String>> highLightRows = null;
            try {
                highLightRows = db.getHighLight();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each row from highLightRows holds the verse text at index 0 and the color code at
            // index 1.
            for (int i = 0; i < highLightRows.size(); i++) {
                highlightVerse.add(highLightRows.get(i).get(0));
                highlightColor.add(highLightRows.get(i).get(1));
            }
            // The adapter constructor calls closeFAB, so the option buttons start hidden and
            // unclickable.
            highlightAdapter = new Highlight_Adapter(Highlight.this, R.layout.highlight_adapter_layout, highlightVerse, highlightColor);
            listview.setAdapter(highlightAdapter);
            // Hides the menu button while the list scrolls toward later rows and shows it again
            // when scrolling back, closing any open options in either direction.
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                private int lastVisibleItem = -1;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The first callback only records a starting position, because there is
                    // nothing to compare with yet. Example: calls with 0 and then 2 count as one
                    // downward scroll.
                    if (lastVisibleItem == -1) {
                        lastVisibleItem = firstVisibleItem;
                        return;
                    }
                    Boolean visibleLayout = deleteTV.getVisibility() == View.VISIBLE;
                    if (firstVisibleItem > lastVisibleItem) {
                        // While rows are selected, scrolling down keeps the menu and its options
                        // in place so the selection can still be acted on.
                        if (highlightAdapter.getSelectedIds().size() >= 1) {
                            return;
                        }
                        if (visibleLayout) {
                            closeFAB();
                        }
                        if (menuButton.getVisibility() == View.VISIBLE) {
                            menuButton.startAnimation(animationfab_close);
                            menuButton.setVisibility(View.GONE);
                        }
                    } else if (firstVisibleItem < lastVisibleItem) {
                        if (visibleLayout) {
                            closeFAB();
                        }
                        if (menuButton.getVisibility() != View.VISIBLE) {
                            menuButton.startAnimation(animationfab_open);
                            menuButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // Equal positions fall through both branches, so a scroll within the same
                    // first row changes nothing and only updates this mark.
                    lastVisibleItem = firstVisibleItem;
                }
            });
            isAllFabsVisible = false;
            menuButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opening shows the options and turns the button 315 degrees around
                            // its center. Closing runs closeFAB and plays a turn from 180 back to
                            // 0. setFillAfter keeps the final angle after the 200 ms animation
                            // ends.
                            if (!isAllFabsVisible) {
                                openFAB();
                                menuButton.setVisibility(View.VISIBLE);
                                menuButton.setClickable(true);
                                menuButton.startAnimation(animationfab_open);
                                menuButton.setVisibility(View.VISIBLE);
                                RotateAnimation rotate = new RotateAnimation(0, 315, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());
                                menuButton.startAnimation(rotate);
                                isAllFabsVisible = true;
                            } else {
                                closeFAB();
                                menuButton.setVisibility(View.VISIBLE);
                                menuButton.setClickable(true);
                                RotateAnimation rotate = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());
                                menuButton.startAnimation(rotate);
                                isAllFabsVisible = false;
                            }
                        }
                    });
            gotoVerseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Every action needs at least one selected row; otherwise the user only
                        // gets a toast. The visibility check ignores taps on a layout that is
                        // hidden.
                        if (highlightAdapter.mSelectedItemsIds.size() != 0) {
                            if (gotoVerseLayout.getVisibility() == View.VISIBLE) {
                                gotoVerse();
                                closeFAB();
                            }
                        } else
                            Toast.makeText(Highlight.this, "Please select the verse", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            fabGotoVerse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (highlightAdapter.mSelectedItemsIds.size() != 0) {
                            gotoVerse();
                            closeFAB();
                        } else Toast.makeText(Highlight.this, "Please select the verse", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            fabShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Sharing works on the selected verse through openImageShare. selectView
                        // hides the share buttons once more than one row is selected.
                        if (highlightAdapter.mSelectedItemsIds.size() != 0) {
                            openImageShare();
                            closeFAB();
                        } else Toast.makeText(Highlight.this, "Please select the verse", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            shareTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (highlightAdapter.mSelectedItemsIds.size() != 0) {
                            openImageShare();
                            closeFAB();
                        } else Toast.makeText(Highlight.this, "Please select the verse", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            gotoVerseTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (highlightAdapter.mSelectedItemsIds.size() != 0) {
                            gotoVerse();
                            closeFAB();
                        } else Toast.makeText(Highlight.this, "Please select the verse", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Deleteverse only opens a confirmation dialog. The actual removal happens
                        // in the dialog's Yes handler.
                        if (highlightAdapter.mSelectedItemsIds.size() != 0) {
                            Deleteverse();
                            closeFAB();
                        } else Toast.makeText(Highlight.this, "Please select the verse", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            fabDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (highlightAdapter.mSelectedItemsIds.size() != 0) {
                            // Clearing the flag before the dialog means the selection no longer
                            // counts as active for onBackPressed, so back will leave the screen
                            // instead of only clearing the selection.
                            animationvisibleCheck = false;
                            Deleteverse();
                            closeFAB();
                        } else
                            Toast.makeText(Highlight.this, "Please select the verse", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            deleteTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Deleteverse();
                        closeFAB();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            gotoVerseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        gotoVerse();
                        closeFAB();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // toggleSelection flips the tapped position in the adapter's selection.
                        // The later flag and menu logic read the selection size after that flip.
                        highlightAdapter.notifyDataSetChanged();
                        highlightAdapter.toggleSelection(position, 1);
                        // Keeps onBackPressed in step with the selection: back clears the
                        // selection while this is true.
                        animationvisibleCheck = highlightAdapter.mSelectedItemsIds.size() >= 1;
                        if (highlightAdapter.mSelectedItemsIds.size() >= 1) {
                            // The animation last started on fabGotoVerse tells whether the options
                            // were last closed or opened, so the menu is opened only when it is
                            // currently closed.
                            if (fabGotoVerse.getAnimation() == animationfab_close) {
                                openFAB();
                                menuButton.setVisibility(View.VISIBLE);
                                menuButton.setClickable(true);
                                menuButton.setVisibility(View.VISIBLE);
                                RotateAnimation rotate = new RotateAnimation(0, 315, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());
                                menuButton.startAnimation(rotate);
                                isAllFabsVisible = true;
                            }
                        } else if (highlightAdapter.mSelectedItemsIds.size() != 0) {
                            closeFAB();
                            menuButton.startAnimation(animationfab_open);
                            menuButton.setVisibility(View.VISIBLE);
                        } else if (fabGotoVerse.getAnimation() == animationfab_open) {
                            closeFAB();
                            RotateAnimation rotate = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                            rotate.setDuration(200);
                            rotate.setFillAfter(true);
                            rotate.setInterpolator(new LinearInterpolator());
                            menuButton.startAnimation(rotate);
                            isAllFabsVisible = false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This opens the image share screen for the lowest selected verse, passing its text, its "Book
     * chap:verse" label and its verse number.
     */
    private void openImageShare() {
        try {
            // verseParts starts as an empty five-slot array. If no selected entry is found,
            // verseParts[0] stays null, parseInt throws, and the catch ends the action with no
            // screen change.
            String[] verseParts = new String[5];
            getResources().getStringArray(R.array.Book);
            SparseBooleanArray selectedItem = highlightAdapter.getSelectedIds();
            int headerdata = 2;
            String bookChapter = null;
            String mSelectedVerse = null;
            // Each pass calls menuShareUsage1 on the whole selection, so every pass gets the same
            // text and the last pass decides the result.
            for (int i = 0; i < selectedItem.size(); i++) {
                if (selectedItem.valueAt(i)) {
                    returnVerseText = true;
                    String selectedVerse1 = menuShareUsage1();
                    // Splitting on any whitespace run makes verseParts[0] the leading token of the
                    // joined text, which is read as the verse number.
                    verseParts = selectedVerse1.split("\\s+");
                    String[] verseBlocks = selectedVerse1.split("</b>");
                    mSelectedVerse = verseBlocks[0];
                    // verseBlocks[0] is the text before the first "</b>", which is the lowest
                    // selected row. The database returns a "~"-separated string whose first two
                    // fields are parsed as the book number and the chapter number.
                    bookChapter = db.getHighlightBook(verseBlocks[0]);
                }
            }
            // The stored verse text must begin with its number followed by whitespace; for "16
            // Text..." this gives verse1 = 16. A text without a leading integer throws here and
            // the action is dropped in the catch.
            int verse1 = Integer.parseInt(verseParts[0]);
            String[] booklists = bookChapter.split("~");
            // booklists[0] and booklists[1] are the book and chapter numbers from the database.
            // With book 1, chapter 3 and verse 16, the label is the first Book entry followed by "
            // 3:16".
            String bookChapVerse = Bookchap_Of_Selectverse(Integer.parseInt(booklists[0]), Integer.parseInt(booklists[1]), verse1);
            // The verse number parsed above is sent as the verse; text1 is what follows it.
            String text1 = mSelectedVerse.substring(verseParts[0].length());
            Intent i = new Intent(getBaseContext(), ImageOptionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("text", text1);
            bundle.putString("bookV", bookChapVerse);
            bundle.putInt("verse", verse1);
            i.putExtras(bundle);
            // Request code 1 distinguishes this launch; the zoom_in transition replaces the
            // default enter animation.
            startActivityForResult(i, 1);
            overridePendingTransition(R.anim.zoom_in, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resolves the lowest selected row to book, chapter and verse numbers and opens
     * BibleDetailActivity at that verse. It rebuilds the "Book chapter:verse" label and then
     * parses it back into parts.
     */
    private void gotoVerse() {
        try {
            String[] verseParts = new String[5];
            String[] books = getResources().getStringArray(R.array.Book);
            // Filled during the matching loop below with each Book entry trimmed, so that the
            // resource array itself is left as it is.
            String[] trimmedBooks = new String[books.length];
            SparseBooleanArray selectedItem = highlightAdapter.getSelectedIds();
            String bookChapter = null;
            for (int i = 0; i < selectedItem.size(); i++) {
                if (selectedItem.valueAt(i)) {
                    returnVerseText = true;
                    String selectedVerse = menuShareUsage1();
                    // Here the verse number is whatever comes before the first run of two or more
                    // whitespace characters, so a stored "16  Text" yields "16".
                    verseParts = selectedVerse.split("\\s{2,}");
                    String[] verseBlocks = selectedVerse.split("\\r?\\n");
                    // Only the first line of the joined text, plus its newline, is passed as the
                    // lookup key. The reply is "~"-separated, with the book number first and the
                    // chapter number second.
                    bookChapter = db.getHighlightBook(verseBlocks[0] + "\n");
                }
            }
            int verse1 = Integer.parseInt(verseParts[0]);
            String[] booklists = bookChapter.split("~");
            String book_chap_string = Bookchap_Of_Selectverse(Integer.parseInt(booklists[0]), Integer.parseInt(booklists[1]), verse1);
            // Splitting "Name 3:16" on ":" gives the book and chapter part and the verse part.
            // Without a colon both stay null, and the code below fails into the catch.
            String[] separated = book_chap_string.split(":");
            String book_chapter = null, verse_part = null;
            if (separated.length > 1) {
                book_chapter = separated[0];
                verse_part = separated[1];
            }
            String[] array = book_chapter != null ? book_chapter.split(" ") : new String[0];
            String chapter1 = null;
            // Handles book names of one, two or three words. Four tokens join the second and third
            // without a space, three tokens keep two words, and otherwise the single name is
            // followed by the chapter. Example: "1 Name 3" gives book "1 Name" and chapter "3".
            if (array.length > 3) {
                book_chapter = array[0] + " " + array[1] + array[2];
                chapter1 = array[3];
            } else if (array.length > 2) {
                book_chapter = array[0] + " " + array[1];
                chapter1 = array[2];
            } else {
                book_chapter = array[0];
                chapter1 = array[1];
            }
            int selectedBookIndex = 0;
            // Names are compared with all whitespace removed and case ignored. If no Book entry
            // matches, the index stays 0; if several match, the last one wins.
            for (int i = 0; i < trimmedBooks.length; i++) {
                book_chapter = book_chapter.trim();
                trimmedBooks[i] = books[i].trim();
                if (book_chapter.replaceAll("\\s+", "").equalsIgnoreCase(trimmedBooks[i].replaceAll("\\s+", "")))
                    selectedBookIndex = i;
            }
            // Book numbers sent onward are 1-based, the index plus one, and Bindex is passed as a
            // string while chapter and verse go as ints.
            int num = selectedBookIndex + 1;
            String verse_no = verse_part != null ? verse_part.trim() : null;
            int chapterNo = Integer.parseInt(chapter1);
            int verseNo = Integer.parseInt(verse_no);
            Intent inta = new Intent(Highlight.this, BibleDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Bindex", "" + num);
            bundle.putInt("Bspos", chapterNo);
            bundle.putInt("flag_verse", verseNo);
            bundle.putBoolean("verseofday_check", true);
            inta = inta.putExtras(bundle);
            // Once the new screen is started, onBackPressed runs. If a selection is still marked
            // active, that only clears it and closes the menu; otherwise this screen is left,
            // possibly after an interstitial.
            startActivityForResult(inta, 111);
            onBackPressed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads all rows from the database into the shared lists and installs a new adapter. The new
     * adapter starts with an empty selection, and its constructor closes the option buttons.
     */
    private void setAdapter() {
        ArrayList<ArrayList<String>> highLightRows = null;
        try {
            highLightRows = db.getHighLight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The lists are cleared before refilling, so rows removed from the database disappear.
            // If getHighLight failed, the null rows make the loop throw after the clear, leaving
            // the old adapter showing empty lists.
            highlightVerse.clear();
            highlightColor.clear();
            for (int i = 0; i < highLightRows.size(); i++) {
                highlightVerse.add(highLightRows.get(i).get(0));
                highlightColor.add(highLightRows.get(i).get(1));
            }
            highlightAdapter = new Highlight_Adapter(Highlight.this, R.layout.highlight_adapter_layout, highlightVerse, highlightColor);
            listview.setAdapter(highlightAdapter);
            // A fresh adapter has nothing selected, so the flag must drop too; otherwise back
            // would only try to clear a selection that no longer exists.
            animationvisibleCheck = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the option layouts, buttons and labels together and starts the same open animation on
     * each. It makes the buttons tappable again after closeFAB turned them off.
     */
    private void openFAB() {
        try {
            gotoVerseLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.VISIBLE);
            fabGotoVerse.setVisibility(View.VISIBLE);
            gotoVerseTV.setVisibility(View.VISIBLE);
            fabShare.setVisibility(View.VISIBLE);
            shareTV.setVisibility(View.VISIBLE);
            fabDelete.setVisibility(View.VISIBLE);
            deleteTV.setVisibility(View.VISIBLE);
            gotoVerseLayout.startAnimation(animationfab_open);
            deleteLayout.startAnimation(animationfab_open);
            fabGotoVerse.startAnimation(animationfab_open);
            gotoVerseTV.startAnimation(animationfab_open);
            fabShare.startAnimation(animationfab_open);
            shareTV.startAnimation(animationfab_open);
            fabDelete.startAnimation(animationfab_open);
            deleteTV.startAnimation(animationfab_open);
            fabGotoVerse.setClickable(true);
            fabShare.setClickable(true);
            gotoVerseTV.setClickable(true);
            fabDelete.setClickable(true);
            deleteTV.setClickable(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * bookindex is 1-based into the Book array. An out-of-range index throws, the method returns
     * null, and the caller's split then throws into its own catch.
     */
    private String Bookchap_Of_Selectverse(int bookindex, int chindex, int verse) {
        try {
            String str = "";
            String[] books = getResources().getStringArray(R.array.Book);
            str = books[bookindex - 1] + " " + chindex + ":" + verse;
            return str;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * This hides every option, plays the close animation and makes the buttons unclickable, so
     * hidden options do not react to taps. The menu then counts as closed for the menu button.
     */
    private void closeFAB() {
        try {
            isAllFabsVisible = false;
            gotoVerseLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
            fabGotoVerse.setVisibility(View.GONE);
            gotoVerseTV.setVisibility(View.GONE);
            fabShare.setVisibility(View.GONE);
            shareTV.setVisibility(View.GONE);
            fabDelete.setVisibility(View.GONE);
            deleteTV.setVisibility(View.GONE);
            gotoVerseLayout.startAnimation(animationfab_close);
            deleteLayout.startAnimation(animationfab_close);
            gotoVerseLayout.startAnimation(animationfab_close);
            fabGotoVerse.startAnimation(animationfab_close);
            gotoVerseTV.startAnimation(animationfab_close);
            fabShare.startAnimation(animationfab_close);
            shareTV.startAnimation(animationfab_close);
            fabDelete.startAnimation(animationfab_close);
            deleteTV.startAnimation(animationfab_close);

            fabGotoVerse.setClickable(false);
            fabShare.setClickable(false);
            gotoVerseTV.setClickable(false);
            fabDelete.setClickable(false);
            deleteTV.setClickable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Joins the selected rows' verse text in ascending position order, each followed by
     * "</b><br><br>", and also collects the 1-based positions as "~"-separated numbers.
     */
    public String menuShareUsage1() {
        String selectedVerse = "";
        String mSelectedVerse = "";
        try {
            SparseBooleanArray selectedItem = highlightAdapter.getSelectedIds();
            String vnoStr = "";
            // Builds the selected keys as "k~k~". Example: positions 4 and 1 give "4~1~", which
            // listsorting turns into [1, 4].
            for (int i = selectedItem.size() - 1; i >= 0; i--) {
                vnoStr += (selectedItem.keyAt(i)) + "~";
            }
            int[] sortedKeys = null;
            // An empty selection skips sorting. sortedKeys stays null, and the loop below then
            // finds no entries, so the text stays empty.
            if (!(vnoStr.equalsIgnoreCase("")))
                sortedKeys = listsorting(vnoStr);
            for (int i = 0; i < selectedItem.size(); i++) {
                if (selectedItem.valueAt(i)) {
                    // The i-th selected entry is matched with the i-th smallest key. With keys [1,
                    // 4] the text is row 1's verse, then row 4's, and the positions string is
                    // "2~5~".
                    int index = sortedKeys != null ? sortedKeys[i] : 0;
                    selectedVerse += (highlightVerse.get(index)) + "</b><br><br>";
                    mSelectedVerse += ((index + 1)) + "~";
                }
            }
            // returnVerseText decides what this method does. When it is true, the joined verse text is
            // returned to the caller. When it is false, the text is handed to menuShare and null
            // is returned. Every assignment to returnVerseText in this class sets it to true.
            if (returnVerseText.equals(true))
                return selectedVerse;
            menuShare(2, selectedVerse, mSelectedVerse);
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Works like gotoVerse, resolving the lowest selected row into book, chapter and verse
     * numbers, but stores them in the static fields and then shares the joined verse text through
     * menuShare instead of navigating.
     */
    public String menushareUsage() {
        try {
            SparseBooleanArray selectedItem = highlightAdapter.getSelectedIds();
            String[] verseParts = new String[5];
            String[] books = getResources().getStringArray(R.array.Book);
            String bookChapter = null;
            for (int i = 0; i < selectedItem.size(); i++) {
                if (selectedItem.valueAt(i)) {
                    returnVerseText = true;
                    String selectedVerse = menuShareUsage1();
                    // The verse number is taken from before the first run of two or more
                    // whitespace characters, and the first line of the joined text is the database
                    // lookup key.
                    verseParts = selectedVerse.split("\\s{2,}");
                    String[] verseBlocks = selectedVerse.split("\\r?\\n");
                    bookChapter = db.getHighlightBook(verseBlocks[0] + "\n");
                }
            }
            int verseNo = Integer.parseInt(verseParts[0]);
            String[] booklists = bookChapter.split("~");
            String book_chap_string = Bookchap_Of_Selectverse(Integer.parseInt(booklists[0]), Integer.parseInt(booklists[1]), verseNo);
            String[] separated = book_chap_string.split(":");
            String book_chapter = null, verse_part = null;
            if (separated.length > 1) {
                book_chapter = separated[0];
                verse_part = separated[1];
            }
            String[] array = book_chapter != null ? book_chapter.split(" ") : new String[0];
            String chapterName = null;
            if (array.length > 3) {
                book_chapter = array[0] + " " + array[1] + array[2];
                chapterName = array[3];
            } else if (array.length > 2) {
                book_chapter = array[0] + " " + array[1];
                chapterName = array[2];
            } else {
                book_chapter = array[0];
                chapterName = array[1];
            }
            int selectedBookIndex = 0;
            for (int i = 0; i < books.length; i++) {
                book_chapter = book_chapter.trim();
                // The Book array entries are trimmed in place. This copy is local to the method,
                // and names are compared with whitespace removed and case ignored.
                books[i] = books[i].trim();
                if (book_chapter.replaceAll("\\s+", "").equalsIgnoreCase(books[i].replaceAll("\\s+", "")))
                    selectedBookIndex = i;
            }
            // The static fields are set here so that Others_share, reached through menuShare
            // below, can put book, chapter and verse into the share intent.
            book = selectedBookIndex + 1;
            String verse_no = verse_part != null ? verse_part.trim() : null;
            chapter = Integer.parseInt(chapterName);
            verse = Integer.parseInt(verse_no);

            String vnoStr = "", verseText = "", mSelectedtempVerse = "";
            for (int i = selectedItem.size() - 1; i >= 0; i--) {
                vnoStr += (selectedItem.keyAt(i)) + "~";
            }
            int[] sortedKeys = null;
            if (!(vnoStr.equalsIgnoreCase("")))
                sortedKeys = listsorting(vnoStr);
            // Rebuilds the same joined text and positions string that menuShareUsage1 produces,
            // using the sorted keys, so the shared verses appear in list order.
            for (int i = 0; i < selectedItem.size(); i++) {
                if (selectedItem.valueAt(i)) {
                    int index = sortedKeys != null ? sortedKeys[i] : 0;
                    verseText += (highlightVerse.get(index)) + "</b><br><br>";
                    mSelectedtempVerse += ((index + 1)) + "~";
                }
            }
            menuShare(2, verseText, mSelectedtempVerse);
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Asks for confirmation first. Yes removes each selected verse from the database by its text
     * and reloads the list. No keeps the data but also reloads, which drops the selection and
     * closes the menu.
     */
    private void Deleteverse() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(Highlight.this);
            builder.setMessage("Do you want to delete the selected verses?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        SparseBooleanArray selectedItem = highlightAdapter.getSelectedIds();
                        String vnoStr = "";
                        for (int i = selectedItem.size() - 1; i >= 0; i--) {
                            vnoStr += (selectedItem.keyAt(i)) + "~";
                        }
                        int[] sortedKeys = null;
                        if (!(vnoStr.equalsIgnoreCase("")))
                            sortedKeys = listsorting(vnoStr);
                        // Each selected entry's verse text is the delete key passed to
                        // DeleteHighLight, so rows are identified by text, not by list position.
                        for (int i = 0; i < selectedItem.size(); i++) {
                            if (selectedItem.valueAt(i)) {
                                int index = sortedKeys != null ? sortedKeys[i] : 0;
                                String strVerseChecked = highlightVerse.get(index);
                                db.DeleteHighLight(strVerseChecked);
                            }
                        }
                        Toast.makeText(getApplicationContext(), "Deleted From Highlight", Toast.LENGTH_LONG).show();
                        // The placeholder is shown up front. getView hides it again as soon as any
                        // remaining row is drawn, so it stays visible only when the list ends up
                        // empty.
                        placeholder_txt.setVisibility(View.VISIBLE);
                        // Reloading replaces the adapter and clears the selection, so the
                        // positions used above are not reused after the deletion.
                        setAdapter();
                        dialog.cancel();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // The reload resets animationvisibleCheck through setAdapter, so a later back
                    // press leaves the screen instead of only clearing a selection.
                    highlightAdapter.notifyDataSetChanged();
                    setAdapter();
                    dialog.cancel();
                    closeFAB();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With flagcheck 2, every "~"-separated position must parse as an integer; a bad field throws
     * out of this method before sharing. Then the joined text is handed to Others_share.
     */
    private void menuShare(int flagcheck, String verseslist, String versesPosition) {
        if (flagcheck == 2) {
            String[] chaps = versesPosition.split("~");
            int[] prtPosition = new int[chaps.length];
            for (int j = 0; j < chaps.length; j++)
                prtPosition[j] = Integer.parseInt(chaps[j]);
        }
        Others_share(verseslist);
    }

    /**
     * Each return to this screen closes the options, drops any selection and applies the theme
     * colors again, so a theme changed elsewhere shows here.
     */
    @Override
    protected void onResume() {
        try {
            closeFAB();
            // The adapter can be null if onCreate failed before creating it, so the selection
            // reset is skipped then.
            if (highlightAdapter != null) {
                highlightAdapter.removeSelection();
                highlightAdapter.notifyDataSetChanged();
                animationvisibleCheck = false;
            }
            if (MiddlewareInterface.Font_color == 0) {
                top.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
                txtTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
                txtTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
                listview.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                content_frame.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            }
            if (MiddlewareInterface.Font_color == 1) {
                top.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                txtTitle.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));
                txtTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                content_frame.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                listview.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            }

            super.onResume();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Clears the selection, strips the markup that menuShareUsage1 and menushareUsage add, and
     * opens DefaultImageShareActivity with the plain text and the static book, chapter and verse.
     */
    private void Others_share(String vtextbook) {
        highlightAdapter.removeSelection();
        String tvITxt = "";

        tvITxt = getselectverse(vtextbook);
        // The replacements run in this order. Example: "V1</b><br><br>V2</b><br><br>" loses
        // "</b>", each "<br>" becomes "\n", and the "\n\n" pairs are removed, giving "V1V2".
        tvITxt = tvITxt.replace("<font><strong><small>", "");
        tvITxt = tvITxt.replace("</small></strong></font>", "");
        tvITxt = tvITxt.replace("<br/>", "\n");
        tvITxt = tvITxt.replace("</b>", "");
        tvITxt = tvITxt.replace("<br>", "\n");
        tvITxt = tvITxt.replace("<b>", "");
        tvITxt = tvITxt.replace("<b/>", "");
        tvITxt = tvITxt.replace("\n\n", "");
        tvITxt = tvITxt.replace("\n", "");
        // Any "~" still left in the text, including those already turned into spaces by
        // getselectverse, ends as a space.
        tvITxt = tvITxt.replace('~', ' ');

        Intent intent = new Intent(getApplicationContext(), DefaultImageShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("text", tvITxt);
        bundle.putInt("book", book);
        bundle.putInt("chap", chapter);
        bundle.putInt("verse", verse);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Replaces each "~" with a space. If that throws, the catch returns the input unchanged.
     */
    private String getselectverse(String tvITxt) {
        String returnString = null;
        String text = tvITxt;
        try {
            text = text.replace("~", " ");
            returnString = text + "";
            return returnString;
        } catch (Exception ex) {
            ex.printStackTrace();
            return text;
        }
    }

    /**
     * Parses "~"-separated integers and bubble-sorts them ascending. Example: "4~1~" gives [1, 4],
     * since split drops the trailing empty field. An unparseable field stops parsing in the catch
     * and returns the array as filled so far, unsorted, with zeros in unfilled slots.
     */
    public int[] listsorting(String originalString) {
        int[] nullarray = {};
        int arr[] = nullarray;
        try {
            String[] str = originalString.split("~");
            arr = new int[str.length];
            for (int i = 0; i < str.length; i++)
                arr[i] = Integer.parseInt(str[i]);
            int n = arr.length;
            // After pass i, the largest i+1 values sit at the end, so each inner pass stops one
            // slot earlier.
            for (int i = 0; i < n; ++i) {
                for (int j = 1; j < (n - i); ++j) {
                    if (arr[j - 1] > arr[j]) {
                        int temp = arr[j - 1];
                        arr[j - 1] = arr[j];
                        arr[j] = temp;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return arr;
    }

    @Override
    public void onBackPressed() {
        try {
            // While rows are selected, back only clears the selection and closes the options. Only
            // a later back, with no active selection, leaves the screen.
            if (animationvisibleCheck) {
                highlightAdapter.removeSelection();
                highlightAdapter.notifyDataSetChanged();
                animationvisibleCheck = false;
                closeFAB();
            } else {
                // The Google interstitial is shown only while the app is in the foreground. Either
                // way the screen is then left through super.onBackPressed.
                if (MiddlewareInterface.googleInterstitialAdView != null) {
                    if (!MiddlewareInterface.isBackgroundRunning(this)) {
                        MiddlewareInterface.googleInterstitialAdView.show(this);
                    }
                    super.onBackPressed();
                } else if (MiddlewareInterface.manager != null) {
                    if (!MiddlewareInterface.isBackgroundRunning(this)) {
                        if (MiddlewareInterface.manager.isInterstitialReady()) {
                            MiddlewareInterface.manager.showInterstitial(this, MiddlewareInterface.contentCallback);
                            // After the manager's interstitial is shown, the count is raised under
                            // "HighlightAd" and the manager reference is dropped, so this path
                            // shows it at most once.
                            MiddlewareInterface.increaseAdCount(this, "HighlightAd");
                            MiddlewareInterface.manager = null;
                        }
                    }
                    super.onBackPressed();
                } else super.onBackPressed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds the shared verse and color lists to rows and keeps the selection in mIds-style sparse
     * arrays keyed by list position. It also drives the share buttons' visibility from the
     * selection size.
     */
    private class Highlight_Adapter extends ArrayAdapter<String> {
        ArrayList<String> highlightVerse;
        ArrayList<String> highlightColor;
        private Context context;
        /**
         * Keys are list positions. selectView deletes a key on deselect rather than storing false,
         * so the size equals the number of selected rows.
         */
        public SparseBooleanArray mSelectedItemsIds;
        public SparseBooleanArray mSelectedItemsbgs;

        public Highlight_Adapter(Context context, int resource, ArrayList<String> highlightVerse, ArrayList<String> highlightColor) {
            super(context, resource, highlightVerse);
            mSelectedItemsIds = new SparseBooleanArray();
            mSelectedItemsbgs = new SparseBooleanArray();
            this.highlightVerse = highlightVerse;
            this.highlightColor = highlightColor;
            this.context = context;
            closeFAB();

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            try {
                // Recycled rows are reused without reinflating, so every style set below must be
                // set or reset for each position, or it would carry over from an earlier row.
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.highlight_adapter_layout, parent, false);
                }

                TextView txtView = (TextView) view.findViewById(R.id.txtenglish_t);
                txtView.setTypeface(MiddlewareInterface.tf_MyriadPro);
                LinearLayout highlightLayout = (LinearLayout) view.findViewById(R.id.highlightLayout);
                RelativeLayout relativeHighlight = (RelativeLayout) view.findViewById(R.id.relativeHighLight);

                //set Verse ==================
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                // Text size comes from the "fontsize" preference in sp, defaulting to 18 when it
                // was never saved.
                int fontSize = sharedPref.getInt("fontsize", 18);
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                Spannable spannable = null;
                if (txtView != null) {
                    // The verse text is shown only when lIntlanguage is 1 or 2; for other values
                    // it is hidden, but its styling is still applied.
                    if (MiddlewareInterface.lIntlanguage == 1 || MiddlewareInterface.lIntlanguage == 2)
                        txtView.setVisibility(View.VISIBLE);
                    else txtView.setVisibility(View.GONE);

                    String verseText = highlightVerse.get(position);
                    spannable = new SpannableString(verseText);

                    String highlightVerseColor = highlightColor.get(position);
                    // Color code "B" marks a bold highlight and "U" an underlined one. Any other
                    // code is treated as a color string for a background span.
                    if (highlightVerseColor.equalsIgnoreCase("B")) {
                        txtView.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
                        if (MiddlewareInterface.Font_color == 0) {
                            highlightLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            relativeHighlight.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        } else {
                            highlightLayout.setBackgroundColor(Color.parseColor("#000000"));
                            relativeHighlight.setBackgroundColor(Color.parseColor("#000000"));
                            txtView.setTextColor(Color.parseColor("#ffffff"));
                        }
                    } else if (highlightVerseColor.equalsIgnoreCase("U")) {
                        txtView.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.NORMAL);
                        txtView.setPaintFlags(txtView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        if (MiddlewareInterface.Font_color == 0) {
                            highlightLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            relativeHighlight.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        } else {
                            highlightLayout.setBackgroundColor(Color.parseColor("#000000"));
                            relativeHighlight.setBackgroundColor(Color.parseColor("#000000"));
                            txtView.setTextColor(Color.parseColor("#ffffff"));
                        }
                    } else {
                        txtView.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.NORMAL);
                        txtView.setPaintFlags(txtView.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                        int bgcolr = 0;
                        if (MiddlewareInterface.Font_color == 0) {
                            // In the light theme the stored code is used directly as the
                            // background color. Color.parseColor throws on a malformed code, and
                            // the outer catch then returns the row without the rest of its
                            // styling.
                            spannable.setSpan(new ColoredUnderlineSpan(Color.WHITE), 0, verseText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            bgcolr = Color.parseColor(highlightVerseColor);
                            highlightLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            relativeHighlight.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        } else {
                            highlightLayout.setBackgroundColor(Color.parseColor("#000000"));
                            relativeHighlight.setBackgroundColor(Color.parseColor("#000000"));
                            txtView.setTextColor(Color.parseColor("#FFFFFF"));
                            try {
                                h_color1 = "#c15a5a";
                                h_color5 = "#c7a806";
                                h_color9 = "#c77e38";

                                h_color2 = "#bd5636";
                                h_color6 = "#676792";
                                h_color10 = "#855555";

                                h_color3 = "#2e4049";
                                h_color7 = "#5f78a1";
                                h_color11 = "#895686";

                                h_color4 = "#5c3333";
                                h_color8 = "#74583a";
                                h_color12 = "#73813e";
                                // In the dark theme each of the twelve known stored codes maps to
                                // its own replacement background color. An unmatched code leaves
                                // bgcolr at 0, which as an ARGB int is fully transparent.
                                switch (highlightVerseColor) {
                                    case "#FFC1C1":
                                        bgcolr = Color.parseColor(h_color1);
                                        break;
                                    case "#FF8C69":
                                        bgcolr = Color.parseColor(h_color2);
                                        break;
                                    case "#6fb2e2":
                                        bgcolr = Color.parseColor(h_color3);
                                        break;
                                    case "#ffbdd4":
                                        bgcolr = Color.parseColor(h_color4);
                                        break;
                                    case "#EEDC82":
                                        bgcolr = Color.parseColor(h_color5);
                                        break;
                                    case "#c1c1ee":
                                        bgcolr = Color.parseColor(h_color6);
                                        break;
                                    case "#c2d0e7":
                                        bgcolr = Color.parseColor(h_color7);
                                        break;
                                    case "#ceb599":
                                        bgcolr = Color.parseColor(h_color8);
                                        break;
                                    case "#FFA54F":
                                        bgcolr = Color.parseColor(h_color9);
                                        break;
                                    case "#BC8F8F":
                                        bgcolr = Color.parseColor(h_color10);
                                        break;
                                    case "#80f032e6":
                                        bgcolr = Color.parseColor(h_color11);
                                        break;
                                    case "#B3C95A":
                                        bgcolr = Color.parseColor(h_color12);
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The underline span uses black in the dark theme and white in the
                            // light one.
                            spannable.setSpan(new ColoredUnderlineSpan(Color.BLACK), 0, verseText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // The background span covers the whole verse text, from 0 to its length.
                        spannable.setSpan(new BackgroundColorSpan(bgcolr), 0, verseText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    txtView.setText(spannable);
                    // Any drawn row means the list is not empty, so the empty-list placeholder is
                    // hidden.
                    placeholder_txt.setVisibility(View.GONE);
                } else {
                    placeholder_txt.setVisibility(View.VISIBLE);
                }
                if (selectedPos != position) {
                    // Selected rows get orange underlined text and a white background span over
                    // the full text.
                    if (mSelectedItemsIds.get(position)) {
                        txtView.setPaintFlags(txtView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        txtView.setTextColor(Color.parseColor("#f08023"));
                        spannable.setSpan(new BackgroundColorSpan(Color.WHITE), 0, txtView.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // Unselected rows get the theme's text color back, undoing the orange that
                        // a recycled row may still carry from a selection.
                        if (MiddlewareInterface.Font_color == 0)
                            txtView.setTextColor(Color.parseColor("#000000"));
                        else txtView.setTextColor(Color.parseColor("#FFFFFF"));
                        // Bold rows never set the underline flag themselves, so any flag left from
                        // a recycled or selected row is cleared here.
                        if (txtView.getTypeface() != null && txtView.getTypeface().getStyle() == Typeface.BOLD) {
                            txtView.setPaintFlags(txtView.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                        }
                    }
                }
                // The selection span is added after the earlier setText, so the text is set again
                // to show it.
                txtView.setText(spannable);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return view;
        }

        /**
         * value 1 toggles the position on or off, and value 2 only adds it, never removes it.
         * Other values change nothing.
         */
        public void toggleSelection(int position, int value) {
            try {

                if (value == 1) {
                    selectView(position, !mSelectedItemsIds.get(position));
                } else if (value == 2) {
                    addSelection(position, !mSelectedItemsIds.get(position));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void addSelection(int position, boolean value) {
            if (value)
                try {
                    mSelectedItemsIds.put(position, value);

                } catch (Exception ex) {
                    ex.printStackTrace();

                }
        }

        /**
         * After updating the selection, the share buttons are hidden when more than one row is
         * selected and shown otherwise. Example: selecting a second row hides share, and
         * deselecting back to one shows it again.
         */
        private void selectView(int position, boolean value) {
            try {
                if (value)
                    mSelectedItemsIds.put(position, value);
                else
                    mSelectedItemsIds.delete(position);
                if (highlightAdapter.mSelectedItemsIds.size() > 1) {
                    fabShare.startAnimation(animationfab_close);
                    shareTV.startAnimation(animationfab_close);
                    fabShare.setVisibility(View.GONE);
                    shareTV.setVisibility(View.GONE);
                    fabShare.setClickable(false);
                    shareTV.setClickable(false);
                } else {
                    fabShare.startAnimation(animationfab_open);
                    shareTV.startAnimation(animationfab_open);
                    fabShare.setVisibility(View.VISIBLE);
                    shareTV.setVisibility(View.VISIBLE);
                    fabShare.setClickable(true);
                    shareTV.setClickable(true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public int getSelectionCount() {
            return mSelectedItemsIds.size();
        }

        public SparseBooleanArray getSelectedIds() {
            return mSelectedItemsIds;
        }

        /**
         * Installs a new empty array rather than clearing the old one, so a SparseBooleanArray
         * obtained earlier through getSelectedIds keeps its old entries.
         */
        public void removeSelection() {
            mSelectedItemsIds = new SparseBooleanArray();
        }
    }

    /**
     * Draws an underline in a chosen color for the span's range, and is used by getView to give
     * highlighted verses a colored underline.
     */
    final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {
        private final int mColor;

        public ColoredUnderlineSpan(int color) {
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            try {
                // Looks up a two-argument setUnderlineText(int, float) on TextPaint through
                // reflection and passes the color with a thickness of 28.0. If the lookup or the
                // call throws, the public setUnderlineText(true) draws a plain underline in the
                // text color.
                Method method = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
                method.invoke(tp, mColor, (float) 28.0);
            } catch (Exception e) {
                tp.setUnderlineText(true);
            }
        }
    }
}
