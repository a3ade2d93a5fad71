/*
 * Shows the stored daily-verse history as a selectable list and lets the user open, delete or
 * share the selected entries through a set of floating action buttons. onCreate loads rows from
 * DataBaseHelper.getDailyVerseHistroy into three parallel lists (date, verse text, reference), and
 * the adapter, go-to-verse, share and delete all index these lists by list position. Tapping rows
 * toggles selection in the adapter, and the selection count decides whether the action buttons
 * expand, collapse or hide share; isAllFabsVisible tracks the expanded state and
 * animationvisibleCheck tells onBackPressed that a selection exists. Go-to-verse parses a selected
 * row's reference string into book index, chapter and verse and starts BibleDetailActivity; delete
 * asks for confirmation, removes rows in the database and reloads the list. The button views and
 * animations are static fields so the static closeFAB can reach them, which ties them to the most
 * recently created instance.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.VerseHistoryApdater;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;

public class VerseHistoryActivity extends BaseActivity {


    ListView lv;
    /**
     * Book number (1-based), chapter and verse of the highest selected entry, written by
     * menushareUsage and read by Others_share; being static, they are shared by every instance of
     * this activity.
     */
    static int bookno, chap, verse;

    AdView adviews;
    VerseHistoryApdater adapter;
    RelativeLayout actionBar;
    LinearLayout linearad;
    /**
     * Static so the static closeFAB can reach them; each onCreate overwrites them with the views
     * of the newest instance.
     */
    public static RelativeLayout gotoVerseLayout, deleteLayout, shareLayout;
    public static FloatingActionButton fabGotoVerse, fabShare, fabDelete, expandedFAB;
    public static TextView gotoVerseTV, deleteTV, shareTV;
    /**
     * Parallel lists filled from the same database rows: index i of each belongs to list position
     * i, so all three must be rebuilt together, as onCreate and setAdapter do.
     */
    ArrayList<String> verseList, bookNameList, dateList;
    private DataBaseHelper db;
    /**
     * Loaded once in onCreate; onItemClick compares fabDelete.getAnimation() with
     * animationfab_close by identity, so these exact objects must be the ones started by openFAB,
     * closeFAB and closefloating.
     */
    public static Animation animationfab_open, animationfab_close;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_of_verse);
        // Everything after setContentView sits in one try: an exception here is only logged, and
        // every listener not yet attached stays unattached while the screen still shows.
        try {

        lv = (ListView) findViewById(R.id.verseListview);
        ImageView back = (ImageView) findViewById(R.id.imgviewback);
            ImageView mainpage = (ImageView) findViewById(R.id.mainpage);
        linearad = (LinearLayout) findViewById(R.id.linear_ad);

        gotoVerseLayout = (RelativeLayout) findViewById(R.id.chapter_layout);
        deleteLayout = (RelativeLayout) findViewById(R.id.notes_layout);
        shareLayout = (RelativeLayout) findViewById(R.id.bmark_layout);

        fabGotoVerse = (FloatingActionButton) findViewById(R.id.gotoverseFAB);
        gotoVerseTV =(TextView)findViewById(R.id.gotoverseTV);

        fabDelete = (FloatingActionButton) findViewById(R.id.deleteFAB);
        deleteTV =(TextView)findViewById(R.id.deleteTV);

        fabShare = (FloatingActionButton) findViewById(R.id.shareFAB);
        shareTV =(TextView)findViewById(R.id.shareTV);

        TextView notesTitle = (TextView) findViewById(R.id.txtnotes);
        notesTitle.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        notesTitle.setText("Mstari wa Siku");


            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);



            expandedFAB = (FloatingActionButton) findViewById(R.id.expandedFAB);
            expandedFAB.setImageResource(R.drawable.add_plus_btn);

        verseList=new ArrayList<String>();
        bookNameList=new ArrayList<String>();
        dateList=new ArrayList<String>();
        db = new DataBaseHelper(this);
        actionBar=(RelativeLayout)findViewById(R.id.actionBar);

            // This listener and the one on mainpage are replaced further down by listeners that
            // call finish(), because a View keeps only its latest OnClickListener.
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            mainpage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // Font_color picks the theme: 0 sets a dark title on the light default, 1 turns the
            // action bar black and gives the title a contrasting color; other values leave the
            // layout defaults.
            if (MiddlewareInterface.Font_color == 0) {
                notesTitle.setTextColor(Color.parseColor("#000000"));
            }

            if (MiddlewareInterface.Font_color == 1) {

                actionBar.setBackgroundColor(Color.BLACK);
                notesTitle.setTextColor(Color.parseColor("#007eff"));

            }

        findViewById(R.id.view);



        // Each inner list is one history row read by index: 0 is the date, 1 the verse text, 2 the
        // reference string that gotoVerse and menushareUsage later parse; a row with fewer than
        // three entries throws here and skips the rest of setup.
        ArrayList<ArrayList<String>> dailyVerseHistroy = db.getDailyVerseHistroy();

            for(int i=0;i<dailyVerseHistroy.size();i++){
                dateList.add(dailyVerseHistroy.get(i).get(0));
                verseList.add(dailyVerseHistroy.get(i).get(1));
                bookNameList.add(dailyVerseHistroy.get(i).get(2));
            }
            // The adapter gets the same list objects this activity indexes, so positions from its
            // selection map straight onto verseList, bookNameList and dateList.
            adapter = new VerseHistoryApdater(this, verseList,bookNameList,dateList);
            lv.setAdapter(adapter);

        // The list background follows Font_color the same way onResume re-applies it.
        if(MiddlewareInterface.Font_color==0){
            lv.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else if(MiddlewareInterface.Font_color==1) {

            lv.setBackgroundColor(Color.parseColor("#000000"));
            notesTitle.setTextColor(Color.parseColor("#007eff"));

        }

        // Ad loading has its own try so a failure is logged without stopping the listeners below.
        // serviceProvider "1" selects the Google banner, any other value the showFbAd path; a null
        // serviceProvider throws and is caught here.
        try {
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                MiddlewareInterface.showGoogleAd(VerseHistoryActivity.this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
            } else {
                MiddlewareInterface.showFbAd(VerseHistoryActivity.this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaced by the gotoVerseLayout listener set near the end of this method, which does not
        // make the visibility check made here.
        gotoVerseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The selection lives in the adapter; getSelectedIds is keyed by list
                    // position, and an empty map means nothing to act on.
                    SparseBooleanArray checked = adapter.getSelectedIds();
                    if(checked.size()!=0) {
                        if(gotoVerseLayout.getVisibility()==View.VISIBLE) {
                            gotoVerse();
                            closeFAB();
                        }
                    } else {
                        Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        });

            // Toggles the action buttons. Opening rotates the main button from 0 to 315 degrees
            // with fillAfter so it stays turned; closing rotates from 180 back to 0. The rotate
            // animation started last replaces animationfab_open on expandedFAB.
            expandedFAB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // toggle the action FABs and rotate the main button
                    if (!isAllFabsVisible) {
                        openFAB();

                        expandedFAB.setVisibility(View.VISIBLE);
                        expandedFAB.setClickable(true);

                        expandedFAB.startAnimation(animationfab_open);
                        expandedFAB.setVisibility(View.VISIBLE);

                        RotateAnimation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(200);
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new LinearInterpolator());
                        expandedFAB.startAnimation(rotate);
                        isAllFabsVisible = true;

                    } else {
                        closefloating();

                        RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(200);
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new LinearInterpolator());
                        expandedFAB.startAnimation(rotate);
                        isAllFabsVisible = false;
                    }
                }
            });

            // Go-to-verse, delete and share each answer three views (the row layout, the button
            // and its label) with the same handler body, so a change to one usually needs the same
            // change to the other two.
            fabGotoVerse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        SparseBooleanArray checked = adapter.getSelectedIds();
                        if(checked.size()!=0) {
                            gotoVerse();
                            closeFAB();

                        } else {
                            Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){e.printStackTrace();}
                }
            });

            gotoVerseTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{
                        SparseBooleanArray checked = adapter.getSelectedIds();
                        if(checked.size()!=0) {
                            gotoVerse();
                            closeFAB();

                        } else {
                            Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){e.printStackTrace();}
                }
            });


            //Delete
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{

                        SparseBooleanArray checked = adapter.getSelectedIds();
                        if(checked.size()!=0) {
                            // Deleteverse only opens the confirmation dialog, so closeFAB runs
                            // before the user answers it.
                            Deleteverse();
                            closeFAB();

                        } else {
                            Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception e){e.printStackTrace();}
                }
            });
            fabDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        SparseBooleanArray checked = adapter.getSelectedIds();
                        if(checked.size()!=0) {
                            Deleteverse();
                            closeFAB();
                        } else {
                            Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){e.printStackTrace();}
                }
            });
            deleteTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        SparseBooleanArray checked = adapter.getSelectedIds();
                        if(checked.size()!=0) {
                            Deleteverse();
                            closeFAB();

                        } else {
                            Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){e.printStackTrace();}
                }
            });


            //Share
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{

                        SparseBooleanArray checked = adapter.getSelectedIds();
                        if(checked.size()!=0) {
                            // SparseBooleanArray keeps keys in ascending order, so keyAt(0) is the
                            // lowest selected position; share handles one entry, which is why
                            // onItemClick hides the share controls when more than one row is
                            // selected.
                            int position=checked.keyAt(0);
                            String verseosp=verseList.get(position);
                            String bookNameosp=bookNameList.get(position);
                            openImgShare(verseosp,bookNameosp,position);

                        } else {
                            Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception e){e.printStackTrace();}
                }
            });
            fabShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        SparseBooleanArray checked = adapter.getSelectedIds();
                        if(checked.size()!=0) {
                            int position=checked.keyAt(0);
                            String verseosp=verseList.get(position);
                            String bookNameosp=bookNameList.get(position);
                            openImgShare(verseosp,bookNameosp,position);
                        } else {
                            Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){e.printStackTrace();}
                }
            });
            shareTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{

                        SparseBooleanArray checked = adapter.getSelectedIds();
                        if(checked.size()!=0) {
                            int position=checked.keyAt(0);
                            String verseosp=verseList.get(position);
                            String bookNameosp=bookNameList.get(position);
                            openImgShare(verseosp,bookNameosp,position);

                        } else {
                            Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception e){e.printStackTrace();}
                }
            });


        // Replaces the earlier back listener: the back icon now finishes directly, bypassing the
        // selection clearing and interstitial logic in onBackPressed.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
            mainpage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // This is the gotoVerseLayout listener that stays in effect; it requires a non-empty
            // selection but not the layout's visibility.
            gotoVerseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        SparseBooleanArray checked = adapter.getSelectedIds();
                        if(checked.size()!=0) {
                            gotoVerse();
                            closeFAB();
                        } else {
                            Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){e.printStackTrace();}
                }
            });

            // Hides the main button once the list is scrolled past its eleventh item and brings it
            // back when the list reaches the top again.
            lv.setOnScrollListener(new AbsListView.OnScrollListener() {

                private int lastFirstVisibleItem = 0;
                @Override
                public void onScroll(final AbsListView view, final int firstVisibleItem,
                                     final int visibleItemCount, final int totalItemCount) {

                    // Past item 10 the main button and all action buttons go away and
                    // isAllFabsVisible is reset, so that when the button reappears its first tap
                    // opens the buttons. Failures in this listener are rethrown as
                    // RuntimeException instead of being logged.
                    if (firstVisibleItem > 10 && expandedFAB.getVisibility() == View.VISIBLE) {

                        try{
                        if (expandedFAB != null) {

                            expandedFAB.setVisibility(View.GONE);
                            expandedFAB.setClickable(false);

                            expandedFAB.startAnimation(animationfab_open);
                            expandedFAB.setVisibility(View.GONE);

                           closeFAB();
                           isAllFabsVisible = false;

                        }
                        }catch(Exception e){ throw new RuntimeException(e); }
                    }

                    if (firstVisibleItem < -5 && expandedFAB.getVisibility() != View.VISIBLE) {

                        try{
                            if (expandedFAB != null) {

                                expandedFAB.setVisibility(View.VISIBLE);
                                expandedFAB.setClickable(true);

                                expandedFAB.startAnimation(animationfab_open);
                                expandedFAB.setVisibility(View.VISIBLE);

                                closefloating();

                            }
                        }catch(Exception e){ throw new RuntimeException(e); }

                    }
                    // canScrollVertically(-1) is false at the top of the list, including when the
                    // list is too short to scroll; the main button is shown then, and if it had
                    // been GONE the action buttons are collapsed as well.
                    if (!lv.canScrollVertically(-1)) {

                        try{


                        if (expandedFAB != null) {
                            if (expandedFAB.getVisibility() == View.GONE) {

                                expandedFAB.setVisibility(View.VISIBLE);
                                expandedFAB.setClickable(true);

                                expandedFAB.setVisibility(View.VISIBLE);

                                closefloating();

                            } else {

                                expandedFAB.setVisibility(View.VISIBLE);
                                expandedFAB.setClickable(true);

                                expandedFAB.setVisibility(View.VISIBLE);

                            }}}catch(Exception e){ throw new RuntimeException(e); }

                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }
            });

            // Toggles the tapped row's selection through the adapter, then brings the buttons in
            // line with the new selection count.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try{

                        // The relayout that notifyDataSetChanged requests runs after this handler
                        // returns, so the redrawn rows already reflect the toggle made next.
                        adapter.notifyDataSetChanged();
                        adapter.toggleSelection(i,1);
                        // animationvisibleCheck records that a selection exists so the first back
                        // press clears it instead of leaving the screen.
                        animationvisibleCheck = adapter.getSelectedIds().size() >= 1;
                        boolean hasSeveralCheckedItems = adapter.getSelectedIds().size() > 1;

                        SparseBooleanArray checked = adapter.getSelectedIds();

                        // With two or more rows selected the share controls are hidden, because
                        // the share handlers use only the lowest selected position.
                        if (hasSeveralCheckedItems) {
                            fabShare.setVisibility(View.GONE);
                            shareTV.setVisibility(View.GONE);
                            fabShare.startAnimation(animationfab_close);
                            shareTV.startAnimation(animationfab_close);
                            fabShare.setClickable(false);
                            shareTV.setClickable(false);
                        }
                        else{
                            fabShare.setVisibility(View.VISIBLE);
                            shareTV.setVisibility(View.VISIBLE);
                            fabShare.startAnimation(animationfab_open);
                            shareTV.startAnimation(animationfab_open);
                            fabShare.setClickable(true);
                            shareTV.setClickable(true);
                        }

                        // The action buttons open only when the animation attached to fabDelete is
                        // animationfab_close, the one closeFAB and closefloating start; a second
                        // selected row therefore finds the open animation there and leaves the
                        // already open buttons alone.
                        if(checked.size() >= 1){
                            if(fabDelete.getAnimation()==animationfab_close){
                                openFAB();

                                expandedFAB.setVisibility(View.VISIBLE);
                                expandedFAB.setClickable(true);

                                expandedFAB.startAnimation(animationfab_open);
                                expandedFAB.setVisibility(View.VISIBLE);

                                RotateAnimation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF,
                                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());
                                expandedFAB.startAnimation(rotate);
                                isAllFabsVisible = true;
                            }
                        }
                        else if(checked.size()==0) {
                            if (fabDelete.getAnimation()!=animationfab_close) {
                                closefloating();

                                RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
                                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());
                                expandedFAB.startAnimation(rotate);
                                isAllFabsVisible = false;
                            }
                        }
                        else
                        {
                            if (fabGotoVerse.getVisibility() == View.VISIBLE) {
                                fabGotoVerse.setVisibility(View.GONE);
                                gotoVerseTV.setVisibility(View.GONE);
                                gotoVerseLayout.setVisibility(View.INVISIBLE);
                                deleteLayout.setVisibility(View.INVISIBLE);
                                shareLayout.setVisibility(View.INVISIBLE);
                                fabGotoVerse.setClickable(false);
                                gotoVerseTV.setClickable(false);

                                fabGotoVerse.setVisibility(View.GONE);
                                gotoVerseTV.setVisibility(View.GONE);
                                expandedFAB.setVisibility(View.GONE);
                                gotoVerseLayout.setVisibility(View.INVISIBLE);
                                deleteLayout.setVisibility(View.GONE);
                                shareLayout.setVisibility(View.GONE);
                                fabDelete.setVisibility(View.GONE);
                                deleteTV.setVisibility(View.GONE);
                                fabShare.setVisibility(View.GONE);
                                shareTV.setVisibility(View.GONE);
                                fabGotoVerse.setClickable(false);
                                gotoVerseTV.setClickable(false);
                                expandedFAB.setClickable(false);
                            }
                        }

                    }catch (Exception e){e.printStackTrace();}
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        }

    /**
     * Starts ImageOptionActivity with the verse text, the reference with "#" replaced by spaces,
     * and the list position under the "verse" key. Request code 1 does not matter to
     * onActivityResult, which reacts only to result code 111.
     */
    public void openImgShare(String verseText,String bookName,int position)
    {
        try{
            String bookV = bookName.replace("#", " ");
            Intent intent = new Intent(getBaseContext(), ImageOptionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("text", verseText);
            bundle.putString("bookV", bookV);
            bundle.putInt("verse", position);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.zoom_in, 0);
        }catch(Exception e){e.printStackTrace();}
    }

    /**
     * Re-reads the history after a delete. New list objects are assigned to the fields, and the
     * share and delete handlers read those fields at click time, so they index the new lists; a
     * new adapter is built over them and animationvisibleCheck is cleared.
     */
    private void setAdapter()
    {
        try{


        ArrayList<ArrayList<String>> dailyVerseHistroy = db.getDailyVerseHistroy();
        verseList = new ArrayList<String>();
        bookNameList = new ArrayList<String>();
        dateList = new ArrayList<String>();
            for(int i=0;i<dailyVerseHistroy.size();i++){
                dateList.add(dailyVerseHistroy.get(i).get(0));
                verseList.add(dailyVerseHistroy.get(i).get(1));
                bookNameList.add(dailyVerseHistroy.get(i).get(2));
            }
        adapter = new VerseHistoryApdater(this, verseList,bookNameList,dateList);
        lv.setAdapter(adapter);
        animationvisibleCheck = false;

        }catch(Exception e){e.printStackTrace();}
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
        super.onActivityResult(requestCode, resultCode, data);
        // Any child started from here that returns result code 111 closes this screen too,
        // whatever the request code.
        if (resultCode == 111) {
            finish();
        }
    }catch(Exception e){e.printStackTrace();}
    }

    /**
     * isAllFabsVisible is the state the main button toggles between; animationvisibleCheck is true
     * while at least one row is selected and is read by onBackPressed.
     */
    Boolean isAllFabsVisible = false, animationvisibleCheck = false;
    int current_Pos = -1;

    /**
     * Makes the three rows and their six controls visible, plays the open animation on each
     * control and makes them clickable; called when the main button opens or the first row gets
     * selected.
     */
    private void openFAB() {
        try{

        gotoVerseLayout.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);

        fabGotoVerse.setVisibility(View.VISIBLE);
        gotoVerseTV.setVisibility(View.VISIBLE);
        fabDelete.setVisibility(View.VISIBLE);
        deleteTV.setVisibility(View.VISIBLE);
        fabShare.setVisibility(View.VISIBLE);
        shareTV.setVisibility(View.VISIBLE);

        fabGotoVerse.startAnimation(animationfab_open);
        gotoVerseTV.startAnimation(animationfab_open);
        fabDelete.startAnimation(animationfab_open);
        deleteTV.startAnimation(animationfab_open);
        fabShare.startAnimation(animationfab_open);
        shareTV.startAnimation(animationfab_open);

        fabGotoVerse.setClickable(true);
        gotoVerseTV.setClickable(true);
        fabDelete.setClickable(true);
        deleteTV.setClickable(true);
        fabShare.setClickable(true);
        shareTV.setClickable(true);

    }catch(Exception e){e.printStackTrace();}
    }

    /**
     * Collapses the action rows: layouts become INVISIBLE, buttons and labels GONE and not
     * clickable, each playing the close animation. Being static it works on the static view
     * fields, and it runs from onResume, onBackPressed, the scroll listener and after each
     * go-to-verse or delete.
     */
    public static void closeFAB(){
        try{
        gotoVerseLayout.setVisibility(View.INVISIBLE);
        deleteLayout.setVisibility(View.INVISIBLE);
        shareLayout.setVisibility(View.INVISIBLE);
        fabGotoVerse.setVisibility(View.GONE);
        gotoVerseTV.setVisibility(View.GONE);
        fabDelete.setVisibility(View.GONE);
        deleteTV.setVisibility(View.GONE);
        fabShare.setVisibility(View.GONE);
        shareTV.setVisibility(View.GONE);

        fabGotoVerse.startAnimation(animationfab_close);
        gotoVerseTV.startAnimation(animationfab_close);
        fabDelete.startAnimation(animationfab_close);
        deleteTV.startAnimation(animationfab_close);
        fabShare.startAnimation(animationfab_close);
        shareTV.startAnimation(animationfab_close);

        fabGotoVerse.setClickable(false);
        gotoVerseTV.setClickable(false);
        fabDelete.setClickable(false);
        deleteTV.setClickable(false);
        fabShare.setClickable(false);
        shareTV.setClickable(false);
    }catch(Exception e){e.printStackTrace();}
    }
     /**
      * Ends in the same state as closeFAB but starts the close animations before changing
      * visibility; used where the main button collapses the rows.
      */
     private void closefloating(){
         try{
         fabGotoVerse.startAnimation(animationfab_close);
         gotoVerseTV.startAnimation(animationfab_close);
         fabDelete.startAnimation(animationfab_close);
         deleteTV.startAnimation(animationfab_close);
         fabShare.startAnimation(animationfab_close);
         shareTV.startAnimation(animationfab_close);

         gotoVerseLayout.setVisibility(View.INVISIBLE);
         deleteLayout.setVisibility(View.INVISIBLE);
         shareLayout.setVisibility(View.INVISIBLE);
         fabGotoVerse.setVisibility(View.GONE);
         gotoVerseTV.setVisibility(View.GONE);
         fabDelete.setVisibility(View.GONE);
         deleteTV.setVisibility(View.GONE);
         fabShare.setVisibility(View.GONE);
         shareTV.setVisibility(View.GONE);
         fabGotoVerse.setClickable(false);
         gotoVerseTV.setClickable(false);
         fabDelete.setClickable(false);
         deleteTV.setClickable(false);
         fabShare.setClickable(false);
         shareTV.setClickable(false);
     }catch(Exception e){e.printStackTrace();}
     }
    /**
     * Same steps as openFAB.
     */
    private void OpenFAB() {
        try{

            gotoVerseLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);

            fabGotoVerse.setVisibility(View.VISIBLE);
            gotoVerseTV.setVisibility(View.VISIBLE);
            fabDelete.setVisibility(View.VISIBLE);
            deleteTV.setVisibility(View.VISIBLE);
            fabShare.setVisibility(View.VISIBLE);
            shareTV.setVisibility(View.VISIBLE);

            fabGotoVerse.startAnimation(animationfab_open);
            gotoVerseTV.startAnimation(animationfab_open);
            fabDelete.startAnimation(animationfab_open);
            deleteTV.startAnimation(animationfab_open);
            fabShare.startAnimation(animationfab_open);
            shareTV.startAnimation(animationfab_open);

            fabGotoVerse.setClickable(true);
            gotoVerseTV.setClickable(true);
            fabDelete.setClickable(true);
            deleteTV.setClickable(true);
            fabShare.setClickable(true);
            shareTV.setClickable(true);

        }catch(Exception e){e.printStackTrace();}
    }

    /**
     * Same steps, in the same order, as closefloating.
     */
    private void CloseFAB(){
        try{
            fabGotoVerse.startAnimation(animationfab_close);
            gotoVerseTV.startAnimation(animationfab_close);
            fabDelete.startAnimation(animationfab_close);
            deleteTV.startAnimation(animationfab_close);
            fabShare.startAnimation(animationfab_close);
            shareTV.startAnimation(animationfab_close);

            gotoVerseLayout.setVisibility(View.INVISIBLE);
            deleteLayout.setVisibility(View.INVISIBLE);
            shareLayout.setVisibility(View.INVISIBLE);
            fabGotoVerse.setVisibility(View.GONE);
            gotoVerseTV.setVisibility(View.GONE);
            fabDelete.setVisibility(View.GONE);
            deleteTV.setVisibility(View.GONE);
            fabShare.setVisibility(View.GONE);
            shareTV.setVisibility(View.GONE);

            fabGotoVerse.setClickable(false);
            gotoVerseTV.setClickable(false);
            fabDelete.setClickable(false);
            deleteTV.setClickable(false);
            fabShare.setClickable(false);
            shareTV.setClickable(false);
        }catch(Exception e){e.printStackTrace();}
    }




    //-----------Function for go to verse button
    private void gotoVerse(){
        // Opens the Bible text at the reference of a selected history row. With several rows
        // selected, the last true entry in the loop below wins, which is the highest selected
        // position.
        try{
            String arr[] = getResources().getStringArray(R.array.BookVerseHistory);
        SparseBooleanArray checked = adapter.getSelectedIds();
        int bindx = 0;
        int[] selectedverse= null;
        String selectedKeys="";

        // Selected keys are joined in descending order with "~" and sorted back up by listsorting:
        // keys 2 and 5 give "5~2~", then [2, 5], so selectedverse[i] lines up with index i of
        // checked.
        for(int i=checked.size()-1;i>=0;i--){
            int key=checked.keyAt(i);

            selectedKeys += key+"~";
        }
        if(!selectedKeys.equalsIgnoreCase("")) {
            selectedverse = listsorting(selectedKeys);
        }
        String BN = "";
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                int position = 0;
                if(selectedverse!=null){
                    position=selectedverse[i];}
                BN = bookNameList.get(position);

            }
        }

        // The reference is split at ":" into book part and verse; without a ":", book stays null,
        // bookVerse stays empty and reading bookVerse[0] below throws, ending the method in the
        // catch.
        String str[] = BN.split(":");
        String book=null;
        String verse=null;
        if(str.length>1){
            book =str[0];
            verse=str[1];
        }

        String bookVerse[] = new String[0];
        if(book!=null){
            bookVerse=book.split("#");
        }
        String bname="";
        String chap="";
        int verseNo=0;
        // The book part is "#"-separated with the chapter last: "A#4" gives name "A" and chapter
        // "4", "A#B#4" gives "A B", "A#B#C#4" gives "A BC". A part with no "#" has no index 1 and
        // throws.
        if(bookVerse.length>3)
        {
            bname=bookVerse[0]+" "+bookVerse[1]+bookVerse[2];
            chap=bookVerse[3];
        }else
        if(bookVerse.length>2)
        {
            bname=bookVerse[0]+" "+bookVerse[1];
            chap=bookVerse[2];
        }else{
            bname=bookVerse[0];
            chap=bookVerse[1];
        }


            // Spaces are stripped from both sides before the case-insensitive compare, so "A B"
            // matches an array entry "AB"; the last matching index wins, and with no match bindx
            // stays 0, which leads to book 1.
            String book_n = bname.trim();
        for (int i = 0; i < arr.length; i++)
        {
            String b1 = arr[i].replace(" ", "");
            book_n = book_n.replace(" ", "");
            if (book_n.equalsIgnoreCase(b1))
            {
                bindx = i;
            }

        }

        // bid is the 1-based book number, sent as the string extra "Bindex".
        int bid = bindx + 1;

            String ver= "";
        if(verse!=null){
             ver = verse.trim();
        }else{
            ver=null;
        }


        // A chapter or verse that is not a number, or a null verse, throws NumberFormatException
        // here and nothing is started. The child is started with request code 111, though
        // onActivityResult looks only at the result code.
        int chapter = Integer.parseInt(chap);
        verseNo=Integer.parseInt(ver);
        Intent intent;
        intent = new Intent(this, BibleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Bindex", "" + bid);
        bundle.putInt("Bspos", chapter);
        bundle.putInt("flag_verse", verseNo);
           bundle.putBoolean("verseofday_check",true);
        intent.putExtras(bundle);
        startActivityForResult(intent,111);

    }catch (Exception ex) {ex.printStackTrace();}
    }

    /**
     * Builds the multi-verse share text. It repeats gotoVerse's parsing to set the static bookno,
     * chap and verse from the highest selected position, then joins every selected row as verse
     * text plus bold reference and records their 1-based positions.
     */
    public void menushareUsage() {
        try{
            SparseBooleanArray checked = adapter.getSelectedIds();
            if(checked.size()!=0) {
                String arr[] = getResources().getStringArray(R.array.BookVerseHistory);
                String verseslist = "";
                String versesPosition = "";
                int[] selectedverse= null;
                String selectedKeys="";

                for(int i=checked.size()-1;i>=0;i--){
                    int key=checked.keyAt(i);

                    selectedKeys += key+"~";
                }
                if(!selectedKeys.equalsIgnoreCase("")) {
                    selectedverse = listsorting(selectedKeys);
                }


                String BN = "";
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        int position = 0;
                        if(selectedverse!=null){
                            position=selectedverse[i];}
                        BN = bookNameList.get(position);

                    }
                }

                String str[] = BN.split(":");
                String book=null;
                String verse=null;
                if(str.length>1){
                    book =str[0];
                    verse=str[1];
                }

                String bookVerse[] = new String[0];
                if(book!=null){
                    bookVerse=book.split("#");
                }
                String bname="";
                String chap="";
                if(bookVerse.length>3)
                {
                    bname=bookVerse[0]+" "+bookVerse[1]+bookVerse[2];
                    chap=bookVerse[3];
                }else
                if(bookVerse.length>2)
                {
                    bname=bookVerse[0]+" "+bookVerse[1];
                    chap=bookVerse[2];
                }else{
                    bname=bookVerse[0];
                    chap=bookVerse[1];
                }


                    String book_n = bname.trim();
                int bindx = 0;
                for (int i = 0; i < arr.length; i++)
                {
                    String b1 = arr[i].replace(" ", "");
                    book_n = book_n.replace(" ", "");
                    if (book_n.equalsIgnoreCase(b1))
                    {
                        bindx = i;
                    }

                }

                 bookno =bindx+1;


                    String ver= "";
                if(verse!=null){
                     ver = verse.trim();
                }else{
                    ver=null;
                }

                VerseHistoryActivity.chap = Integer.parseInt(chap);
                VerseHistoryActivity.verse = Integer.parseInt(ver);

                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        int position = 0;
                        if(selectedverse!=null){
                            position=selectedverse[i];
                        }
                        // Each entry adds "text<br><b>reference</b><br><br>"; selected positions 0
                        // and 3 give versesPosition "1~4~".
                        verseslist = verseslist + verseList.get(position) + "<br><b>" + bookNameList.get(position) + "</b><br><br>";
                        versesPosition = versesPosition + (position + 1) + "~";

                    }
                }
                // Others_share also reads the static bookno, chap and verse assigned above, so
                // they must be set before this call.
                menuShare(2,verseslist,versesPosition);
            } else {
                Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){e.printStackTrace();}
    }

    //-----------Function for delete button
    private void Deleteverse() {
        // Asks for confirmation first; with setCancelable(true) a back press or outside tap
        // dismisses the dialog just as "No" does, and nothing is deleted.
        try{AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder
                .setMessage("Do you want to delete the selected verses?");

        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                try{
                    SparseBooleanArray checked = adapter.getSelectedIds();
                    int[] selectedverse= null;
                    String selectedKeys="";
                    for(int i=checked.size()-1;i>=0;i--){
                        int key=checked.keyAt(i);

                        selectedKeys += key+"~";

                    }
                    if(!selectedKeys.equalsIgnoreCase("")) {
                        selectedverse = listsorting(selectedKeys);
                    }
                    for (int i = 0; i < checked.size(); i++) {
                        if (checked.valueAt(i)) {
                            int position = 0;
                            if(selectedverse!=null){
                                position=selectedverse[i];}

                            // A row is removed by its date, verse text and reference together, not
                            // by its position.
                            String date = dateList.get(position);
                            String verse=verseList.get(position);
                            String book=bookNameList.get(position);
                            db.DeleteHistoryVerseofDay(date,verse,book);
                        }
                    }
                    // The list is reloaded from the database only after all deletes, because the
                    // positions in selectedverse index the old lists.
                    setAdapter();
                    dialog.cancel();
                    }catch(Exception e){e.printStackTrace();}
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }catch(Exception e){e.printStackTrace();}
}


    /**
     * With flagcheck 2, versesPosition is read as "~"-separated numbers, and split drops the
     * trailing "~". Only verseslist goes on to Others_share.
     */
    private void menuShare(int flagcheck, String verseslist, String versesPosition) {
        int[] selectedverse= null;
        if(flagcheck==2){
            String selectedverseS[] = versesPosition.split("~");
             selectedverse = new int[selectedverseS.length];

            for (int j = 0; j < selectedverseS.length; j++) {
                // A non-numeric piece throws NumberFormatException, which this method does not
                // catch; it ends in menushareUsage's catch before anything is shared.
                selectedverse[j] = Integer.parseInt(selectedverseS[j]);}

        }
        Others_share(verseslist);
    }

    private void Others_share(String verseslist) {
        try{
        // Clears the selection before the share screen starts.
        adapter.removeSelection();

        // Markup is stripped in this order: one entry "V<br><b>A#4:7</b><br><br>" becomes "V\nA
        // 4:7\n\n" before the last replace removes the "\n\n", and the prefix gives "00V\nA 4:7".
        String shareText = "00" + getselectverse(verseslist).replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace("<br/>", "\n").replace("</b>", "").replace("<br>", "\n").replace("<b>", "").replace("<b/>", "").replace("#", " ").replace("\n\n", "");
        Intent intent;
        intent = new Intent(getApplicationContext(), DefaultImageShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("text", shareText);
        // bookno, chap and verse are the static values menushareUsage set for the highest selected
        // row.
        bundle.putInt("book", bookno);
        bundle.putInt("chap", chap);
        bundle.putInt("verse", verse);
        intent.putExtras(bundle);
        startActivity(intent);
         }
            catch(Exception e){e.printStackTrace();}
    }

    /**
     * Replaces "~" with spaces; if that throws, as for a null list, the input is returned
     * unchanged.
     */
    private String getselectverse(String verseslist) {
        String other = null;
        try{
        other = verseslist.replace('~', ' ');
        return other;
        }catch(Exception e){
            e.printStackTrace();
            return verseslist;

        }
    }


    //--------------------------------------------------------------------------------
    //sorting function
    public int[] listsorting(String marks) {
        // Stays empty and is returned as such when split itself fails, for instance on a null
        // marks.
        int sorted[]=new int[0];
        try{
        int numbers[];
        String lines[] = marks.split("~");
        numbers = new int[lines.length];
        // sorted refers to the same array as numbers, so the sort below shows in the returned value.
        // If a piece fails to parse, the caller gets the entries parsed so far and zeros after
        // them.
        sorted = numbers;
        for (int i = 0; i < lines.length; i++) {
            numbers[i] = Integer.parseInt(lines[i]);
        }

        int n = numbers.length;
        // Bubble sort, ascending: after pass i the largest i+1 values sit at the end, so the inner
        // loop stops at n-i. "5~2~9~" yields [2, 5, 9].
        for (int i = 0; i < n; i++) {
            for (int j = 1; j < (n - i); j++) {
                if (numbers[j - 1] > numbers[j]) {
                    int temp = numbers[j - 1];
                    numbers[j - 1] = numbers[j];
                    numbers[j] = temp;
                }

            }

        }
        }catch(Exception e){e.printStackTrace();}
        return sorted;
    }


    @Override
    protected void onResume() {
        try{
        // Returning from a child screen collapses the buttons, clears any selection and re-reads
        // Font_color for the list background.
        closeFAB();
        isAllFabsVisible = false;
        // adapter and lv stay null when onCreate failed before creating them, hence the checks.
        if(adapter!=null) {

            adapter.removeSelection();
            adapter.notifyDataSetChanged();
            animationvisibleCheck = false;
        }
            if(lv!=null){
                lv.invalidateViews();
                if(MiddlewareInterface.Font_color==0){
                    lv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }else if(MiddlewareInterface.Font_color==1) {

                    lv.setBackgroundColor(Color.parseColor("#000000"));
                }
            }
        super.onResume();
       }catch(Exception e){e.printStackTrace();}
    }



    @Override
    public void onBackPressed() {
        try{
        // With a selection, back only clears it and collapses the buttons, staying on this screen.
        if (animationvisibleCheck) {
            adapter.removeSelection();
            adapter.notifyDataSetChanged();
            animationvisibleCheck = false;
           closeFAB();
           isAllFabsVisible = false;

        } else {
            // Otherwise an interstitial is tried before leaving: the Google one when it is loaded,
            // else the manager's if ready, in both cases only while the app is not in the
            // background. After the manager's ad is shown the "VerseAd" count is increased and
            // manager is set to null, so that ad is not shown again from here.
            if(MiddlewareInterface.googleInterstitialAdView!=null) {
                if (!MiddlewareInterface.isBackgroundRunning(this)) {
                    MiddlewareInterface.googleInterstitialAdView.show(this);
                }
                super.onBackPressed();

            } else if(MiddlewareInterface.manager!=null){
                if (!MiddlewareInterface.isBackgroundRunning(this)) {
                    boolean adStatus = MiddlewareInterface.manager.isInterstitialReady();
                    if(adStatus){
                        MiddlewareInterface.manager.showInterstitial(this, MiddlewareInterface.contentCallback);
                        MiddlewareInterface.increaseAdCount(this, "VerseAd");
                        MiddlewareInterface.manager = null;
                    }
                }
                super.onBackPressed();
            }else {
                super.onBackPressed();
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    }
}
