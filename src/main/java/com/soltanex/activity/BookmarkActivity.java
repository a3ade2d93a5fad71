/*
 * Lists the user's bookmarks in two modes, single verses and whole chapters, chosen by two header
 * tabs, and lets rows be picked and deleted through floating buttons. Each list is rebuilt by
 * querying DataBaseHelper, copying the rows into parallel string lists and handing them to a fresh
 * BookmarkAdapter, whose constructor also hides the delete buttons. chapterverseFlag records which
 * list is showing and steers row taps, deletes and onResume. The adapter's selection array, also
 * held as sbaSelected, records picked rows by position. Tapping a row outside selection mode opens
 * BibleDetailActivity, and banner ads in linearad follow the bookmark count.
 */
package com.soltanex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import com.google.android.gms.ads.AdView;
import com.soltanex.BaseActivity;
import com.soltanex.DetectSwipeGestureListener;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are addressed by list position throughout: selection keys, cursor indexes and date indexes
 * all assume the screen's lists match the query results one for one and in the same order.
 */
public class BookmarkActivity extends BaseActivity {
    TextView txt_title;
    private DataBaseHelper db;
    private String[] bookNames;
    /**
     * Set to the tapped row's position plus one, so the first row gives 1.
     */
    int listPosition;
    private BookmarkAdapter m_adapter;
    RelativeLayout bmlayout, deleteLayout, gotoVerseLayout, actionBarLayout;
    /**
     * Closed in onDestroy; showFav and showFavRefresh point it at the last bookmark cursor they
     * read.
     */
    private Cursor gcursor;
    /**
     * Loop variable shared by showFav and showFavRefresh, left pointing at the last cursor read.
     */
    Cursor cursor;
    ListView listview;
    FloatingActionButton fabcancel, fabDelete;
    FloatingActionButton mMenuButton;
    /**
     * Usually the same object as the adapter's mSelectedItemsIds, so rows toggled through
     * toggleSelection show up here. It stays null until the first scroll, tap or long press
     * assigns it, and the delete button then gives the same select-a-row message as for an empty
     * selection.
     */
    public SparseBooleanArray sbaSelected;
    ImageView backimg, dash_bord;
    private int lIntFlag;
    /**
     * True while the delete toggle is on; getView reads it to draw the selection circle on every
     * row.
     */
    public Boolean isBtnChecked = false;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    AdView adviews;
    /**
     * Last book, chapter and verse numbers read from a bookmark cursor by goto_verse or
     * DeleteBookMark. goto_verse sends these fields as the intent extras, so a cursor with no rows
     * reuses the values from the previous read.
     */
    int book, bchapter, bversion;

    Boolean animationvisibleCheck = false;
    TextView placeholder_txt;
    ArrayList<List<String>> arrayListad;
    int pos_txt;
    LinearLayout linearad;
    TextView verseHead, chapterHead, cancelTV, deleteTV;
    ToggleButton deleteToggle;
    Animation share_hide;
    Animation animationfab_open;
    Animation animationfab_close;
    /**
     * chapterverseFlag is 1 while the verse list shows and 2 for the chapter list. bookMarkCount
     * and bookmarkChapterCount hold 0 for an empty list and 1 otherwise, and gate the delete
     * button for each list.
     */
    int chapterverseFlag, bookMarkCount, bookmarkChapterCount;
    String[] bookArr;
    /**
     * Tracks whether the menu button has opened the cancel and delete buttons. As a Boolean object
     * it is null until assigned, which happens near the end of onCreate before the menu listener
     * is set.
     */
    Boolean isAllFabsVisible;

    private GestureDetectorCompat gestureDetectorCompat = null;
    /**
     * Parallel lists for the verse view, one entry per row: verse text, saved date,
     * book-chapter-verse label and verse number. showFav and showFavRefresh replace them with new
     * lists on each rebuild.
     */
    ArrayList<String> list = new ArrayList<String>();
    ArrayList<String> list_date = new ArrayList<String>();
    ArrayList<String> list_chapter = new ArrayList<String>();
    ArrayList<String> versenum = new ArrayList<String>();
    Animation share_show;
    View inflatedcopylayout, inflatedbookmarklayout, inflatedtypeofsharelayout;

