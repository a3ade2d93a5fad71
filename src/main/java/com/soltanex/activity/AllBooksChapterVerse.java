/*
 * Shows a three-tab picker (book, chapter, verse) in a ViewPager and returns result code 1 to the
 * caller when the user confirms. onCreate reads the book and chapter from the launching intent. It
 * counts the book's chapters and the chapter's verses through DataBaseHelper. It publishes these
 * values, together with the header TextViews, in public static fields that other classes can reach
 * without a reference to this activity. Each page change updates the header text and reloads the
 * banner ad. Font_color 1 switches the header, cancel bar and pager to black backgrounds.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.soltanex.BaseActivity;
import com.soltanex.Fragment.BookFragment;
import com.soltanex.Fragment.ChapterFragment;
import com.soltanex.Fragment.VerseFragment;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AllBooksChapterVerse extends BaseActivity {
    RelativeLayout cancelLayout, ActionbarRelativeLayout;
    /**
     * bookNo keeps the raw "book" extra and is the value passed to the database; chapNo becomes
     * 1-based once onCreate adds one to the "chap" extra.
     */
    public static int bookNo,chapNo;

    String [] strbook_name;
    AdView adviews;
    LinearLayout linearad;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    private TabLayout tabLayout;
    /**
     * Starts at -1; nothing in this class changes it.
     */
    public static int verseNo  = -1;
    public static TextView bookTV, chapTV;
    /**
     * bookCrntPos is the zero-based index into the Book string array (the "book" extra minus one);
     * chapCount is the number of rows getChapter returns for bookNo.
     */
    public static int bookCrntPos, chapCount;
    /**
     * Verse labels "1" to "n" for the current chapter, rebuilt on every onCreate.
     */
    public static ArrayList<String> listVerse;
    DataBaseHelper db;
    private Toolbar toolbar;
    private ViewPager viewPager;
    ViewPagerAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allbookschapter_layout);
        // Any failure below, such as a launch without extras making getExtras() return null, is
        // printed and skips the rest of the setup, leaving the screen partly wired.
        try
        {
            // If the helper cannot be created, db stays null and the first database call below
            // throws into the outer catch.
            try {
                db = new DataBaseHelper(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ImageView qsbackbtn=(ImageView)findViewById(R.id.qsback_btn);
            ImageView dashboard=(ImageView)findViewById(R.id.dash_board);

            cancelLayout = (RelativeLayout) findViewById(R.id.cancelLayout);
            ActionbarRelativeLayout = (RelativeLayout) findViewById(R.id.ActionbarRelativeLayout);
            if(MiddlewareInterface.Font_color== 1)
            {
                cancelLayout.setBackgroundColor(Color.BLACK);
                ActionbarRelativeLayout.setBackgroundColor(Color.BLACK);

            }

            TextView selectTV = (TextView) findViewById(R.id.selectTV);
            TextView cancelTV = (TextView) findViewById(R.id.cancelTV);
            TextView cancelBtn = (TextView)findViewById(R.id.cancelBtn);
            bookTV = (TextView) findViewById(R.id.level_tv);
            chapTV = (TextView) findViewById(R.id.chapTV11);
            // Confirm: result code 1 with an empty intent, the same as back press and
            // gotoDetailpage.
            selectTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent returnIntent = new Intent();
                    setResult(1,returnIntent);
                    finish();
                }
            });

            // Cancel sets no result, so the caller gets the default canceled result rather than 1.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        finish();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            bookNo = getIntent().getExtras().getInt("book", -1);
            bookCrntPos = getIntent().getExtras().getInt("book", -1);
            chapNo = getIntent().getExtras().getInt("chap", -1);
            // flag is the tab to open first, and pagerLastPosition is only stored for later use.
            int flag = getIntent().getExtras().getInt("flag", -1);
            int mposition = getIntent().getExtras().getInt("pagerLastPosition", -1);

            // Writes the caller's pager position into the default shared preferences; commit()
            // writes synchronously, so the value is on disk before the screen continues.
            try {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AllBooksChapterVerse.this);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("pagerLastPosition", mposition);
                editor.commit();
            }catch (Exception e){
                e.printStackTrace();
            }

            // The "chap" extra is zero-based and the "book" extra one-based; for example book 1,
            // chap 0 gives chapNo 1 and bookCrntPos 0, the first name in the Book array.
            chapNo = chapNo+1;
            bookCrntPos =bookCrntPos-1;
            strbook_name = getResources().getStringArray(R.array.Book);
            String bookName = strbook_name[bookCrntPos];
            bookTV.setText(""+bookName+" "+chapNo);
            chapTV.setText("Chapter "+chapNo);
            chapTV.setVisibility(View.GONE);
            Cursor chapters = db.getChapter(bookNo);
            chapCount = chapters.getCount();
            chapters.close();

            // The verse count is the row count of getBible for this book and chapter; for example
            // a 5-row cursor yields the labels "1" to "5".
            Cursor cur = db.getBible(bookNo, chapNo,-1);
            listVerse = new ArrayList<String>();
            for (int i = 1; i <= cur.getCount(); i++)
            {
                listVerse.add(""+i);
            }
            cur.close();

            qsbackbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            if(MiddlewareInterface.Font_color== 1)
            {
                viewPager.setBackgroundColor(Color.BLACK);
            }
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            // The page listener is added only after this call, so the starting tab does not run
            // onPageSelected and the header keeps the book-and-chapter text set above.
            viewPager.setCurrentItem(flag);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {


                    try
                    {
                        // Tab positions follow the order in setupViewPager: 0 BOOK hides the
                        // header, 1 CHAPTER shows the book name, 2 VERSE shows the book name and
                        // chapter.
                        if(position ==0)
                        {
                            bookTV.setVisibility(View.GONE);
                        }else if(position ==1)
                        {
                            bookTV.setVisibility(View.VISIBLE);
                            bookTV.setText(""+strbook_name[bookCrntPos]);
                        }else if(position ==2)
                        {
                            bookTV.setVisibility(View.VISIBLE);
                            bookTV.setText(""+strbook_name[bookCrntPos]+" "+chapNo);
                        }
                        // Each tab change requests a fresh banner through RefreshAds.
                        RefreshAds();

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            linearad  = (LinearLayout) findViewById(R.id.linear_ad);
            // Shrinks the ad container to 2 pixels high before an ad is placed in it.
            RelativeLayout.LayoutParams paramss  = (RelativeLayout.LayoutParams) linearad.getLayoutParams();
            paramss.height = 2;
            linearad.setLayoutParams(paramss);



            try {

                // Provider "1" shows a Google banner and keeps its AdView for RefreshAds; any
                // other value shows the Facebook banner, and adviews stays null.
                if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
                {
                    MiddlewareInterface.showGoogleAd(this, linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                    adviews = MiddlewareInterface.adView;
                }
                else
                    MiddlewareInterface.showFbAd(this, linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);


            } catch (Exception e) {
                e.printStackTrace();
            }


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try {
            Intent returnIntent = new Intent();
            // The result is set before super.onBackPressed() so that it is in place when the
            // activity finishes.
            setResult(1,returnIntent);
            super.onBackPressed();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public ViewPager getViewpager()
    {
        return viewPager;
    }

    public ViewPagerAdapter getAdapter()
    {
        return adapter;
    }
    private void setupViewPager(ViewPager viewPager) {
        try {
            // Insertion order fixes the tab positions that onPageSelected relies on.
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFragment(new BookFragment(), "BOOK");
            adapter.addFragment(new ChapterFragment(), "CHAPTER");
            adapter.addFragment(new VerseFragment(), "VERSE");
            viewPager.setAdapter(adapter);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * FragmentPagerAdapter over a fixed list whose index is the tab position; fragments must be
     * added before the adapter is set on the pager.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists: entry i of each holds the fragment and the tab title for position i.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * Ends the picker with result code 1, the same as confirm and back press.
     */
    public void gotoDetailpage() {

        try {
            Intent returnIntent = new Intent();
            setResult(1,returnIntent);
            finish();

        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void RefreshAds() {
        try {
            // Reloads only when ads are on and bannerType is not "1"; if adviews is null (Facebook
            // path), the empty catch swallows the error and nothing reloads.
            if(!MiddlewareInterface.bAdFree)
            {
                if(!MiddlewareInterface.bannerType.equalsIgnoreCase("1")){

                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest adRequest = builder.build();
                    adviews.loadAd(adRequest);

                }

            }
        } catch (Exception e) {

        }
    }
}
