package com.soltanex.activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class BibleDetailActivity extends BaseActivity implements
        TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

    /**
     * The keys are 0-based verse positions on the current page. The field is static and shared
     * with RecyclerViewAdapter, and the action buttons clear it after use.
     */
    public static SparseBooleanArray mSelectedItemsIds;
    ArrayList<String> listBM = new ArrayList<>();
    public static RecyclerViewAdapter v_adapter;
    ViewPager viewPager;
    private String chapter;
    private int lIntBookId;
    RelativeLayout prev_rlayout, next_rlayout;
    CustomSpinner spim;
    private DataBaseHelper db;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    CustomSpinner mspinnerverse;
    private TextView mActiionButtonChapterBookMarkn;
    String h_color1, h_color2, h_color3, h_color4, h_color5, h_color6;
    String h_color7, h_color8, h_color9, h_color10, h_color11, h_color12;
    String alread;
    ImageView btnsettings;
    View moreLayout;
    String strHighlight;
    View inflatedsettingslayout;

    private Animation animHide;
    Animation animationfab_close;
    Animation animationfab_open;

    private RelativeLayout chapter_layout_option;

    private FloatingActionButton mMenuButton;
    private FloatingActionButton mActionButtonGoToAudio;
    private FloatingActionButton mActionButtonNotes;

    private FloatingActionButton mActionButtonBmark;
    private FloatingActionButton mActionButtonShare;
    private FloatingActionButton mActionButtonCopy;
    private FloatingActionButton mActionButtonMore;
    private FloatingActionButton mActionButtonImage;

    private FloatingActionButton mActionButtonChapterBookMark;

    Button txt_title;

    int selectedPos;
    boolean isplays;
    public int d;
    public int e;
    Boolean animationvisibleCheck;
    Boolean isAllFabsVisible;


    /**
     * A span that draws a colored underline of a chosen thickness. It implements UpdateAppearance
     * so a change to it only redraws the text and does not trigger a re-layout.
     */
    final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {

        private final int mColor;

        public ColoredUnderlineSpan(int color) {
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            try {
                // TextPaint.setUnderlineText(int, float) is not part of the public SDK, so it is
                // looked up by name at runtime. If the lookup or the call throws, the catch falls
                // back to the default underline, which has the text color and normal thickness.
                // The float argument, 10.0, is the requested underline thickness.
                Method m = TextPaint.class.getMethod("setUnderlineText", new Class[]{Integer.TYPE, Float.TYPE});
                if (m != null) {
                    m.invoke(tp, mColor, (float) 10.0);
                }
            } catch (Exception exc) {
                tp.setUnderlineText(true);
            }
        }
    }


    /**
     * This adapter binds one verse per row. highlightList rows hold the stored verse text at index
     * 0 and the style at index 1. bm_Verse holds the text of bookmarked verses.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        String[] verse;
        ArrayList<String> versenumbers;
        ArrayList<String> bm_Verse;
        ArrayList<String> allVerse;
        Context context;
        public RecyclerView listView;
        ArrayList<ArrayList<String>> highlightList;
        SparseBooleanArray mSelectedItemsbgs;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txttitle;
            RelativeLayout badapterlayout;
            ImageView bookmarkimg;

            public ViewHolder(View view) {
                super(view);
            }
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int pos) {
            final int position = pos;


            holder.badapterlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the clicked view's current layout position, not
                    // from the value captured at bind time. A recycled holder may now show a
                    // different row.
                    int pos2 = listView.getChildLayoutPosition(v);
                    try {

                        // setSelection toggles this row's entry in mSelectedItemsIds. The check
                        // below then reads the new state: if the row is now selected, the menu
                        // opens; if it was deselected, the menu closes.
                        setSelection(pos2);
                        v_adapter.notifyDataSetChanged();
                        getSelectedItemCount();
                        try {
                            // only react while the settings panel is hidden
                            if (inflatedsettingslayout.getVisibility() != View.GONE) {
                                return;
                            }
                            Log.d("SelectedItem", selectedPos + "");

                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            if (inflatedsettingslayout.getVisibility() == View.VISIBLE) {
                                inflatedsettingslayout.setVisibility(View.GONE);
                                inflatedsettingslayout.startAnimation(animHide);
                                inflatedsettingslayout.startAnimation(animHide);
                                isplays = true;
                                txt_title.setEnabled(true);
                                next_rlayout.setEnabled(true);
                                prev_rlayout.setEnabled(true);
                                btnsettings.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mSelectedItemsIds.get(pos2, false)) {


                            // The open or closed state of the action menu is taken from which
                            // shared Animation instance was last started on the notes button. The
                            // comparison is by reference, so openButtons and closeButtons must
                            // keep using these same objects.
                            if (mActionButtonNotes.getAnimation() == animationfab_close) {
                                openButtons();
                                chapter_layout_option.setVisibility(View.VISIBLE);
                                mMenuButton.setClickable(true);
                                mMenuButton.startAnimation(animationfab_open);
                                mMenuButton.setVisibility(View.VISIBLE);
                                //animation
                                final RotateAnimation rotateAnim = new RotateAnimation(0.0f, 315.0f
                                        , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                                rotateAnim.setDuration(200);
                                rotateAnim.setFillAfter(true);
                                rotateAnim.setInterpolator(new LinearInterpolator());
                                mMenuButton.startAnimation(rotateAnim);
                                if (!isAllFabsVisible) {
                                    isAllFabsVisible = true;
                                }
                                if (viewPager != null) {
                                    // While the menu is open, the pager is disabled so a
                                    // horizontal swipe does not move to another chapter and leave
                                    // the selection behind.
                                    viewPager.setEnabled(false);
                                }
                            }


                        } else {

                            if (mActionButtonNotes.getAnimation() == animationfab_open) {
                                closeButtons();
                                final RotateAnimation rotateAnim = new RotateAnimation(180.0f, 0.0f
                                        , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                                rotateAnim.setDuration(200);
                                rotateAnim.setFillAfter(true);
                                rotateAnim.setInterpolator(new LinearInterpolator());
                                mMenuButton.startAnimation(rotateAnim);

                                if (isAllFabsVisible) {
                                    isAllFabsVisible = false;
                                }

                                if (viewPager != null) {
                                    viewPager.setEnabled(true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The thresholds are asymmetric. A downward scroll of more than 10 px closes
                    // the floating buttons and leaves the menu visible but not clickable. An
                    // upward scroll of more than 5 px reshows the menu only if it is not already
                    // visible.
                    if (dy > 10) {
                        try {
                            chapter_layout_option.setVisibility(View.VISIBLE);
                            mMenuButton.setClickable(false);
                            mMenuButton.startAnimation(animationfab_open);
                            mMenuButton.setVisibility(View.VISIBLE);
                            closefloating();
                            if (viewPager != null) {
                                viewPager.setEnabled(true);
                            }

                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                    if (dy < -5) {
                        if (!(mMenuButton.getVisibility() == View.VISIBLE)) {
                            try {
                                chapter_layout_option.setVisibility(View.VISIBLE);
                                mMenuButton.setClickable(true);
                                mMenuButton.startAnimation(animationfab_open);
                                mMenuButton.setVisibility(View.VISIBLE);
                                closefloating();
                                if (viewPager != null) {
                                    viewPager.setEnabled(false);
                                }
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                    // canScrollVertically(-1) is false once the list is at its top. The menu is
                    // then always visible and clickable, and the fade-in animation runs only if
                    // the menu was GONE.
                    if (!recyclerView.canScrollVertically(-1)) {
                        //scroll to top
                        try {
                            if (mMenuButton != null) {
                                if (mMenuButton.getVisibility() == View.GONE) {
                                    chapter_layout_option.setVisibility(View.VISIBLE);
                                    mMenuButton.setClickable(true);

                                    mMenuButton.startAnimation(animationfab_open);
                                    mMenuButton.setVisibility(View.VISIBLE);
                                    closefloating();
                                    if (viewPager != null) {
                                        viewPager.setEnabled(false);
                                    }
                                } else {
                                    chapter_layout_option.setVisibility(View.VISIBLE);
                                    mMenuButton.setClickable(true);
                                    mMenuButton.setVisibility(View.VISIBLE);
                                    if (viewPager != null) {
                                        viewPager.setEnabled(false);
                                    }
                                }


                            }

                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }

                }
            });

            mActionButtonNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // All verse actions require at least one selected verse. With an empty
                        // selection they only show a toast and do nothing else.
                        if (mSelectedItemsIds.size() != 0) {
                            mOpenProgressBar();
                            menushareUsage(5, mSelectedItemsIds);
                            closeFAB();
                            // The selection is cleared before the adapter is reset, so the rebuilt
                            // pages draw no selection. setAdapter returns the pager to page 0, so
                            // the current page is saved first and restored afterward.
                            mSelectedItemsIds.clear();
                            if (viewPager != null) {
                                int cur = viewPager.getCurrentItem();
                                viewPager.setAdapter(viewpagerAdapter);
                                viewPager.setCurrentItem(cur);
                            }
                            mCloseProgressBar();
                        } else {
                            Toast.makeText(context, "Please select the verse", Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            mActionButtonImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if (mSelectedItemsIds.size() != 0) {

                            // The loop runs exactly once and reads the key at index 0.
                            // SparseBooleanArray keeps its keys in ascending order, so this is the
                            // lowest selected position. Only that one verse is used for the image,
                            // even when several are selected.
                            int verseno = 0;
                            for (int i = 0; i < 1; i++) {
                                verseno = mSelectedItemsIds.keyAt(i);
                            }

                            int verseno1;
                            // Positions are 0-based, but Select_verse and openImgShare receive the
                            // 1-based verse number, while BooknameS gets the 0-based position. For
                            // example, selecting the third row gives verseno 2 and verseno1 3.
                            verseno1 = verseno + 1;
                            String verse = Select_verse(verseno1);
                            String bookname = BooknameS(verseno);


                            openImgShare(verse,bookname,verseno1);

                        } else {
                            Toast.makeText(context, "Please select the verse", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });


            mActionButtonMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedItemsIds.size() != 0) {
                        closeButtons();
                        moreLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(context, "Please select the verse", Toast.LENGTH_SHORT).show();
                    }


                }
            });


            mActionButtonCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mSelectedItemsIds.size() != 0) {
                            mOpenProgressBar();
                            menushareUsage(1, mSelectedItemsIds);    // menushareUsage(1, mSelectedItemsIds); means select 1 to copy
                            closeFAB();
                            mSelectedItemsIds.clear();
                            if (viewPager != null) {
                                int cur = viewPager.getCurrentItem();
                                viewPager.setAdapter(viewpagerAdapter);
                                viewPager.setCurrentItem(cur);
                            }
                            mCloseProgressBar();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please select the verse", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            mActionButtonShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mSelectedItemsIds.size() != 0) {
                            mOpenProgressBar();
                            menushareUsage(3, mSelectedItemsIds);        // menushareUsage(3, mSelectedItemsIds); means select to share
                            closeFAB();
                            mSelectedItemsIds.clear();
                            if (viewPager != null) {
                                int cur = viewPager.getCurrentItem();
                                viewPager.setAdapter(viewpagerAdapter);
                                viewPager.setCurrentItem(cur);
                            }
                            mCloseProgressBar();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please select the verse", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mActionButtonBmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mSelectedItemsIds.size() != 0) {
                            mOpenProgressBar();
                            menushareUsage(4, mSelectedItemsIds);        // menushareUsage(4, mSelectedItemsIds); means select to bookmark
                            closeFAB();
                            mSelectedItemsIds.clear();
                            if (viewPager != null) {
                                int cur = viewPager.getCurrentItem();
                                viewPager.setAdapter(viewpagerAdapter);
                                viewPager.setCurrentItem(cur);
                            }
                            mCloseProgressBar();
                        } else {
                            Toast.makeText(context, "Please select the verse", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            try {
                ((LinearLayout) findViewById(R.id.Bookmarkchapter_layout)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                ImageView clr1 = findViewById(R.id.redClr);
                ImageView clr2 = findViewById(R.id.clr2);
                ImageView clr3 = findViewById(R.id.clr3);
                ImageView clr4 = findViewById(R.id.clr4);
                ImageView clr5 = findViewById(R.id.clr5);
                ImageView clr6 = findViewById(R.id.clr6);
                ImageView clr7 = findViewById(R.id.clr7);
                ImageView clr8 = findViewById(R.id.clr8);
                ImageView clr9 = findViewById(R.id.clr9);
                ImageView clr10 = findViewById(R.id.clr10);
                ImageView clr11 = findViewById(R.id.clr11);
                ImageView clr12 = findViewById(R.id.clr12);


                try {
                    if (viewPager != null) {
                        // The name bookPos holds the 1-based chapter number, that is, the page
                        // index plus 1. The delete path below uses the same value.
                        int bookPos = viewPager.getCurrentItem() + 1;
                        alread = db.getBookmarkChapterStatus(lIntBookId, bookPos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null status means this chapter is not bookmarked, so the button adds a
                // bookmark. Otherwise the button removes it. The choice is made when the row is
                // bound, not when the button is clicked.
                if (alread == null) {
                    mActiionButtonChapterBookMarkn.setText("Bookmark Chapter");

                    mActionButtonChapterBookMark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (mSelectedItemsIds.size() != 0) {
                                    mOpenProgressBar();
                                    moreLayout.setVisibility(View.GONE);
                                    bookmarkChapter();
                                    closeFAB();
                                    mSelectedItemsIds.clear();
                                    if (viewPager != null) {
                                        int cur = viewPager.getCurrentItem();
                                        viewPager.setAdapter(viewpagerAdapter);
                                        viewPager.setCurrentItem(cur);
                                    }
                                    mCloseProgressBar();

                                } else {
                                    Toast.makeText(context, "Please select the verse", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });


                } else {

                    mActionButtonChapterBookMark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (mSelectedItemsIds.size() != 0) {

                                moreLayout.setVisibility(View.GONE);
                                closeFAB();
                                if (viewPager != null) {
                                    int bookPos = viewPager.getCurrentItem() + 1;
                                    String stbkpos = String.valueOf(lIntBookId);
                                    String stchapos = String.valueOf(bookPos);
                                    // The book and chapter ids are passed as strings. The third
                                    // argument "1" is passed unchanged.
                                    db.deleteBookMarkChapter(stbkpos, stchapos, "1");
                                    Toast.makeText(getApplicationContext(), " Chapter Removed From Bookmark ", Toast.LENGTH_LONG).show();
                                }

                                try {
                                    // listBM is rebuilt from every bookmarked chapter. Each
                                    // bookmark row gives a book id at index 0 and a chapter id at
                                    // index 1. The NKJ column of every row returned for that
                                    // chapter is collected, and the list is then handed to the new
                                    // pager adapter.
                                    listBM.clear();
                                    try {
                                        ArrayList<ArrayList<String>> bmlist = db.getBookMarkChapter();
                                        for (int i = 0; i < bmlist.size(); i++) {
                                            int bmbID = Integer.parseInt(bmlist.get(i).get(0));
                                            int bkbID = Integer.parseInt((bmlist.get(i).get(1)));
                                            Cursor bm_cursor = db.getBible(bmbID, bkbID, -1);
                                            if (bm_cursor.moveToFirst()) {
                                                do {
                                                    listBM.add(bm_cursor.getString(bm_cursor.getColumnIndex("NKJ")));
                                                }

                                                while (bm_cursor.moveToNext());
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (viewPager != null) {
                                        Cursor cursor = db.getChapter(lIntBookId);
                                        ArrayList<String> spinner_color = new ArrayList<>();
                                        ArrayList<String> spinner_font = new ArrayList<>();
                                        int posi = viewPager.getCurrentItem();
                                        try {
                                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
                                            SharedPreferences.Editor ed = pref.edit();
                                            // "biblespos" is reset to -1 before the pager is
                                            // rebuilt. The new adapter is also given -1 for both
                                            // positionBible and position.
                                            ed.putInt("biblespos", -1);
                                            ed.commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        int positionBible = -1, position = -1;

                                        ArrayList<ArrayList<String>> highlightList = null;
                                        try {
                                            highlightList = db.getHighLight();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        ArrayList<String> note = null;
                                        try {
                                            note = new ArrayList<>();
                                            ArrayList<String> notedata = db.getVerseNotes();

                                            for (int i = 0; i < notedata.size(); i++) {
                                                // Each note row is "book~chapter~verse". A row that
                                                // does not split into three integers throws, and the
                                                // catch then stops processing the rest of the notes.
                                                // Note text is collected from the NKJ column in the
                                                // same way as bookmarks.
                                                String[] data = notedata.get(i).split("~");
                                                Cursor cursor2 = db.getBible(Integer.parseInt(data[0]), Integer.parseInt(data[1]), Integer.parseInt(data[2]));
                                                if (cursor2.moveToFirst()) {
                                                    do {
                                                        note.add(cursor2.getString(cursor2.getColumnIndex("NKJ")));
                                                    } while (cursor2.moveToNext());
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The page count comes from the number of rows in the
                                        // book's chapter cursor. The color and font lists are
                                        // passed in empty.
                                        viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this, cursor.getCount(), spinner_color, spinner_font, listBM, positionBible, position, 0, highlightList, note);
                                        viewPager.setAdapter(viewpagerAdapter);
                                        viewPager.setCurrentItem(posi);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (viewPager != null) {
                                    int cur = viewPager.getCurrentItem();
                                    viewPager.setAdapter(viewpagerAdapter);
                                    viewPager.setCurrentItem(cur);
                                }


                                reloadBookmarkChapter("error");

                            } else {
                                Toast.makeText(context, "Please select the verse", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }


                mActionButtonGoToAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            mOpenProgressBar();

                            int book = lIntBookId;
                            int chapter = viewPager.getCurrentItem();
                            // On API 31 and above, READ_PHONE_STATE must be granted first. If it
                            // is missing, this click only requests the permission and does not
                            // open the audio screen, so a later tap is needed. The "chapter" extra
                            // here is the 0-based page index, unlike the 1-based value used for
                            // chapter bookmarks.
                            if (Build.VERSION.SDK_INT >= 31) {

                                if (ContextCompat.checkSelfPermission(BibleDetailActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(BibleDetailActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, MusicService.REQUEST_READ_PHONE_STATE);
                                } else {
                                    Intent intent;
                                    intent = new Intent(context, AudioBibleActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("condition", true);
                                    bundle.putInt("book", book);
                                    bundle.putInt("chapter", chapter);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }

                            } else {
                                Intent intent;
                                intent = new Intent(context, AudioBibleActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("condition", true);
                                bundle.putInt("book", book);
                                bundle.putInt("chapter", chapter);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }


                            listView.setEnabled(true);
                            mspinnerverse.setEnabled(true);
                            spim.setEnabled(true);

                            txt_title.setEnabled(true);
                            next_rlayout.setEnabled(true);
                            prev_rlayout.setEnabled(true);
                            btnsettings.setEnabled(true);

                            // The static selection is replaced with a new instance instead of
                            // being cleared. Any code still holding the old instance keeps the old
                            // selection.
                            mSelectedItemsIds = new SparseBooleanArray();
                            mSelectedItemsbgs = new SparseBooleanArray();
                            v_adapter.notifyDataSetChanged();
                            if (animationvisibleCheck) {
                                animationvisibleCheck = false;
                                closeButtons();

                                if (viewPager != null) {
                                    viewPager.setEnabled(true);
                                    int cur = viewPager.getCurrentItem();
                                    viewPager.setAdapter(viewpagerAdapter);
                                    viewPager.setCurrentItem(cur);
                                }
                            }
                            mCloseProgressBar();
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                // Each swatch stores its color string in strHighlight before calling
                // menushareUsage with code 6. These strings are the keys that onBindViewHolder
                // matches when it maps colors for the dark theme.
                clr1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#FFC1C1";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#FF8C69";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#6fb2e2";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#ffbdd4";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                clr5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#EEDC82";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#c1c1ee";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#c2d0e7";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#ceb599";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#FFA54F";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                clr10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#BC8F8F";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#80f032e6";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#B3C95A";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                final Button underline = findViewById(R.id.underline);
                final Button bold = findViewById(R.id.bold);

                // Underlining the button's own label shows a preview of the style it applies.
                underline.setPaintFlags(underline.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                underline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // "U" and "B" select underline or bold in place of a background color.
                            // The binding code recognizes these two letters.
                            strHighlight = "U";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                bold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "B";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The verse number prefix comes from versenumbers and the text from allVerse. Both are
            // indexed by the same adapter position.
            String[] a = new String[versenumbers.size()];
            final String[] vnos = versenumbers.toArray(a);

            String[] b = new String[allVerse.size()];
            verse = allVerse.toArray(b);
            String verseText = verse[position];


            try {
                // Rows are recycled, so the underline flag from a previous binding is removed
                // first. It is set again below only if this verse is selected or underlined.
                holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Font_color 1 means white text on a dark background, and 0 means black text. The
            // bookmark and highlight code below branches on the same flag.
            if (MiddlewareInterface.Font_color == 1) {
                holder.txttitle.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (MiddlewareInterface.Font_color == 0) {
                holder.txttitle.setTextColor(Color.parseColor("#000000"));
            }
            try {
                // The icon is hidden by default for the same recycling reason. Bookmarks match on
                // exact verse text, not on position.
                holder.bookmarkimg.setVisibility(View.GONE);
                if (bm_Verse.contains(verseText)) {
                    holder.bookmarkimg.setVisibility(View.VISIBLE);
                    if (MiddlewareInterface.Font_color == 1) {
                        holder.bookmarkimg.setColorFilter(Color.GRAY);
                        holder.txttitle.setTextColor(Color.parseColor("#FC5CBF"));
                    } else {
                        holder.bookmarkimg.setColorFilter(R.color.error_message);
                        holder.txttitle.setTextColor(Color.parseColor("#FC5CBF"));
                    }
                } else {
                    holder.bookmarkimg.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            String htext = vnos[position] + " " + verse[position];
            Spannable notetext = new SpannableString(htext);

            try {

                ArrayList<String> l = new ArrayList<>();
                ArrayList<String> l2 = new ArrayList<>();
                for (int i = 0; i < highlightList.size(); i++) {

                    l.add(highlightList.get(i).get(0));
                    l2.add(highlightList.get(i).get(1));

                }

                for (int i = 0; i < l.size(); i++) {
                    String htext2 = l.get(i);
                    int posi = position + 1;
                    // This builds the key used to find a highlight for this row: the 1-based verse
                    // number, a space, then the verse text. Newlines and spaces are stripped from
                    // both sides before comparing. For example, stored text "3 In the beginning\n"
                    // and this row's "3 In the beginning" both reduce to "3Inthebeginning". The
                    // test is containment, not equality, so any stored text that includes this key
                    // counts as a match.
                    String s1 = (posi + " " + verseText).trim();

                    String s2 = htext2.replaceAll("\\n", "");
                    s2 = s2.trim();
                    s2 = s2.replace(" ", "");
                    s2 = s2.replace("  ", "");
                    s2 = s2.replace("   ", "");
                    s2 = s2.replace("    ", "");

                    String s3 = s1.trim();

                    s3 = s3.replace(" ", "");
                    s3 = s3.replace("  ", "");
                    s3 = s3.replace("   ", "");
                    s3 = s3.replace("    ", "");

                    if (s2.trim().contains(s3.trim())) {
                        String colr = l2.get(i);

                        // The style value is either "B" (bold) or "U" (underline), compared
                        // case-insensitively, or a color string from one of the twelve swatches.
                        // Only a color adds a background span.
                        if (colr.equalsIgnoreCase("B")) {
                            holder.txttitle.setTypeface(null, Typeface.BOLD);
                        } else if (colr.equalsIgnoreCase("U")) {
                            holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        } else {
                            h_color1 = "#c15a5a";
                            h_color2 = "#bd5636";
                            h_color3 = "#2e4049";
                            h_color4 = "#5c3333";
                            h_color5 = "#c7a806";
                            h_color6 = "#676792";
                            h_color7 = "#5f78a1";
                            h_color8 = "#74583a";
                            h_color9 = "#c77e38";
                            h_color10 = "#855555";
                            h_color11 = "#895686";
                            h_color12 = "#73813e";


                            int bckcolr = 0;
                            // In the light theme (Font_color 0), the stored swatch color is used
                            // as the background as it is. Color.parseColor throws on a malformed
                            // string, and the surrounding catch then skips the remaining
                            // highlights for this row.
                            if (MiddlewareInterface.Font_color == 0) {
                                bckcolr = Color.parseColor(colr);
                                notetext.setSpan(new ColoredUnderlineSpan(Color.WHITE), 0, htext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                            } else {
                                notetext.setSpan(new ColoredUnderlineSpan(Color.BLACK), 0, htext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // In the dark theme, each light swatch color is swapped for its
                                // darker partner from h_color1..h_color12. The cases must stay
                                // identical, case included, to the strings set by the clr1..clr12
                                // listeners. An unmatched color leaves bckcolr at 0, which is a
                                // fully transparent background.
                                switch (colr) {
                                    case "#FFC1C1":
                                        bckcolr = Color.parseColor(h_color1);
                                        break;
                                    case "#FF8C69":
                                        bckcolr = Color.parseColor(h_color2);
                                        break;
                                    case "#6fb2e2":
                                        bckcolr = Color.parseColor(h_color3);
                                        break;

                                    case "#ffbdd4":
                                        bckcolr = Color.parseColor(h_color4);
                                        break;
                                    case "#EEDC82":
                                        bckcolr = Color.parseColor(h_color5);
                                        break;
                                    case "#c1c1ee":
                                        bckcolr = Color.parseColor(h_color6);
                                        break;
                                    case "#c2d0e7":
                                        bckcolr = Color.parseColor(h_color7);
                                        break;
                                    case "#ceb599":
                                        bckcolr = Color.parseColor(h_color8);
                                        break;
                                    case "#FFA54F":
                                        bckcolr = Color.parseColor(h_color9);
                                        break;
                                    case "#BC8F8F":
                                        bckcolr = Color.parseColor(h_color10);
                                        break;
                                    case "#80f032e6":
                                        bckcolr = Color.parseColor(h_color11);
                                        break;
                                    case "#B3C95A":
                                        bckcolr = Color.parseColor(h_color12);
                                        break;
                                }
                            }
                            // The background span covers the whole row, including the verse number
                            // prefix.
                            BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(bckcolr);
                            notetext.setSpan(backgroundSpan, 0, htext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // The font size is in sp and defaults to 18 when no "fontsize" preference has been
                // saved.
                int fsize = sharedPreferences.getInt("fontsize", 18);
                holder.txttitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fsize);

                holder.txttitle.setText(notetext);


            } catch (Exception e) {
                e.printStackTrace();
            }
            // The row at selectedPos is excluded from the selected styling. Every other selected
            // row gets an orange underlined title. In the light theme it also gets a white
            // background span over the whole text.
            if (selectedPos != position) {
                if (mSelectedItemsIds.get(position)) {
                    holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    holder.txttitle.setTextColor(Color.parseColor("#f08023"));


                    if (MiddlewareInterface.Font_color == 0) {
                        BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(Color.WHITE);
                        notetext.setSpan(backgroundSpan, 0, htext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    } else {
                        // In the dark theme, highlights are read from the database again. The
                        // white background is added only when a stored highlight's text, with
                        // double spaces collapsed to one, equals the displayed text plus a
                        // trailing newline, ignoring case.
                        ArrayList<String> l = new ArrayList<>();
                        ArrayList<String> l2 = new ArrayList<>();
                        ArrayList<ArrayList<String>> highlightList = null;
                        try {
                            highlightList = db.getHighLight();
                            for (int i = 0; i < highlightList.size(); i++) {

                                l.add(highlightList.get(i).get(0));
                                l2.add(highlightList.get(i).get(1));

                            }
                            Spannable spannable = notetext;
                            String htext2 = spannable + "\n";
                            for (int i = 0; i < l.size(); i++) {
                                if (l.get(i).replace("  ", " ").equalsIgnoreCase(htext2)) {

                                    BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(Color.WHITE);
                                    notetext.setSpan(backgroundSpan, 0, htext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
            }
            if (selectedPos != position) {
                // mSelectedItemsbgs gives the row a beige background with black text. A row that
                // is also selected keeps the orange underline styling.
                if (mSelectedItemsbgs.get(position)) {
                    holder.badapterlayout.setBackgroundColor(Color.parseColor("#DED5CE"));
                    holder.txttitle.setTextColor(Color.parseColor("#000000"));
                    if (mSelectedItemsIds.get(position)) {
                        holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        holder.txttitle.setTextColor(Color.parseColor("#f08023"));
                    }
                }
            }
            try {

                // The text is set again so the view reflects the selection spans added to notetext
                // after the first setText.
                holder.txttitle.setText(notetext);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