    /**
     * Binds the views, colours them by MiddlewareInterface.Font_color, fills the verse list and
     * wires every listener. The listeners are registered after the view setup, outside its try
     * block.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_biblefav);

            listview = (ListView) findViewById(R.id.favList);
            bmlayout = (RelativeLayout) findViewById(R.id.bmlayout);
            actionBarLayout = (RelativeLayout) findViewById(R.id.main);
            // The screen opens on the verse list; row taps, the delete button and onResume read
            // this flag to decide which list they act on.
            chapterverseFlag = 1;
            gotoVerseLayout = (RelativeLayout) findViewById(R.id.gotoverse_layout);
            deleteLayout = (RelativeLayout) findViewById(R.id.delete_layout);
            fabcancel = (FloatingActionButton) findViewById(R.id.cancelFab);
            cancelTV = (TextView) findViewById(R.id.cancelTV);
            cancelTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
            fabDelete = (FloatingActionButton) findViewById(R.id.deleteFAB);
            deleteTV = (TextView) findViewById(R.id.deleteTV);
            deleteTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
            deleteToggle = (ToggleButton) findViewById(R.id.deleteBtn);
            placeholder_txt = (TextView) findViewById(R.id.placeholder_txt);

            mMenuButton = (FloatingActionButton) findViewById(R.id.expandedFAB);
            verseHead = (TextView) findViewById(R.id.verse_head);
            verseHead.setTypeface(MiddlewareInterface.tf_MyriadPro);
            chapterHead = (TextView) findViewById(R.id.chapter_head);
            chapterHead.setTypeface(MiddlewareInterface.tf_MyriadPro);
            Bundle extra = getIntent().getExtras();
            // A missing "flag" gives -1.
            lIntFlag = extra.getInt("flag", -1);
            share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);

            db = new DataBaseHelper(BookmarkActivity.this);
            Bundle extra1 = getIntent().getExtras();
            lIntFlag = extra1.getInt("flag", -1);

            inflatedbookmarklayout = (View) this.findViewById(R.id.inflatedbookmarklayout_remove);
            inflatedcopylayout = (View) this.findViewById(R.id.inflatedcopylayout_bm);
            inflatedtypeofsharelayout = (View) this.findViewById(R.id.inflatedtypeofsharelayout_bm);
            share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);

            txt_title = (TextView) findViewById(R.id.txtnotes);
            txt_title = (TextView) findViewById(R.id.txtnotes);
            txt_title.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            txt_title.setText("alama");
            // Font_color 0 gives a white page with a black title, 1 a black page, action bar and
            // title background with blue title text, and any other value only sets the default_bg
            // background.
            if (MiddlewareInterface.Font_color == 0) {
                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                txt_title.setTextColor(ContextCompat.getColor(this, R.color.black));
            } else if (MiddlewareInterface.Font_color == 1) {
                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                actionBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                txt_title.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                txt_title.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
            } else {
                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }

            backimg = (ImageView) findViewById(R.id.imgviewback);
            dash_bord = (ImageView) findViewById(R.id.mainpage);
            // Both the back arrow and the home image run onBackPressed, so each first leaves
            // selection mode when it is on.
            backimg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            dash_bord.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Builds the verse list, shows the placeholder and banner for its count and sets
            // bookMarkCount before any listener can act on them.
            showFav();

            // Screen touches reach this detector through onTouchEvent below.
            DetectSwipeGestureListener gestureListener = new DetectSwipeGestureListener();
            gestureListener.setActivity(this);
            gestureDetectorCompat = new GestureDetectorCompat(this, gestureListener);

        } catch (Exception e) {
        }


        // A long press enters selection mode and toggles the pressed row. Checking deleteToggle
        // fires its change listener, which also opens the buttons, but only when the toggle was
        // off, since CompoundButton skips the listener when the checked state does not change.
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteToggle.setChecked(true);
                isBtnChecked = true;
                // The redraw is requested before the toggle, but the rows are laid out again only
                // after this handler returns, so the new selection is what gets drawn.
                m_adapter.notifyDataSetChanged();
                listPosition = position + 1;
                m_adapter.toggleSelection(position, 1);
                sbaSelected = m_adapter.getSelectedIds();
                // The fabcancel animation checks below tell whether the buttons were last opened
                // or closed. Every new BookmarkAdapter calls closeFAB, so after a list rebuild the
                // close animation is the last one started on fabcancel.
                SparseBooleanArray sabDel = m_adapter.getSelectedIds();
                if (sabDel.size() >= 1) {
                    if (fabcancel.getAnimation() == animationfab_close) {
                        openFAB();

                        // Turns the menu button 315 degrees about its centre over 200 ms;
                        // setFillAfter keeps it at that angle once the animation ends.
                        RotateAnimation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(200);
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new LinearInterpolator());
                        mMenuButton.startAnimation(rotate);
                        mMenuButton.setVisibility(View.VISIBLE);
                        mMenuButton.setClickable(true);
                        isAllFabsVisible = true;
                    }
                } else if (sabDel.size() == 0) {
                    if (fabcancel.getAnimation() == animationfab_open) {
                        closeFAB();
                        mMenuButton.setVisibility(View.VISIBLE);

                        RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(200);
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new LinearInterpolator());
                        mMenuButton.startAnimation(rotate);
                        mMenuButton.setVisibility(View.VISIBLE);
                        mMenuButton.setClickable(true);
                        isAllFabsVisible = false;
                    }
                }
                return true;
            }
        });

        // Hides the menu button while the list scrolls toward later rows and shows it again when
        // scrolling toward earlier rows, comparing the first visible position with the one kept
        // from the previous callback.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, int totalItemCount) {
                // Read before the direction test, so each scroll callback also refreshes
                // sbaSelected for the delete button.
                sbaSelected = m_adapter.getSelectedIds();
                int count = sbaSelected.size();
                Boolean isToggleVisible = deleteToggle.getVisibility() == View.VISIBLE ? true : false;

                if (lastVisibleItem == -1) {
                    lastVisibleItem = firstVisibleItem;
                    return;
                }
                // Example: the first visible row goes from 4 to 5, so the list moved toward later
                // rows. With any row selected the method returns here, leaving the buttons alone
                // and lastVisibleItem still at 4.
                if (firstVisibleItem > lastVisibleItem) {
                    if (count >= 1) {
                        return;
                    }
                    // While the delete toggle is hidden the cancel and delete buttons are closed
                    // during the scroll; while it is visible they are left as they are.
                    if (!isToggleVisible) {
                        closeFAB();
                    }


                    if (mMenuButton.getVisibility() == View.VISIBLE) {
                        mMenuButton.startAnimation(animationfab_close);
                        mMenuButton.setVisibility(View.GONE);
                    }

                } else if (firstVisibleItem < lastVisibleItem) {
                    if (!isToggleVisible) {
                        closeFAB();
                    }
                    if (mMenuButton.getVisibility() != View.VISIBLE) {
                        mMenuButton.startAnimation(animationfab_open);
                        mMenuButton.setVisibility(View.VISIBLE);
                    }
                }
                // Stored after either direction, and also when the first visible row did not
                // change.
                lastVisibleItem = firstVisibleItem;
            }
        });


        // In selection mode a tap toggles the row just as a long press does. Otherwise it drops
        // any selection and opens the bookmark, choosing goto_verse or gotoVerseFullChapter by
        // chapterverseFlag.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                try {
                    if (deleteToggle.isChecked()) {
                        listPosition = position + 1;
                        m_adapter.notifyDataSetChanged();
                        m_adapter.toggleSelection(position, 1);
                        sbaSelected = m_adapter.getSelectedIds();
                        if (sbaSelected.size() >= 1) {
                            if (fabcancel.getAnimation() == animationfab_close) {
                                openFAB();

                                RotateAnimation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());
                                mMenuButton.startAnimation(rotate);
                                mMenuButton.setVisibility(View.VISIBLE);
                                mMenuButton.setClickable(true);
                                isAllFabsVisible = true;
                            }
                        } else if (sbaSelected.size() == 0) {
                            if (fabcancel.getAnimation() == animationfab_open) {
                                closeFAB();
                                mMenuButton.setVisibility(View.VISIBLE);

                                RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());
                                mMenuButton.startAnimation(rotate);
                                mMenuButton.setVisibility(View.VISIBLE);
                                mMenuButton.setClickable(true);
                                isAllFabsVisible = false;
                            }
                        }
                    } else {
                        // The tapped position is passed straight on; the opener reads the row at
                        // that index from a fresh query.
                        m_adapter.removeSelection();
                        if (chapterverseFlag == 1) {
                            goto_verse(position);
                        } else {
                            gotoVerseFullChapter(position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        // Turning the toggle on redraws the rows with circles and opens the buttons. Turning it
        // off drops the selection and sets the adapter again so every row is rebuilt without
        // circles or ticks.
        deleteToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (isChecked) {
                        isBtnChecked = true;
                        m_adapter.notifyDataSetChanged();
                        // openFAB runs even when the buttons are already open, replaying the open
                        // animation.
                        openFAB();
                    } else {
                        isBtnChecked = false;
                        if (m_adapter != null) {
                            m_adapter.removeSelection();
                            if (listview != null) {
                                listview.setAdapter(m_adapter);
                            }
                        }
                        // removeSelection gives the adapter a new array, so the old sbaSelected
                        // reference would still hold the dropped rows; a new empty array replaces
                        // it.
                        sbaSelected = new SparseBooleanArray();
                        closeFAB();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Switches to the verse list: hides the buttons, refreshes the placeholder and banner,
        // rebuilds the list, swaps the tab colours and leaves selection mode.
        verseHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When the buttons are showing, the menu button is hidden along with them
                    // while the list is rebuilt.
                    if (fabcancel.getVisibility() == View.VISIBLE) {
                        closeFAB();
                        mMenuButton.startAnimation(animationfab_close);
                        mMenuButton.setVisibility(View.GONE);
                        mMenuButton.setClickable(false);
                    }
                    chapterverseFlag = 1;
                    // getBookmarkVerseSize sets the placeholder and banner from the count; showFav
                    // then sets them again for the same count and also sets bookMarkCount.
                    getBookmarkVerseSize();
                    showFav();
                    verseHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.white));
                    verseHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                    chapterHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                    chapterHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_bg));
                    closeFAB();
                    if (deleteToggle != null) {
                        if (deleteToggle.isChecked()) {
                            deleteToggle.setChecked(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Mirror of the verse tab for the chapter list. getBookmarkchapterSize does not read
        // chapterverseFlag, so calling it before the flag becomes 2 gives the same result.
        chapterHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (fabcancel.getVisibility() == View.VISIBLE) {
                        closeFAB();
                        mMenuButton.startAnimation(animationfab_close);
                        mMenuButton.setVisibility(View.GONE);
                        mMenuButton.setClickable(false);
                    }
                    getBookmarkchapterSize();
                    chapterverseFlag = 2;
                    showChapterBookmark();
                    chapterHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.white));
                    chapterHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                    verseHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                    verseHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_bg));
                    closeFAB();
                    if (deleteToggle != null) {
                        if (deleteToggle.isChecked()) {
                            deleteToggle.setChecked(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        fabDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (chapterverseFlag == 1) {
                        try {
                            if (bookMarkCount == 1) {
                                if (sbaSelected != null) {
                                    if (sbaSelected.size() > 0) {
                                        deletBookmarkChpater();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Bookmark is empty", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            try {
                                Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            if (bookmarkChapterCount == 1) {
                                if (sbaSelected != null) {
                                    if (sbaSelected.size() > 0) {
                                        alertDeleteBookmarkChapter();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Bookmark is empty", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            try {
                                Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // Assigned before the menu listener below can read it.
        isAllFabsVisible = false;
        // Alternates between opening the cancel and delete buttons with a turn to 315 degrees and
        // closing them with a turn from 180 back to 0, flipping isAllFabsVisible each time.
        mMenuButton.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isAllFabsVisible) {
                            openFAB();
                            mMenuButton.setClickable(true);

                            RotateAnimation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotate.setDuration(200);
                            rotate.setFillAfter(true);
                            rotate.setInterpolator(new LinearInterpolator());
                            mMenuButton.startAnimation(rotate);
                            isAllFabsVisible = true;
                        } else {
                            closeFAB();

                            RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotate.setDuration(200);
                            rotate.setFillAfter(true);
                            rotate.setInterpolator(new LinearInterpolator());
                            mMenuButton.startAnimation(rotate);
                            isAllFabsVisible = false;
                        }

                    }
                });


        // On the verse list the delete button needs bookMarkCount 1 and a non-empty selection
        // before asking through DeleteBookMark. On the chapter list it needs bookmarkChapterCount
        // 1 and asks through alertDeleteBookmarkChapter. A null sbaSelected throws on size(), and
        // the catch shows the same select-a-row message.
        fabDelete.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (chapterverseFlag == 1) {
                                try {
                                    if (bookMarkCount == 1) {
                                        // size() counts only selected rows, because unselecting
                                        // deletes the key instead of storing false.
                                        if (sbaSelected.size() > 0) {
                                            DeleteBookMark();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Bookmark is empty", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    try {
                                        Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    // The chapter list has its own count flag, set by the chapter
                                    // list builders such as showChapterBookmark and reloadAdapter.
                                    if (bookmarkChapterCount == 1) {
                                        if (sbaSelected.size() > 0) {
                                            alertDeleteBookmarkChapter();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Bookmark is empty", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    try {
                                        Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // Leaves selection mode: unchecks the toggle, closes the buttons, drops the selection and
        // sets the adapter again so the rows redraw without marks.
        fabcancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (deleteToggle.isChecked()) {
                        deleteToggle.setChecked(false);
                    }
                    closeFAB();
                    isBtnChecked = false;
                    m_adapter.removeSelection();
                    listview.setAdapter(m_adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same as the cancel button, except that isBtnChecked is left to the toggle's change
        // listener, which clears it when the toggle was on.
        cancelTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (deleteToggle.isChecked()) {
                        deleteToggle.setChecked(false);
                    }
                    closeFAB();
                    m_adapter.removeSelection();
                    listview.setAdapter(m_adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Only the counts are needed here, so the verse cursors are closed at once. With both
        // lists empty the menu button is hidden, as there is nothing to delete.
        List<Cursor> cList = db.getBookMarks();
        closeCursors(cList);
        ArrayList<ArrayList<String>> ChapList = db.getBookMarkChapter();
        if (cList.size() == 0 && ChapList.size() == 0) {
            mMenuButton.setVisibility(View.GONE);
        }

    }

    /**
     * Counts the verse bookmarks and sets the placeholder and banner to match. The list is
     * size-checked after its cursors are closed; closing leaves the list size as it was.
     */
    private void getBookmarkVerseSize() {
        try {
            List<Cursor> cList = db.getBookMarks();
            int count = cList.size();
            closeCursors(cList);
            if (cList.size() == 0) {
                // serviceProvider "1" picks the Google banner calls and other values the Fb banner
                // calls. With no bookmarks, bannerType "1" or "2" gets the big banner and any
                // other type the standard one; with bookmarks the standard call is used for every
                // type.
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                        MiddlewareInterface.setGoogleBannerBigAd(this, linearad, MiddlewareInterface.googleBannerAd);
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
                bookmarkChapterCount = 0;
                placeholder_txt.setVisibility(View.VISIBLE);
            } else {
                bookmarkChapterCount = 1;
                placeholder_txt.setVisibility(View.GONE);

                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            }
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the open animation on each view before making it visible. The animation on fabcancel
     * is what the long-press and tap handlers read to tell open from closed. Nothing happens if
     * fabcancel was never bound.
     */
    private void openFAB() {
        // Shows the cancel and delete buttons with their captions
        try {
            if (fabcancel != null) {
                fabcancel.startAnimation(animationfab_open);
                cancelTV.startAnimation(animationfab_open);
                fabDelete.startAnimation(animationfab_open);
                deleteTV.startAnimation(animationfab_open);

                fabcancel.setVisibility(View.VISIBLE);
                cancelTV.setVisibility(View.VISIBLE);
                fabDelete.setVisibility(View.VISIBLE);
                deleteTV.setVisibility(View.VISIBLE);

                fabcancel.setClickable(true);
                fabcancel.setClickable(true);
                fabDelete.setClickable(true);
                deleteTV.setClickable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets each view GONE and then starts the close animation, leaving animationfab_close as the
     * last animation started on fabcancel. The adapter constructor calls this, so every rebuilt
     * list starts with the buttons hidden.
     */
    private void closeFAB() {
        // Hides the cancel and delete buttons with their captions
        try {
            if (fabcancel != null) {
                fabcancel.setVisibility(View.GONE);
                cancelTV.setVisibility(View.GONE);
                fabDelete.setVisibility(View.GONE);
                deleteTV.setVisibility(View.GONE);

                fabcancel.startAnimation(animationfab_close);
                cancelTV.startAnimation(animationfab_close);
                fabDelete.startAnimation(animationfab_close);
                deleteTV.startAnimation(animationfab_close);

                fabcancel.setClickable(false);
                cancelTV.setClickable(false);
                fabDelete.setClickable(false);
                deleteTV.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation, then removes each selected verse bookmark. Selected positions index
     * straight into a fresh getBookMarks list, so the rows on screen must match that query one for
     * one and in the same order. After the loop the message is checked, then the selection is
     * reset and the dialog closed.
     */
    private void DeleteBookMark() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Delete bookmark?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        // Queried inside the click, so the cursors reflect the stored bookmarks at
                        // the moment Yes is pressed.
                        List<Cursor> cList = db.getBookMarks();
                        int lInt1 = 0;
                        SparseBooleanArray sb = m_adapter.getSelectedIds();
                        String lStr = null;
                        short bookNo = -1;
                        short chapterNo = -1;
                        short verseNo = -1;
                        // Example: with rows 0 and 3 selected, cursors 0 and 3 are read and
                        // setBookMark is called twice; lStr keeps only the message from the second
                        // call.
                        while (lInt1 < sb.size()) {
                            final Cursor cursor = cList.get(sb.keyAt(lInt1));
                            // A null or empty cursor leaves bookNo, chapterNo and verseNo as they were in
                            // the previous pass (-1 on the first), and setBookMark is still called
                            // with them.
                            if (cursor != null) {
                                try {
                                    cursor.moveToFirst();
                                    try {
                                        if (cursor.getCount() >= 1) {
                                            // The Book, Chapter and Version columns give the
                                            // numbers passed to setBookMark; they are also copied
                                            // into the book, bchapter and bversion fields.
                                            bookNo = cursor.getShort(cursor.getColumnIndex("Book"));
                                            chapterNo = cursor.getShort(cursor.getColumnIndex("Chapter"));
                                            verseNo = cursor.getShort(cursor.getColumnIndex("Version"));
                                            book = bookNo;
                                            bchapter = chapterNo;
                                            bversion = verseNo;
                                        }
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                            // Each call passes 2 as the last argument.
                            lStr = db.setBookMark(bookNo, chapterNo, verseNo, 2);
                            lInt1++;
                        }
                        // Every cursor in the list is closed before the message is checked.
                        closeCursors(cList);
                        // The message is shown and the list rebuilt only when the returned text
                        // has more than two characters; showFavRefresh also closes the buttons and
                        // unchecks the toggle.
                        if (lStr.length() > 2) {
                            Toast.makeText(getApplicationContext(), lStr, Toast.LENGTH_LONG).show();
                            showFavRefresh();
                        }
                        // A new empty array replaces sbaSelected, matching the empty selection of
                        // any adapter showFavRefresh just built.
                        sbaSelected = new SparseBooleanArray();
                        dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // No only closes the dialog; the selection stays, so the rows remain marked.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to the chapter list only while the verse list is showing. Unlike the chapter tab it
     * skips getBookmarkchapterSize, so the banner is not refreshed here.
     */
    public void showbmchapter() {
        try {
            if (chapterverseFlag == 1) {
                chapterverseFlag = 2;
                showChapterBookmark();
                chapterHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.white));
                chapterHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                verseHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                verseHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_bg));
                closeFAB();
                if (deleteToggle != null) {
                    if (deleteToggle.isChecked()) {
                        deleteToggle.setChecked(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands every touch to the gesture detector and reports it as consumed by returning true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.gestureDetectorCompat.onTouchEvent(event);
        return true;
    }

    /**
     * Counterpart of showbmchapter: acts only while the chapter list is showing and rebuilds
     * through showFav, which also refreshes the banner and placeholder.
     */
    public void showbmverse() {
        try {
            if (chapterverseFlag == 2) {
                chapterverseFlag = 1;
                showFav();
                verseHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.white));
                verseHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                chapterHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                chapterHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_bg));
                closeFAB();
                if (deleteToggle != null) {
                    if (deleteToggle.isChecked()) {
                        deleteToggle.setChecked(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the chapter list from getBookMarkChapter rows, where item 0 is a 1-based book number,
     * item 1 the chapter and item 2 a third value shown in the date slot.
     */
    private void showChapterBookmark() {
        try {
            ArrayList<ArrayList<String>> ChapList = db.getBookMarkChapter();
            ArrayList<String> booknamearray = new ArrayList<String>();
            ArrayList<String> chapternumberarray = new ArrayList<String>();
            ArrayList<String> arraylistverse = new ArrayList<String>();
            ArrayList<String> position = new ArrayList<String>();
            bookArr = getApplicationContext().getResources().getStringArray(R.array.Book);

            // Example: a row ["1", "3", x] at index 0 adds bookArr[0], "3", x and "0". A book
            // number of 0 or one past the array throws, and the catch leaves the previous adapter
            // in place.
            for (int i = 0; i < ChapList.size(); i++) {
                int pos = Integer.parseInt(ChapList.get(i).get(0)) - 1;
                booknamearray.add(bookArr[pos]);
                chapternumberarray.add(ChapList.get(i).get(1));
                arraylistverse.add(ChapList.get(i).get(2));
                position.add("" + i);
            }
            // The argument order differs from the verse list: book names fill the verse slot, the
            // third row value the date slot, chapters the label slot, and flag 1 picks the chapter
            // row layout.
            m_adapter = new BookmarkAdapter(BookmarkActivity.this, booknamearray, arraylistverse, chapternumberarray, position, 1);
            listview.setAdapter(m_adapter);
            if (ChapList.size() == 0) {
                bookmarkChapterCount = 0;
                placeholder_txt.setVisibility(View.VISIBLE);
            } else {
                bookmarkChapterCount = 1;
                placeholder_txt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the tapped chapter bookmark, re-reading getBookMarkChapter so that position indexes
     * the same row order the list was built from; a position past the end throws inside the try
     * and nothing opens.
     */
    private void gotoVerseFullChapter(int position) {
        try {
            ArrayList<ArrayList<String>> ChapList = db.getBookMarkChapter();
            ArrayList<String> bookindexarray = new ArrayList<String>();
            ArrayList<String> chapternumberarray = new ArrayList<String>();
            for (int i = 0; i < ChapList.size(); i++) {
                bookindexarray.add(ChapList.get(i).get(0));
                chapternumberarray.add(ChapList.get(i).get(1));
            }

            String vIndex = bookindexarray.get(position);
            int vChapter = Integer.parseInt(chapternumberarray.get(position));

            Intent i = new Intent(BookmarkActivity.this, BibleDetailActivity.class);
            Bundle b = new Bundle();
            // The book index goes as a string, the chapter as an int and flag_verse as 0; request
            // code 111 is the same one goto_verse uses.
            b.putString("Bindex", "" + vIndex);
            b.putInt("Bspos", vChapter);
            b.putInt("flag_verse", 0);
            b.putBoolean("verseofday_check", true);
            i.putExtras(b);
            startActivityForResult(i, 111);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Confirms before deletBookmarkChpater runs; No closes the dialog and keeps the selection.
     */
    private void alertDeleteBookmarkChapter() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Delete bookmark?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    deletBookmarkChpater();
                    dialog.cancel();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each selected chapter bookmark. Book and chapter values are copied from one query
     * before any delete runs, so positions keep pointing at the right rows while earlier rows are
     * removed. Example: with rows 1 and 2 selected, both pairs come from the snapshot, two deletes
     * run and two toasts show.
     */
    private void deletBookmarkChpater() {
        try {
            ArrayList<ArrayList<String>> ChapList = db.getBookMarkChapter();
            ArrayList<String> bookindexarray = new ArrayList<String>();
            ArrayList<String> chapternumberarray = new ArrayList<String>();
            for (int i = 0; i < ChapList.size(); i++) {
                bookindexarray.add(ChapList.get(i).get(0));
                chapternumberarray.add(ChapList.get(i).get(1));
            }
            sbaSelected = m_adapter.getSelectedIds();
            // Taken from the bookmark_delete string resource; the same text is shown for each
            // deleted row.
            String Msg = getResources().getString(R.string.bookmark_delete);
            for (int i = 0; i < sbaSelected.size(); i++) {
                int posi = sbaSelected.keyAt(i);
                String vIndex = bookindexarray.get(posi);
                String vChapter = chapternumberarray.get(posi);
                // Each delete passes "1" as the third argument.
                db.deleteBookMarkChapter(vIndex, vChapter, "1");
                Toast.makeText(getApplicationContext(), Msg, Toast.LENGTH_LONG).show();

            }
            // Rebuilds the list and resets the selection state after all deletes.
            reloadAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rebuild as showChapterBookmark, plus it closes the buttons when the list is empty,
     * resets sbaSelected and unchecks the toggle; onResume uses it when the chapter list is
     * showing.
     */
    private void reloadAdapter() {
        try {
            ArrayList<ArrayList<String>> ChapList = db.getBookMarkChapter();
            ArrayList<String> booknamearray = new ArrayList<String>();
            ArrayList<String> chapternumberarray = new ArrayList<String>();
            ArrayList<String> arraylistverse = new ArrayList<String>();
            ArrayList<String> position = new ArrayList<String>();
            bookArr = getApplicationContext().getResources().getStringArray(R.array.Book);

            for (int i = 0; i < ChapList.size(); i++) {
                int pos = Integer.parseInt(ChapList.get(i).get(0)) - 1;
                booknamearray.add(bookArr[pos]);
                chapternumberarray.add(ChapList.get(i).get(1));
                arraylistverse.add(ChapList.get(i).get(2));
                position.add("" + i);
            }
            m_adapter = new BookmarkAdapter(BookmarkActivity.this, booknamearray, arraylistverse, chapternumberarray, position, 1);
            listview.setAdapter(m_adapter);
            if (ChapList.size() == 0) {
                bookmarkChapterCount = 0;
                closeFAB();
                placeholder_txt.setVisibility(View.VISIBLE);
            } else {
                bookmarkChapterCount = 1;
                placeholder_txt.setVisibility(View.GONE);
            }
            sbaSelected = new SparseBooleanArray();
            if (deleteToggle != null) {
                if (deleteToggle.isChecked()) {
                    deleteToggle.setChecked(false);
                }
            }
        } catch (Exception e) {
            // On failure the selection and buttons are still reset, so a later delete starts from
            // an empty selection.
            sbaSelected = new SparseBooleanArray();
            closeFAB();
            e.printStackTrace();
        }
    }


    /**
     * Chapter-list twin of getBookmarkVerseSize: the placeholder, bookmarkChapterCount and banner
     * follow the size of getBookMarkChapter, and the verse cursors it opens are only closed.
     */
    private void getBookmarkchapterSize() {
        try {
            ArrayList<ArrayList<String>> ChapList = db.getBookMarkChapter();
            List<Cursor> cList = db.getBookMarks();
            int count = cList.size();
            closeCursors(cList);
            if (ChapList.size() == 0) {
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                        MiddlewareInterface.setGoogleBannerBigAd(this, linearad, MiddlewareInterface.googleBannerAd);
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
                bookmarkChapterCount = 0;
                placeholder_txt.setVisibility(View.VISIBLE);
            } else {
                bookmarkChapterCount = 1;
                placeholder_txt.setVisibility(View.GONE);

                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            }
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the verse list after a delete without touching the banner. When the list is empty
     * it closes the buttons, and after building the adapter it closes them again and unchecks the
     * toggle.
     */
    private void showFavRefresh() {
        List<Cursor> cList = null;
        int count = 0;
        try {
            cList = db.getBookMarks();
            count = cList.size();
            try {
                // bookMarkCount becomes 0 or 1 here, which the delete button checks before asking.
                if (count == 0) {
                    bookMarkCount = 0;
                    closeFAB();
                    placeholder_txt.setVisibility(View.VISIBLE);
                } else {
                    bookMarkCount = 1;
                    placeholder_txt.setVisibility(View.GONE);
                }
            } catch (Exception e1) {
                try {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // New lists each time, so the previous adapter keeps the lists it was given.
            list = new ArrayList<String>();

            list_date = new ArrayList<String>();
            list_chapter = new ArrayList<String>();
            versenum = new ArrayList<String>();

            // count stays 0 when the query threw, so the loop is skipped and empty lists reach the
            // adapter.
            for (int i = 0; i < count; i++) {
                cursor = cList.get(i);
                Resources res = getApplicationContext().getResources();
                bookNames = res.getStringArray(R.array.Book);
                try {
                    // A cursor with no rows adds nothing to any list, so the rows after it move up
                    // one position.
                    if (cursor.moveToFirst()) {
                        String _verse = cursor.getString(cursor.getColumnIndex("TB"));
                        // Line-break tags are stripped from the verse text and from the verse
                        // number before display.
                        _verse = _verse.replace("<br>", "");
                        list.add(_verse);
                        String bookmarkversenum = cursor.getString(cursor.getColumnIndex("Version"));
                        bookmarkversenum = bookmarkversenum.replace("<br>", "");
                        versenum.add(bookmarkversenum);
                        short vIndex = cursor.getShort(cursor.getColumnIndex("Book"));
                        short vChapter = cursor.getShort(cursor.getColumnIndex("Chapter"));
                        short vVstart = cursor.getShort(cursor.getColumnIndex("Version"));
                        // Book numbers are 1-based, so book 1 reads bookNames[0].
                        String temp_data = bookNames[vIndex - 1] + " " + vChapter + " : " + vVstart;
                        list_chapter.add(temp_data);
                    }
                } catch (Exception e1) {
                    try {
                        e1.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Each cursor is closed once read; the cursors in cList are not used again.
                cursor.close();
            }

            // Dates come from a separate query and are matched to rows by index only, so the nth
            // date labels the nth bookmark row.
            Cursor crs = db.getdate();
            if (crs.moveToFirst()) {
                do {
                    String Bookdate = crs.getString(crs.getColumnIndex("Date"));
                    list_date.add(Bookdate);
                } while (crs.moveToNext());
            }
            crs.close();

            gcursor = cursor;
            // Creating the adapter also runs closeFAB through its constructor.
            m_adapter = new BookmarkAdapter(this, list, list_date, list_chapter, versenum, 0);
            listview.setAdapter(m_adapter);
            try {
                closeFAB();
                if (deleteToggle != null) {
                    if (deleteToggle.isChecked()) {
                        deleteToggle.setChecked(false);
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.d("SSSSS", "111=" + e.toString());
        }
    }

    /**
     * Reads every verse bookmark, sets bookMarkCount, the placeholder and the banner for the
     * count, then builds the four parallel lists and a new adapter with flag 0.
     */
    private void showFav() {
        List<Cursor> cList = null;
        int count = 0;
        try {
            cList = db.getBookMarks();
            count = cList.size();
            try {
                if (count == 0) {
                    bookMarkCount = 0;
                    // Same provider and banner-type choice as getBookmarkVerseSize.
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                            MiddlewareInterface.setGoogleBannerBigAd(this, linearad, MiddlewareInterface.googleBannerAd);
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
                    placeholder_txt.setVisibility(View.VISIBLE);
                } else {
                    bookMarkCount = 1;
                    placeholder_txt.setVisibility(View.GONE);
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                    } else {
                        MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                    }
                }
            } catch (Exception e1) {
                try {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // New lists on every rebuild, so the adapter being replaced keeps its own lists.
            list = new ArrayList<String>();

            list_date = new ArrayList<String>();
            list_chapter = new ArrayList<String>();
            versenum = new ArrayList<String>();

            for (int i = 0; i < count; i++) {
                cursor = cList.get(i);
                Resources res = getApplicationContext().getResources();
                // The book name array is loaded again on each loop pass.
                bookNames = res.getStringArray(R.array.Book);
                try {
                    if (cursor.moveToFirst()) {
                        String _verse = cursor.getString(cursor.getColumnIndex("TB"));
                        _verse = _verse.replace("<br>", "");
                        list.add(_verse);
                        String bookmarkversenum = cursor.getString(cursor.getColumnIndex("Version"));
                        bookmarkversenum = bookmarkversenum.replace("<br>", "");
                        versenum.add(bookmarkversenum);
                        short vIndex = cursor.getShort(cursor.getColumnIndex("Book"));
                        short vChapter = cursor.getShort(cursor.getColumnIndex("Chapter"));
                        short vVstart = cursor.getShort(cursor.getColumnIndex("Version"));
                        // Label example: Book 1, Chapter 3, Version 16 gives bookNames[0] + " 3 :
                        // 16". Version is read twice: as text for versenum and as a short for the
                        // label.
                        String temp_data = bookNames[vIndex - 1] + " " + vChapter + " : " + vVstart;
                        list_chapter.add(temp_data);
                    }
                } catch (Exception e1) {
                    try {
                        e1.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Closed once read, so none of these cursors is used again.
                cursor.close();
            }

            // Dates are matched to rows by index only, the nth date labelling the nth bookmark
            // row.
            Cursor crs = db.getdate();
            if (crs.moveToFirst()) {
                do {
                    String Bookdate = crs.getString(crs.getColumnIndex("Date"));
                    list_date.add(Bookdate);
                } while (crs.moveToNext());
            }
            crs.close();
            // The last bookmark cursor, already closed in the loop, stays in gcursor for
            // onDestroy. With no bookmarks the field keeps whatever cursor it held before.
            gcursor = cursor;
            // Flag 0 selects the verse row layout, where the verse text is shown alone.
            m_adapter = new BookmarkAdapter(this, list, list_date, list_chapter, versenum, 0);
            listview.setAdapter(m_adapter);
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the cursors of a getBookMarks list once their rows have been read.
     */
    private void closeCursors(List<Cursor> cursors) {
        // Closing leaves the list size unchanged, which some callers read afterwards.
        for (Cursor c : cursors) {
            c.close();
        }
    }

    /**
     * Opens the verse bookmark at the tapped row. The list is disabled while the intent is built
     * and enabled again after startActivityForResult; the cursor at that index supplies the book,
     * chapter and verse extras.
     */
    private void goto_verse(int item) {
        try {
            listview.setEnabled(false);
            backimg.setEnabled(true);
            dash_bord.setEnabled(true);
            // 1-based row number; row 0 gives 1.
            pos_txt = item + 1;
            try {
                List<Cursor> cList = db.getBookMarks();
                // item must be within the list; an index past the end throws and the outer catch
                // only logs it.
                final Cursor cursorbookmark = cList.get(item);
                if (cursorbookmark != null) {
                    short bookNo = -1;
                    short chapterNo = -1;
                    short verseNo = -1;
                    try {
                        cursorbookmark.moveToFirst();
                        try {
                            if (cursorbookmark.getCount() >= 1) {
                                bookNo = cursorbookmark.getShort(cursorbookmark.getColumnIndex("Book"));
                                chapterNo = cursorbookmark.getShort(cursorbookmark.getColumnIndex("Chapter"));
                                verseNo = cursorbookmark.getShort(cursorbookmark.getColumnIndex("Version"));
                                book = bookNo;
                                bchapter = chapterNo;
                                bversion = verseNo;
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Every cursor is closed before the detail screen starts, since only the three
                // numbers are needed.
                closeCursors(cList);
                try {
                    // Example: Book 19, Chapter 23, Version 1 sends Bindex "19", Bspos 23 and
                    // flag_verse 1; request code 111 routes the returned result to
                    // onActivityResult.
                    Intent i = new Intent(BookmarkActivity.this, BibleDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("Bindex", "" + book);
                    b.putInt("Bspos", bchapter);
                    b.putInt("flag_verse", bversion);
                    b.putBoolean("verseofday_check", true);
                    i.putExtras(b);
                    startActivityForResult(i, 111);
                    listview.setEnabled(true);
                    backimg.setEnabled(true);
                    dash_bord.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds whichever list chapterverseFlag selects, so changes made on the detail screen show
     * on return, then reapplies the Font_color colours.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            // The verse list goes through showFav, which also refreshes the banner; the chapter
            // list through reloadAdapter, which also leaves selection mode.
            if (chapterverseFlag == 1) {
                showFav();

            } else {
                reloadAdapter();
            }
            if (MiddlewareInterface.Font_color == 0) {
                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                actionBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
                txt_title.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            } else if (MiddlewareInterface.Font_color == 1) {
                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                txt_title.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                txt_title.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
                actionBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            } else {
                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes gcursor and then db; any exception here is dropped.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (gcursor != null) {
                gcursor.close();
            }
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * A result code of 111 finishes this screen too and other codes leave it open; the check is on
     * resultCode, not on the 111 request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (resultCode == 111) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws both lists from parallel string lists: flag 0 uses the verse row layout and flag 1 the
     * chapter row layout. mSelectedItemsIds holds true only for selected positions, so its size is
     * the number of selected rows.
     */
    public class BookmarkAdapter extends BaseAdapter {

        ArrayList<String> verse;
        ArrayList<String> date;
        ArrayList<String> bookchapverse;
        ArrayList<String> versenumber;
        Context context;
        LayoutInflater inflater;
        ImageView circle, tickicon;
        public SparseBooleanArray mSelectedItemsIds;
        int flag;

        /**
         * Keeps the lists by reference and starts with no selection. It also calls the outer
         * closeFAB, so every new adapter hides the cancel and delete buttons.
         */
        public BookmarkAdapter(Context context, ArrayList<String> _verse, ArrayList<String> _date, ArrayList<String> bookchapter,
                               ArrayList<String> versenum, int _flag) {
            try {
                this.context = context;
                this.verse = _verse;
                this.date = _date;
                this.bookchapverse = bookchapter;
                this.flag = _flag;
                this.versenumber = versenum;
                Log.d("BookMArk", String.valueOf(_verse.size()));
                mSelectedItemsIds = new SparseBooleanArray();

                closeFAB();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The row count is the size of the first list; the other lists must be at least this long
         * for getView to fill every row.
         */
        public int getCount() {
            return verse.size();
        }

        /**
         * Replaces the array instead of clearing it, so a reference taken from getSelectedIds
         * earlier keeps the old selection.
         */
        public void removeSelection() {
            try {
                mSelectedItemsIds = new SparseBooleanArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Rows are found by position in the click listeners, so no item object or id is supplied.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        /**
         * Inflates a new row on every call instead of reusing convertView, fills it from the lists
         * at position and marks its selection state. If inflation fails, null is returned.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = null;
            try {

                inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                if (flag == 1) {
                    vi = inflater.inflate(R.layout.bookmarkchapter_layout, parent, false);
                } else {
                    vi = inflater.inflate(R.layout.rowlayoutbookmark, parent, false);
                }
                // Both layouts must contain bmVerse, bmDate, bmbookchapverse, tick_img and
                // circle_img, as the same ids are looked up for either flag.
                TextView tv = (TextView) vi.findViewById(R.id.bmVerse);
                tv.setTypeface(MiddlewareInterface.tf_MyriadPro);

                TextView tvs = (TextView) vi.findViewById(R.id.bmDate);
                tvs.setTypeface(MiddlewareInterface.tf_MyriadPro);

                TextView tvc = (TextView) vi.findViewById(R.id.bmbookchapverse);
                tvc.setTypeface(MiddlewareInterface.tf_MyriadPro);

                // Verse text size comes from the "fontsize" preference in sp, 18 when unset; only
                // the verse text uses it.
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                int fontSize = sp.getInt("fontsize", 18);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                tickicon = (ImageView) vi.findViewById(R.id.tick_img);
                circle = (ImageView) vi.findViewById(R.id.circle_img);

                // In selection mode every row shows the empty circle; a selected row swaps it for
                // the tick further down.
                if (isBtnChecked) {
                    circle.setVisibility(View.VISIBLE);
                }

                // Each list is copied to an array on every call, though only the entry at position
                // is used.
                String[] verse1 = new String[verse.size()];
                String[] verseArray = verse.toArray(verse1);

                String[] date1 = new String[date.size()];
                String[] dateArray = date.toArray(date1);

                String[] bookchap1 = new String[bookchapverse.size()];
                String[] bookchapArray = bookchapverse.toArray(bookchap1);

                // Date and label are set here and again below after the colour step.
                tvs.setText(dateArray[position]);
                tvc.setText(bookchapArray[position]);

                // Chapter rows join the book name and the chapter with a space, as in a name
                // followed by " 3"; verse rows show the verse text alone.
                if (flag == 1) {
                    tv.setText(verseArray[position] + " " + bookchapverse.get(position));
                } else {
                    tv.setText(verseArray[position]);
                }


                // Row text is black for Font_color 0 and for values other than 1, and white for 1.
                if (MiddlewareInterface.Font_color == 0) {
                    tv.setTextColor(Color.parseColor("#030303"));
                    tvc.setTextColor(Color.parseColor("#030303"));
                    notifyDataSetChanged();

                } else if (MiddlewareInterface.Font_color == 1) {
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    tvc.setTextColor(Color.parseColor("#FFFFFF"));
                    notifyDataSetChanged();

                } else {
                    tv.setTextColor(Color.parseColor("#030303"));
                    tvc.setTextColor(Color.parseColor("#030303"));
                }
                tvc.setText(bookchapArray[position]);
                // Labels over five characters get size 13 and shorter ones 10; a chapter number
                // "3" gets 10, a label such as "Name 3 : 16" gets 13.
                if (tvc.length() > 5) {
                    tvc.setTextSize(13);
                } else {
                    tvc.setTextSize(10);
                }
                tvs.setText(dateArray[position]);

                // The tick replaces the circle only while the circle is showing, that is in
                // selection mode.
                if (mSelectedItemsIds.get(position)) {
                    if (circle.getVisibility() == View.VISIBLE) {
                        circle.setVisibility(View.GONE);
                        tickicon.setVisibility(View.VISIBLE);
                    }
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return vi;
        }

        /**
         * Mode 1 flips the row, removing it when selected and adding it otherwise; mode 2 only
         * ever adds; any other mode does nothing. Example: toggling row 2 twice in mode 1 leaves
         * it unselected.
         */
        public void toggleSelection(int position, int mode) {
            try {
                if (mode == 1) {
                    selectView(position, !mSelectedItemsIds.get(position));
                } else if (mode == 2) {
                    addSelection(position, !mSelectedItemsIds.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Deletes the key instead of storing false, so size() counts only selected rows.
         */
        public void selectView(int position, boolean value) {
            try {
                if (value)
                    mSelectedItemsIds.put(position, value);
                else
                    mSelectedItemsIds.delete(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Adds the row when value is true and otherwise leaves the array unchanged.
         */
        public void addSelection(int position, boolean value) {
            if (value)
                try {
                    mSelectedItemsIds.put(position, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        /**
         * Equals the number of selected rows, since unselected rows have no key.
         */
        public int getSelectionCount() {
            return mSelectedItemsIds.size();
        }

        /**
         * Returns the live array, not a copy; later toggles show through the returned reference
         * until removeSelection swaps the array.
         */
        public SparseBooleanArray getSelectedIds() {
            return mSelectedItemsIds;
        }

    }

    /**
     * In selection mode back only leaves that mode. Otherwise an interstitial may show first: the
     * Google one when set and the app is in front, else the manager's one when ready, which also
     * raises the "BookmarkAd" count. The screen then closes in every branch outside selection
     * mode.
     */
    @Override
    public void onBackPressed() {
        if (deleteToggle.isChecked()) {
            deleteToggle.setChecked(false);
            closeFAB();
            m_adapter.removeSelection();
            listview.setAdapter(m_adapter);
        } else {
            if (MiddlewareInterface.googleInterstitialAdView != null) {
                if (!MiddlewareInterface.isBackgroundRunning(this)) {
                    MiddlewareInterface.googleInterstitialAdView.show(this);
                }
                super.onBackPressed();
            } else if (MiddlewareInterface.manager != null) {
                if (!MiddlewareInterface.isBackgroundRunning(this)) {
                    if (MiddlewareInterface.manager.isInterstitialReady()) {
                        MiddlewareInterface.manager.showInterstitial(this, MiddlewareInterface.contentCallback);
                        MiddlewareInterface.increaseAdCount(this, "BookmarkAd");
                        // Cleared after showing, so a later back press skips this branch unless a
                        // Google interstitial is set.
                        MiddlewareInterface.manager = null;
                    }
                }
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        }
    }
}
