/*
 * Shows one reading plan: its date range, one swipeable page per plan day listing that day's
 * chapters, a grid for jumping to a day, a daily reminder time with an on/off toggle, and an ad in
 * linear_ad. onCreate takes two parallel lists from the launching Intent, one chapter list and one
 * "d/M/yyyy" date string per day. It works out today's day number from the stored plan start date
 * and opens the pager at that day. ViewPagerAdapter builds each page by rebinding the activity's
 * page view fields to it, setting iCurrentPosition and calling initiateItem, which picks the plan
 * labels from the "isStart" extra and fills the page through putValueToListView. ChapterCount
 * turns one chapter entry into a launch of ReadingPlanDetailsPage. Settings live in default
 * SharedPreferences under readingplannotificationtime, readingnotify, planstart and planstartdate,
 * and a picked reminder time also schedules a repeating daily broadcast.
 */
package com.soltanex.ReadingPlans;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltanex.BaseActivity;
import com.soltanex.activity.ExpandableHeightGridView;
import com.soltanex.activity.ReadingPlanDetailsPage;
import com.soltanex.adapter.PraisesPageAdapter;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.notification.ReadingPlanNotificationReceiver;
import com.soltanex.swahilibible.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReadingPlanDetails1 extends BaseActivity {

    /**
     * Book names from R.array.Book, in resource order. A name's index plus one is what
     * putValueToBibleDetailsActivity sends as "Bindex".
     */
    public String strbook_name[];
    /**
     * 0-based day and pager index shared by several paths. onCreate sets it to today's day, a grid
     * tap sets it to the tapped cell, and instantiateItem overwrites it with the page being built
     * just before initiateItem reads it.
     */
    public int iCurrentPosition;
    /**
     * Fixed plan length chosen by initiateItem from the plan key, such as 730 or 10. It is the
     * denominator of the "x / total" progress text, not the size of the chapter list.
     */
    int iTotalDays = 0;
    int currentPositionPager;
    int lastPositionPager;

    public Boolean isSecondTime = false;

    /**
     * Clock time captured once in onCreate; TimePickerDialogBox opens the picker at this time, not
     * at the saved reminder time.
     */
    private int mHour,mMinute;
    /**
     * One inner list per plan day, each entry a chapter string that ChapterCount splits on "~".
     * onCreate first sets an empty list, then replaces it with the "isArrayListsCountChap" Intent
     * extra.
     */
    ArrayList<ArrayList<String>> arrayListsCountChap=null;
    /**
     * Per-day date strings in "d/M/yyyy", index-aligned with arrayListsCountChap. The last entry
     * is taken as the plan's end date, and the size sets the grid's cell count.
     */
    ArrayList<String> arrayListCountDate;

    /**
     * Plan key read from the "isStart" extra; initiateItem matches it case-insensitively, and the
     * plan button forwards it as "planduration".
     */
    String strClickValue;
    /**
     * Date string of the day last filled by putValueToListView, taken from arrayListCountDate at
     * that day's index.
     */
    String sendClickDate;

    /**
     * tvPercentage, tvStop, tvPlan and tvCountDays belong to pager pages and are reassigned in
     * instantiateItem, so they point at the most recently built page. The others come from the
     * activity layout.
     */
    public TextView tvDate,tvPercentage,tvStop,tvPlan,tvCountDays,tvHeader,tvActionbar,tvTiming;

    //Setting global Objects
    Button setNotifyTimeTogleBtn;
    /**
     * Reminder on/off switch; its checked state mirrors the "readingnotify" preference, which
     * defaults to true.
     */
    ToggleButton readingPlanNotifyOnOffBtn;

    LinearLayout notification_view;
    /**
     * loginLayout is disabled while the notification panel is open and re-enabled when it closes.
     * The last four fields are page views rebound per page in instantiateItem.
     */
    RelativeLayout loginLayout,loginLayout1,plancrntdateLayout,prev_rlayout,next_rlayout,viewpagerlayout;

    ImageView planImg;
    View inflateGrid;

    /**
     * Multi-chapter days use this grid and single-chapter days use listView1. Both are reassigned
     * per page.
     */
    ExpandableHeightGridView listView;
    ListView listView1;
    ReadingPlanListAdapter listviewAdapter;
    LinearLayout linearad = null;

    /**
     * Activity-level spinner shown while a chapter or plan-start screen is being opened, and
     * hidden after startActivity returns.
     */
    private ProgressBar progressBar;
    LinearLayout notification_layout,GridviewLlyout;

    /**
     * Notification settings panel; three click paths and onBackPressed toggle its visibility.
     */
    View inflateReadingPlanNotifylayout;

    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

    /**
     * Pager adapter and the pager itself. The pager index equals the day index into both Intent
     * lists.
     */
    ViewPagerAdapter pagerAdapter;
    ViewPager mViewpager;

    /**
     * Plan database helper; it stays null if its constructor throws IOException.
     */
    private ReadingPlanDBHelper db;

    /**
     * Setup order matters: views and theme first, then the reminder settings, then the Intent
     * lists, current day and date range, and the adapter last, since the adapter needs
     * iCurrentPosition already converted to a 0-based, clamped index. Most steps sit in try blocks
     * that print and continue, so one failing step skips the rest of its block only.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_plan_details);

        linearad = (LinearLayout) findViewById(R.id.linear_ad);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The notification panel and the day grid are included views whose visibility the click
        // handlers toggle; the grid is closed first on back press.
        inflateReadingPlanNotifylayout = findViewById(R.id.inflateReadingPlanNotifyLayout);
        loginLayout = (RelativeLayout) findViewById(R.id.loginhomeLayout1);
        loginLayout1= (RelativeLayout) findViewById(R.id.loginhomeLayout2);

        notification_view = (LinearLayout) findViewById(R.id.notification_view);

        tvDate = (TextView)findViewById(R.id.tv_plan_date);
        tvHeader = (TextView)findViewById(R.id.tv_plan_name);
        tvActionbar = (TextView)findViewById(R.id.ml_title1);
        planImg = (ImageView) findViewById(R.id.planImg);
        mViewpager = (ViewPager) findViewById(R.id.readingPlanViewpager);
        tvTiming = (TextView) findViewById(R.id.tv_timing);
        ImageView imgNotify = (ImageView)findViewById(R.id.notify_alarm);
        notification_layout = (LinearLayout)findViewById(R.id.notification_layout);
        inflateGrid = findViewById(R.id.inflateGrid);

        GridviewLlyout = (LinearLayout)findViewById(R.id.GridviewLlyout);
        RelativeLayout planRelativeLayout = (RelativeLayout)findViewById(R.id.plan_relativelayout);
        RelativeLayout supportActionbar = (RelativeLayout)findViewById(R.id.support_actionbar);
        RelativeLayout belowActionbar = (RelativeLayout)findViewById(R.id.rl_below_actionbar);

        setNotifyTimeTogleBtn = (Button)findViewById(R.id.ReadingPalnSettimeTV);

        tvHeader.setTypeface(MiddlewareInterface.tf_MyriadPro,Typeface.BOLD);
        tvDate.setTypeface(MiddlewareInterface.tf_MyriadPro);
        tvTiming.setTypeface(MiddlewareInterface.tf_MyriadPro);

        try {
            // Tapping the background of pushalertlayout while it is visible closes the day grid.
            final LinearLayout mGridMenuBackGroundLayout = (LinearLayout) findViewById(R.id.pushalertlayout);
            mGridMenuBackGroundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGridMenuBackGroundLayout.getVisibility() == View.VISIBLE) {
                        inflateGrid.setVisibility(View.GONE);
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }

        // Font_color 1 is treated as night mode: dark backgrounds and grey or blue text. Any other
        // value leaves the layout's own colors, with a white notification_view.
        if(MiddlewareInterface.Font_color == 1){
            planRelativeLayout.setBackgroundColor(Color.BLACK);
            supportActionbar.setBackgroundColor(Color.BLACK);
            belowActionbar.setBackgroundColor(Color.BLACK);
            notification_layout.setBackgroundColor(Color.BLACK);
            notification_view.setBackgroundColor(Color.BLACK);
            tvActionbar.setTextColor(Color.parseColor("#007aff"));
            tvHeader.setTextColor(Color.parseColor("#999999"));
            tvDate.setTextColor(Color.parseColor("#999999"));
            mViewpager.setBackgroundColor(Color.BLACK);
        }
        else{
            notification_view.setBackgroundColor(Color.WHITE);
        }

        // Toggles the notification panel. While it is open, loginLayout is disabled, and closing
        // it re-enables loginLayout.
        loginLayout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if(inflateReadingPlanNotifylayout.getVisibility() == View.VISIBLE){
                    inflateReadingPlanNotifylayout.setVisibility(View.GONE);
                    loginLayout.setEnabled(true);

                } else {

                    inflateReadingPlanNotifylayout.setVisibility(View.VISIBLE);
                    loginLayout.setEnabled(false);

                }
            }
        });

        /*
         * DataBase Helper class Object Creation
         */

        try {

            // ReadingPlanDBHelper declares IOException; on failure db stays null and setup
            // continues.
            db = new ReadingPlanDBHelper(this);

        } catch (IOException e) {

            e.printStackTrace();
        }

        /**
		 * Start Ad
		 * */
        try {

            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            // A serviceProvider of "1", in any case, selects showGoogleAd; every other value
            // selects showFbAd. Both fill linear_ad with the configured banner.
            if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")){

                MiddlewareInterface.showGoogleAd(ReadingPlanDetails1.this, linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);

            } else {

                MiddlewareInterface.showFbAd(ReadingPlanDetails1.this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);


            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try
        {

            arrayListsCountChap = new ArrayList<ArrayList<String>>();

            // The plan image opens the ReadingPlan screen for a result with request code 1.
            planImg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getApplicationContext(), ReadingPlan.class);
                    startActivityForResult(intent, 1);

                }
            });


            /*
             * Get Current Time
             */

            final Calendar c = Calendar.getInstance();
            // 24-hour clock values, because the picker below takes an hour of day.
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            /*
             * Get Time format and notification default on/off
             */
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // The stored time is "HH:mm" with a default of "06:00" and is written back at once, so
            // the key exists after the first visit even if the user never picks a time.
            String notificationtimevalue = preferences.getString("readingplannotificationtime", "06:00");
            SharedPreferences shareReadingPlanNOtificationTime = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = shareReadingPlanNOtificationTime.edit();
            editor.putString("readingplannotificationtime", notificationtimevalue);
            editor.commit();


            // Converts the stored 24-hour text to 12-hour display text: "18:30" becomes "06:30 PM"
            // in an English locale. If the stored text does not parse, date stays null and format
            // throws, which the outer catch absorbs, skipping the rest of this block.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");


            Date date = null;
            try {
                date = df.parse(notificationtimevalue);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            SimpleDateFormat sdfNew = new SimpleDateFormat("hh:mm aa");
            notificationtimevalue = sdfNew.format(date);

            tvTiming.setText(notificationtimevalue);
            setNotifyTimeTogleBtn.setText(notificationtimevalue);

            // Same panel toggle as loginLayout1, and it also closes the day grid so the two
            // overlays do not stay open together.
            notification_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    imgNotify.setBackgroundDrawable(getResources().getDrawable(R.drawable.notification_icon_selector));
                    if(inflateReadingPlanNotifylayout.getVisibility() == View.VISIBLE){
                        inflateReadingPlanNotifylayout.setVisibility(View.GONE);
                        loginLayout.setEnabled(true);
                    } else {
                        inflateReadingPlanNotifylayout.setVisibility(View.VISIBLE);
                        loginLayout.setEnabled(false);
                    }
                    if(inflateGrid.getVisibility() == View.VISIBLE){
                        inflateGrid.setVisibility(View.GONE);
                    }
                }
            });
     

            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The toggle starts checked unless "readingnotify" was explicitly stored as false.
            boolean defaultValue1 = preferences.getBoolean("readingnotify",true);

            readingPlanNotifyOnOffBtn = (ToggleButton)this.findViewById(R.id.readingplantimeTgleBtn);
            readingPlanNotifyOnOffBtn.setOnClickListener(notifyToggleListener);
            readingPlanNotifyOnOffBtn.setChecked(defaultValue1);


        // Opens the time picker and closes the notification panel; the chosen time is saved and
        // scheduled in the picker callback.
        setNotifyTimeTogleBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				TimePickerDialogBox();
				inflateReadingPlanNotifylayout.setVisibility(View.GONE);

			}
		});

            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // The time label beside the plan is visible only while reminders are on;
            // notifyToggleListener updates it on later toggles.
            Boolean isnotification = preferences.getBoolean("readingnotify",true);

            if(isnotification)
            {
                tvTiming.setVisibility(View.VISIBLE);

            }
            else
            {
                tvTiming.setVisibility(View.GONE);
            }

            //FOR BOOK
            Resources res = this.getResources();
            // Index i here maps to book number i + 1 in putValueToBibleDetailsActivity.
            strbook_name = res.getStringArray(R.array.Book);


            // Both lists must be Serializable extras put by the launching screen. If the date list
            // is missing, size() below throws and the outer catch skips the remaining setup.
            arrayListsCountChap = (ArrayList<ArrayList<String>>) getIntent().getSerializableExtra("isArrayListsCountChap");
            arrayListCountDate = (ArrayList<String>) getIntent().getSerializableExtra("isArrayListCountDates");

            // Number of plan days. It sizes the jump grid, which is marked with the 1-based day
            // from getCurrentDaysDetails.
            int iCurDays = arrayListCountDate.size();
            // The 1-based day number is passed to the grid as is, before the 0-based conversion
            // below.
            iCurrentPosition = getCurrentDaysDetails();
            showTotalNumOfDays(inflateGrid,iCurDays,iCurrentPosition);
            // getCurrentDaysDetails is 1-based, but pager pages are 0-based. A result of 0 is
            // first raised to 1, so the decrement below never goes negative. For example, day 4
            // becomes page index 3 and day 0 becomes page 0. Past the plan's end it stays on the
            // last day.
            if (iCurrentPosition == 0)
            {
                iCurrentPosition = 1;
            }
            iCurrentPosition--;
            // With a 20-day plan started 25 days ago, day 26 becomes index 25 and is clamped to
            // 19.
            iCurrentPosition = Math.min(iCurrentPosition, arrayListsCountChap.size() - 1);
            try {
                Date today = new Date();
                // Today's date in the default locale; only the not-yet-started branch below shows
                // it.
                SimpleDateFormat dayweeksdateformat = new SimpleDateFormat("d MMM yyyy");
                String todayDate = dayweeksdateformat.format(today);

                // The last date marks the plan's end. An empty date list makes get(-1) throw, and
                // the catch below leaves the range text unset.
                String strLastDays = arrayListCountDate.get(arrayListCountDate.size()-1);
                Date d;
                String strEndDate = null;
                SimpleDateFormat inputdatetypeformat = new SimpleDateFormat("d/M/yyyy");
                // Locale.ENGLISH fixes the month token to "Jan" to "Dec", the exact strings
                // changeMonthName matches before swapping in the localized month name.
                SimpleDateFormat outputdatetypeformat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
                try {
                    d = inputdatetypeformat.parse(strLastDays);

                    strEndDate = outputdatetypeformat.format(d);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }

                SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // "planstart" is written false by the stop dialog; it defaults to false when never
                // set.
                Boolean isPlanStarted = sharedPreference.getBoolean("planstart",false);
                // When a plan has been started, the range runs from the stored start date to the
                // end date, with localized month names. Otherwise it runs from today, in the
                // default-locale format, to the end date.
                if(isPlanStarted)
                {
                    // "planstartdate" is "d/M/yyyy"; without it, today is used, so the range
                    // starts today.
                    String strPlanStart = sharedPreference.getString("planstartdate", inputdatetypeformat.format(today));
                    if(strPlanStart != null){
                        Date datestart;
                        String strStartDate = null;
                        try {
                            datestart = inputdatetypeformat.parse(strPlanStart);

                            strStartDate = outputdatetypeformat.format(datestart);
                        }
                        catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // strEndDate may still be null if the last plan date failed to parse. In
                        // that case changeMonthName throws and the range text is not set.
                        strStartDate = changeMonthName(strStartDate);

                        strEndDate = changeMonthName(strEndDate);

                        tvDate.setText(strStartDate + " - " + strEndDate);
                    }
                }
                else
                {
                    // Here strEndDate is shown with the English month token, or as "null" when the
                    // last date failed to parse.
                    tvDate.setText(todayDate + " - " + strEndDate);

                }

            }
            catch (Exception e)
            {
                e.printStackTrace();

            }


            try {

                mViewpager = (ViewPager) findViewById(R.id.readingPlanViewpager);
                // The adapter needs the clamped 0-based iCurrentPosition because its constructor
                // fetches that day's list at once.
                pagerAdapter = new ViewPagerAdapter(getApplicationContext(), arrayListsCountChap, iCurrentPosition, iTotalDays, strbook_name);
                mViewpager.setAdapter(pagerAdapter);
                if(MiddlewareInterface.Font_color == 1){
                    mViewpager.setBackgroundColor(Color.BLACK);
                }
                else{
                    mViewpager.setBackgroundColor(Color.WHITE);
                }
                
            } catch (Exception e) {
                e.printStackTrace();
            }

        }catch (Exception e1){
            e1.printStackTrace();
        }
        // Both the back arrow and the dashboard icon go through onBackPressed, so they first close
        // any open overlay before leaving.
        ImageView backImg = (ImageView)findViewById(R.id.forum_backimg);
        ImageView dashboardImg = (ImageView)findViewById(R.id.forum_dashboard);
        backImg.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        dashboardImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Outside the try blocks, so it runs even if setup failed; the pager ignores it when no
        // adapter is set.
        mViewpager.setCurrentItem(iCurrentPosition);

    }

    /**
     * Expects "day MMM year" text with an English month abbreviation in the middle, as made by the
     * Locale.ENGLISH formatter in onCreate. It replaces that token with the matching localized
     * month string resource and keeps the day and year. An unmatched middle token returns null,
     * and input with fewer than two space-separated tokens throws.
     */
    private String changeMonthName(String strDate) {

        String d[] = strDate.split(" ");
        // Matching is case-sensitive, so only the exact three-letter English forms are recognized.
        if(d[1].equals("Jan"))
        {
            strDate = d[0] + " "+ getResources().getString(R.string.January) + " " + d[2];
        }
        else if(d[1].equals("Feb"))
        {
            strDate = d[0] + " "+ getResources().getString(R.string.February) + " " + d[2];
        }
        else if(d[1].equals("Mar"))
        {
            strDate = d[0] + " "+ getResources().getString(R.string.March) + " " + d[2];
        }
        else if(d[1].equals("Apr"))
        {
            strDate = d[0] + " "+ getResources().getString(R.string.April) + " " + d[2];
        }
        else if(d[1].equals("May"))
        {
            strDate = d[0] + " "+ getResources().getString(R.string.May) + " " + d[2];
        }
        else if(d[1].equals("Jun"))
        {
            strDate = d[0] + " "+ getResources().getString(R.string.June) + " " + d[2];
        }
        else if(d[1].equals("Jul"))
        {
            strDate = d[0] + " "+ getResources().getString(R.string.July) + " " + d[2];
        }
        else if(d[1].equals("Aug"))
        {
            strDate = d[0] + " "+ getResources().getString(R.string.August) + " " + d[2];
        }
        else if(d[1].equals("Sep"))
        {
            strDate = d[0] + " "+ getResources().getString(R.string.September) + " " + d[2];
        }
        else if(d[1].equals("Oct"))
        {
            strDate = d[0] + " "+ getResources().getString(R.string.October) + " " + d[2];
        }
        else if(d[1].equals("Nov"))
        {
            strDate = d[0] + " "+ getResources().getString(R.string.November) + " " + d[2];
        }
        else if(d[1].equals("Dec"))
        {
            strDate = d[0] + " "+ getResources().getString(R.string.December) + " " + d[2];
        }
        else
        {
            // Unknown month text yields null, which the date range then shows as "null".
            strDate = null;
        }

        return strDate;
    }


    /**
     * Handles the reminder switch: it stores the new state in "readingnotify", shows or hides the
     * time label and the settings panel, and reapplies the night or day background to
     * notification_view.
     */
    OnClickListener notifyToggleListener = new OnClickListener() {

        public void onClick(View v) {

            try
            {
                // Guarded by id so only the reading-plan switch is acted on, even if the listener
                // is attached elsewhere.
                if (v.getId() == R.id.readingplantimeTgleBtn)
                {
                    boolean on = ((ToggleButton) v).isChecked();
                    if(MiddlewareInterface.Font_color == 1){
                        notification_view.setBackgroundColor(Color.BLACK);
                    }
                    else{
                        notification_view.setBackgroundColor(Color.WHITE);
                    }
                    // Turning reminders on opens the settings panel so a time can be picked next;
                    // turning them off closes it.
                    if (on)
                    {
                        tvTiming.setVisibility(View.VISIBLE);
                        inflateReadingPlanNotifylayout.setVisibility(View.VISIBLE);

                        SharedPreferences sharenotifyon = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor notifyOnpreference = sharenotifyon.edit();
                        notifyOnpreference.putBoolean("readingnotify", true);
                        notifyOnpreference.commit();

                        // onResume is called directly after the preference is committed, so
                        // whatever resume logic the activity has sees the new value.
                        onResume();
                    }
                    else
                    {
                        // The off branch mirrors the on branch with false and hidden views.
                        tvTiming.setVisibility(View.GONE);
                        inflateReadingPlanNotifylayout.setVisibility(View.GONE);

                        SharedPreferences sharenotifyon = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor notifyOnpreference = sharenotifyon.edit();
                        notifyOnpreference.putBoolean("readingnotify", false);
                        notifyOnpreference.commit();

                        onResume();

                    }
                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Opens a 12-hour time picker starting at mHour:mMinute. The callback stores the picked time
     * as zero-padded "HH:mm", schedules a daily alarm at that time, and shows it in 12-hour form
     * on both time views. Failures while opening the dialog are printed and ignored.
     */
    private void TimePickerDialogBox() {

        try
        {

            // The last argument false selects the 12-hour AM/PM picker style.
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, new OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    // Stored form of the pick, such as 7 and 5 becoming "07:05", which onCreate
                    // parses with "HH:mm" on the next visit.
                    String mhhmm =   hourformat(hourOfDay,minute);

                    //Retrieve the time in 12 hrs format
                    String localTime=hourOfDay+":"+minute;

                    // "7:5" still parses with "HH:mm" because numeric fields accept fewer digits,
                    // then prints as "07:05 AM" in an English locale.
                    SimpleDateFormat df = new SimpleDateFormat("HH:mm");


                    Date date = null;
                    try {
                        date = df.parse(localTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat sdfNew = new SimpleDateFormat("hh:mm aa");
                    String time = sdfNew.format(date);

                    // The stored reminder time is updated before scheduling, so it is kept even if
                    // scheduling throws below.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("readingplannotificationtime",mhhmm);
                    editor.commit();


                    try
                    {
                        // The alarm starts today at the picked hour and minute, with seconds
                        // zeroed, or tomorrow when that time has passed. It then repeats every
                        // 24 * 60 * 60 * 1000 = 86,400,000 ms.
                        Calendar calendar = Calendar.getInstance();

                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE,minute);
                        calendar.set(Calendar.SECOND, 00);
                        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                            calendar.add(Calendar.DATE, 1);
                        }

                        // The alarm targets ReadingPlanNotificationReceiver, which receives the
                        // daily broadcast.
                        Intent intent = new Intent(ReadingPlanDetails1.this,ReadingPlanNotificationReceiver.class);
                        // Request code 0 with FLAG_UPDATE_CURRENT resolves to the same
                        // PendingIntent on every pick. A new time therefore replaces the existing
                        // reminder instead of adding a second one. Android 12 and later require
                        // FLAG_IMMUTABLE or FLAG_MUTABLE.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(ReadingPlanDetails1.this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm
                        // fires.
                        AlarmManager alarmManager=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
                        //Set Alrm Manager with perticular Time
                        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),24 * 60 * 60 * 1000,pendingIntent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Both time views are updated only in this callback, so cancelling the dialog
                    // leaves the old text.
                    tvTiming.setText(time);
                    setNotifyTimeTogleBtn.setText(time);



                }
            }, mHour,mMinute,false);
            timePickerDialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Converts hours and minutes to 12-hour "hh:mm a" text in the device's current locale, for
     * example 14 and 5 to "02:05 PM" in English. It returns an empty string when parsing fails.
     */
    public String getFormatedTime(int hours, int mins){

        String hoursMinsStr = hours + ":" + mins;
        Date date = null;

        try{
            // The same formatter parses "HH:mm" and, after applyPattern, formats the output, so
            // both use the current locale.
            SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm", getCurrentLocale());

            date = outputFormat.parse(hoursMinsStr);

            outputFormat.applyPattern("hh:mm a");
            hoursMinsStr = outputFormat.format(date);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }

        return hoursMinsStr;
    }

    /**
     * Returns the first configured locale on Android 7.0 (API 24) and later, where configurations
     * hold a locale list, and the single locale field on older versions.
     */
    public Locale getCurrentLocale(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0);
        } else {
            return getResources().getConfiguration().locale;
        }

    }

    /**
     * Fills the current page for 0-based day index iCurrentButtonPosition: it sets the "Day n"
     * label, records that day's date, shows "n / total" progress and binds a new chapter adapter
     * for that day. For index 4 in a 10-day plan it shows day 5 and "5 / 10".
     */
    private void putValueToListView(ArrayList<ArrayList<String>>arrayListsCountChap, int iCurrentButtonPosition, int iCurrentTotalDays){

        /*
         * Put Values To the Day Count;
         */

        iCountDayValue = iCurrentButtonPosition + 1;
        // iCountDayValue is the 1-based day shown to the user, one more than the index.
        tvCountDays.setText(getResources().getString(R.string.Day)+"  "+iCountDayValue);

        // Index iCountDayValue - 1 is the original 0-based index. A date list shorter than the
        // chapter lists throws here, before the list is bound.
        sendClickDate = arrayListCountDate.get(iCountDayValue -1);

        /*
         * Show the number of days completed
         */
        String strTotalDays = null;

        try {

            // Computes day × 100 / total as a percentage, for example 5 × 100 / 10 = 50.0. The
            // on-screen text below shows the raw "day / total" count.
            double incpnt = Math.round(Integer
                    .parseInt(String.valueOf(iCountDayValue)) * 100);
            strTotalDays = String.valueOf(iCurrentTotalDays);
            double percnt = incpnt / Integer.parseInt(strTotalDays);

            DecimalFormat df = new DecimalFormat("0.0");

            df.format(percnt);

            // The denominator is the plan's fixed length passed by initiateItem, not the number of
            // pages.
            tvPercentage.setText(iCountDayValue+" / "+strTotalDays+" "+getResources().getString(R.string.Dayscompleted));

            // Lets the grid grow to its content height inside the page.
            listView.setExpanded(true);
            // A new adapter is built per call, so each page gets its own day's chapters.
            listviewAdapter = new ReadingPlanListAdapter(ReadingPlanDetails1.this,arrayListsCountChap,iCurrentButtonPosition,iCurrentTotalDays,strbook_name);
            listviewAdapter.notifyDataSetChanged();

            // A day with exactly one chapter entry is shown in the plain ListView and any other
            // count in the expandable grid; only the chosen one is visible.
            if(listviewAdapter.arrChapter.size() == 1){
                listView.setVisibility(View.GONE);
                listView1.setVisibility(View.VISIBLE);
                listView1.setAdapter(listviewAdapter);
            }
            else {
                listView.setVisibility(View.VISIBLE);
                listView1.setVisibility(View.GONE);
                listView.setAdapter(listviewAdapter);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Opens the chapter at iPosition in arrChapter. The entry is split on "~" into a book name and
     * an optional chapter number; for example, "name~3" gives the name and "3". An entry with an
     * empty or "null" name does nothing and leaves the progress bar showing. The date argument is
     * not read; the date sent comes from the pager's current item.
     */
    public void ChapterCount(String strtodayDate, ArrayList<String> arrChapter,int iPosition)
    {

        try
        {
            // Made visible before the lookup and hidden again by putValueToBibleDetailsActivity
            // once the reader has been started.
            if(progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            String strChap = arrChapter.get(iPosition);
            String strBookChap[] = strChap.split("~");
            String intentBookname = strBookChap[0];
            if ((intentBookname == null) || (intentBookname.equalsIgnoreCase("")) || (intentBookname.equalsIgnoreCase("null")))
            {

            }
            else
            {
                // Without a "~" part, no chapter number is passed and "Bspos" is left out of the
                // launch bundle.
                if(strBookChap.length > 1) {
                    putValueToBibleDetailsActivity(intentBookname, strBookChap[1],arrChapter,iPosition);
                }
                else {
                    putValueToBibleDetailsActivity(intentBookname, null, arrChapter, iPosition);
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the book name to its 1-based position in strbook_name, case-insensitively, and
     * starts ReadingPlanDetailsPage with the plan title, the chapter list, the selected entry, the
     * date and the day of the current pager page. A name not in the list sends a null "Bindex".
     */
    private void putValueToBibleDetailsActivity(String intentBookname, String spos,ArrayList<String>arrChapter,int iPosition){

        if ((intentBookname == null) || (intentBookname.equalsIgnoreCase("")) || (intentBookname.equalsIgnoreCase("null")))
        {

        }
        else
        {
            String strBookIndex = null;
            // The loop does not stop at a match, so if two names matched, the later index would be
            // kept.
            for(int i = 0; i<strbook_name.length; i++)
            {
                if(strbook_name[i].equalsIgnoreCase(intentBookname))
                {
                    strBookIndex = String.valueOf(i+1);
                }
            }

            String strBookName = null;

            Intent intent = new Intent(getApplicationContext(), ReadingPlanDetailsPage.class);
            Bundle bundle = new Bundle();
            // Book number as a string, for example "1" for the first name in R.array.Book.
            bundle.putString("Bindex", strBookIndex);
            String[] mstr = tvActionbar.getText().toString().split(" ");
            strBookName = tvHeader.getText().toString();
            bundle.putString("readingplantitle",tvActionbar.getText().toString());
            bundle.putInt("readingplanselectbookpos",iPosition);
            // Uses the pager's current page, not iCurrentPosition, because iCurrentPosition may
            // hold a neighbouring page's index after the pager pre-builds pages.
            bundle.putString("Bdate",arrayListCountDate.get(mViewpager.getCurrentItem()));
            if (spos != null)
            {
                // A non-numeric chapter part throws NumberFormatException here, which ChapterCount
                // catches, so no screen is opened.
                bundle.putInt("Bspos", Integer.parseInt(spos));
            }
            // Always -1 from this screen.
            bundle.putInt("flag_verse", -1);
            intent.putExtra("detailpagebookschap",arrChapter);
            // 1-based day: pager item 0 is day 1.
            bundle.putInt("currentDay",mViewpager.getCurrentItem()+1);
            intent.putExtras(bundle);
            startActivity(intent);

            // startActivity returns before the new screen appears, so the spinner is hidden right
            // after launching it.
            if(progressBar.getVisibility() == View.VISIBLE){

                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Zero-pads both parts to two digits and joins them with ":", for example 9 and 0 giving
     * "09:00", the "HH:mm" form kept in "readingplannotificationtime".
     */
    private String hourformat(int hour, int minute){
        String h  = null;
        String m  = null;
        try
        {
            h = String.format("%02d", hour);
            m = String.format("%02d", minute);

            h = String.format(h, hour);
            m = String.format(m, minute);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return h+":"+m;
    }



   

    /**
     * Back closes overlays one at a time: first the day grid, then the notification panel
     * (re-enabling loginLayout). Only when both are closed does it finish with result code 1 and
     * an empty Intent for the screen that started this one.
     */
    @Override
    public void onBackPressed() {

        try
        {

            if(inflateGrid.getVisibility() == View.VISIBLE){
                inflateGrid.setVisibility(View.GONE);
            }
            else if(inflateReadingPlanNotifylayout.getVisibility() == View.VISIBLE){
                inflateReadingPlanNotifylayout.setVisibility(View.GONE);
                loginLayout.setEnabled(true);
            }
            else{
                // Result code 1 is set on every real exit, including the exit triggered by
                // stopping a plan.
                setResult(1, new Intent());
                super.onBackPressed();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    //code to show number of days using the gridView
    private void showTotalNumOfDays(View inflateGrid, int iCurDays, int iCurrentDay) {

        // Builds the day-jump grid with iCurDays cells via PraisesPageAdapter, passing the 1-based
        // current day. The grid's cell positions are used directly as 0-based pager indices.
        try
        {

            GridView grid_view = (GridView)findViewById(R.id.grid_view);
            TextView tvgotoDay = (TextView)findViewById(R.id.goto_day);

            GridviewLlyout = (LinearLayout)findViewById(R.id.GridviewLlyout);
            if(MiddlewareInterface.Font_color == 1){
                GridviewLlyout.setBackgroundColor(Color.BLACK);
            }
            else{
                GridviewLlyout.setBackgroundColor(Color.WHITE);
            }
            // iCurrentDay is 1-based here, for example 4 for the fourth day.
            PraisesPageAdapter praisesPageAdapter  = new PraisesPageAdapter(ReadingPlanDetails1.this, iCurDays, iCurrentDay);
            grid_view.setAdapter(praisesPageAdapter);

            // Tapping the day already shown just closes the grid. Tapping another day moves the
            // pager to that 0-based position; each page fills its own day when it is built.
            grid_view.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    try
                    {
                        // The pager's own current item is compared, not iCurrentPosition, since
                        // page building may have changed iCurrentPosition.
                        int mcurItemNo=mViewpager.getCurrentItem();
                        if(mcurItemNo==position)
                        {
                            inflateGrid.setVisibility(View.GONE);
                        }
                        else
                        {
                            inflateGrid.setVisibility(View.GONE);
                            // iCurrentPosition is also updated so later reads agree with the
                            // tapped day until another page is built.
                            iCurrentPosition  = position;
                            mViewpager.setCurrentItem(iCurrentPosition);

                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 1-based day last displayed by putValueToListView.
     */
    int iCountDayValue;

    /**
     * Returns the 1-based plan day for today from the "planstartdate" preference, which defaults
     * to today and gives day 1. A start date three days ago gives a rounded difference of 3 and a
     * result of 4. A start date today or in the future gives 1. A parse failure returns 0, which
     * onCreate treats like day 1.
     */
    private int getCurrentDaysDetails()
    {

        int Days = 0;
        try
        {
            Date date = new Date();

            // Formatting and re-parsing today through "d/M/yyyy" drops the time of day, so both
            // dates sit at local midnight.
            SimpleDateFormat todayFormat = new SimpleDateFormat("d/M/yyyy");
            String strTodayDate = todayFormat.format(date);

            SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // The stored start date must use the same "d/M/yyyy" pattern; other text makes parse
            // throw and the method return 0.
            String strsetDate = sh.getString("planstartdate",strTodayDate);

            SimpleDateFormat sdf = new SimpleDateFormat("d/M/yyyy");
            Date d1 = sdf.parse(strTodayDate);
            Date d2 = sdf.parse(strsetDate);

            // Both dates are parsed from date-only strings at local midnight, so the difference is
            // a whole number of days give or take a daylight-saving hour. Rounding the quotient by
            // 86,400,000 gives the day count. For example, a start date three days before today
            // gives 3.
            long diff = d1.getTime() - d2.getTime();

            long diffDays = diff / (60 * 60 * 1000 * 24);
            diffDays = Math.round(diff / (24 * 60 * 60 * 1000.0));

            Log.e("HERE", "HERE: " + Long.toString(diffDays));

            // A plan longer than about 5.8 million years would overflow this cast; plan lengths
            // here are at most 730 days.
            Days = (int) diffDays;
            
            /*
             * The start date itself counts as the first day.
             */
            if(Days > 0){

                Days = Days+1;
            } else {

                Days = 1;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            return Days;
        }
        return Days;
    }

    /**
     * Moves the pager to index iNext; ViewPager clamps it to the last page, so "next" on the final
     * day stays put.
     */
    private void getItemNext(int iNext) {

        mViewpager.setCurrentItem(iNext);

    }

    /**
     * Moves the pager to index iPrev; ViewPager clamps negative indices to 0, so "previous" on day
     * 1 stays on the first page.
     */
    private void getItemPrev(int iPrev)
    {

        mViewpager.setCurrentItem(iPrev);
    }

    /**
     * Sets the plan name and length labels from the "isStart" key and fills the current page for
     * day index iCurrentPosition through putValueToListView. A missing key makes equalsIgnoreCase
     * throw, which is caught; an unknown key leaves the page labels and lists empty.
     */
    private void initiateItem() {

        try
        {

            Intent intent = getIntent();
            // Re-read on each call, so every page built by the adapter uses the current Intent's
            // value.
            strClickValue = intent.getStringExtra("isStart");

            // Guards the case where the chapter lists were never loaded; arrayListsCountChap
            // starts as null.
            if(arrayListsCountChap!=null)
            {
                /*
                 * For Canonical Two plan
                 */
                if(strClickValue.equalsIgnoreCase("CanonicalTwoYear"))
                {
                    try
                    {

                        // Each branch sets the title, subtitle, iTotalDays and passes the same
                        // total to putValueToListView, so the progress denominator and iTotalDays
                        // always match.
                        tvActionbar.setText(getResources().getString(R.string.CanonicalPlan));
                        tvHeader.setText(getResources().getString(R.string.TwoYearPlan));
                        iTotalDays = 730;
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 730);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                /*
                 * For CanonicalOneYear
                 */
                else if(strClickValue.equalsIgnoreCase("CanonicalOneYear"))
                {
                    try
                    {	                
                        tvActionbar.setText(getResources().getString(R.string.CanonicalPlan));
                        tvHeader.setText(getResources().getString(R.string.OneYearPlan));
                        // The one-year canonical plan uses 364 days, while the chronological and
                        // historical one-year plans use 365.
                        iTotalDays = 364;                  
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 364);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                
                /*
                 * For CanonicalDays
                 */
                
                else if(strClickValue.equalsIgnoreCase("CanonicalDays"))
                {
                    try
                    {		                
                    	
                        tvActionbar.setText(getResources().getString(R.string.CanonicalPlan));
                        tvHeader.setText(getResources().getString(R.string.DaysPlan));
                        iTotalDays = 260;                   
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 260);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                
                /*
                 * For Chronological
                 */
                else if(strClickValue.equalsIgnoreCase("Chronological"))
                {
                    try
                    {
                        tvActionbar.setText(getResources().getString(R.string.ChronologicalPlan));
                        tvHeader.setText(getResources().getString(R.string.OneYearPlan));
                        iTotalDays = 365;
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 365);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                
                
                /*
                 * For Historical
                 */
                else if(strClickValue.equalsIgnoreCase("Historical"))
                {
                    try
                    {	                
                        tvActionbar.setText(getResources().getString(R.string.HistoricalPlan));
                        tvHeader.setText(getResources().getString(R.string.OneYearPlan));
                        iTotalDays = 365;                   
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 365);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                /*
                 * For Psalms
                 */
                else if(strClickValue.equalsIgnoreCase("Psalms"))
                {
                    try
                    {	                
                        tvActionbar.setText(getResources().getString(R.string.PsalmsPlan));
                        tvHeader.setText(getResources().getString(R.string.Days50plan));
                        iTotalDays = 50;                   
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 50);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                /*
                 * For Matthew
                 */
                else if(strClickValue.equalsIgnoreCase("Matthew"))
                {
                    try
                    {


                        tvActionbar.setText(getResources().getString(R.string.Matthew_plan));
                        tvHeader.setText(getResources().getString(R.string.Days10plan));
                        iTotalDays = 10;
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 10);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                /*
                 * For John
                 */
                else if(strClickValue.equalsIgnoreCase("John"))
                {
                    try
                    {


                        tvActionbar.setText(getResources().getString(R.string.John_plan));
                        tvHeader.setText(getResources().getString(R.string.Days10plan));
                        iTotalDays = 10;
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 10);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                /*
                 * For Romans
                 */
                else if(strClickValue.equalsIgnoreCase("Romans"))
                {
                    try
                    {


                        tvActionbar.setText(getResources().getString(R.string.Romans_plan));
                        tvHeader.setText(getResources().getString(R.string.Days8Plan));
                        iTotalDays = 8;
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 8);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                /*
                 * For Proverbs
                 */
                else if(strClickValue.equalsIgnoreCase("Proverbs"))
                {
                    try
                    {


                        tvActionbar.setText(getResources().getString(R.string.Proverbs_plan));
                        tvHeader.setText(getResources().getString(R.string.Days15plan));
                        iTotalDays = 15;
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 15);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                /*
                 * For Genesis
                 */
                else if(strClickValue.equalsIgnoreCase("Genesis"))
                {
                    try
                    {


                        tvActionbar.setText(getResources().getString(R.string.Genesis_plan));
                        tvHeader.setText(getResources().getString(R.string.Days20plan));
                        iTotalDays = 20;
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 20);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                /*
                 * For Luke
                 */
                else if(strClickValue.equalsIgnoreCase("Luke"))
                {
                    try
                    {


                        tvActionbar.setText(getResources().getString(R.string.Luke_plan));
                        tvHeader.setText(getResources().getString(R.string.Days10plan));
                        iTotalDays = 10;
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 10);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                /*
                 * For 1Corinthians
                 */
                else if(strClickValue.equalsIgnoreCase("1 Corinthians"))
                {
                    try
                    {


                        tvActionbar.setText(getResources().getString(R.string.Corinthians1_plan));
                        tvHeader.setText(getResources().getString(R.string.Days8Plan));
                        iTotalDays = 8;
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 8);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                /*
                 * For Isaiah
                 */
                else if(strClickValue.equalsIgnoreCase("Isaiah"))
                {
                    try
                    {

                        tvActionbar.setText(getResources().getString(R.string.Isaiah_plan));
                        tvHeader.setText(getResources().getString(R.string.Days30_plan));
                        iTotalDays = 30;
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 30);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                /*
                 * For Acts
                 */
                else if(strClickValue.equalsIgnoreCase("Acts"))
                {
                    try
                    {

                        tvActionbar.setText(getResources().getString(R.string.Acts_plan));
                        tvHeader.setText(getResources().getString(R.string.Days10plan));
                        iTotalDays = 10;
	                	putValueToListView(arrayListsCountChap, iCurrentPosition, 10);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    
    /*
     * Adapter class for Pager View;
     */
    
    public class ViewPagerAdapter extends PagerAdapter
    {

        /**
         * Pager adapter with one page per entry of arrTotalChapter. Each page builds its views and
         * delegates the filling to the outer activity through shared fields, so the activity's
         * page-view fields always refer to the last page instantiated.
         */
        Context context;
        ArrayList<ArrayList<String>> arrTotalChapter;
        /**
         * The list for the starting page, fetched in the constructor; page contents are filled by
         * the outer activity rather than from this field.
         */
        ArrayList<String> arrChapter;
        int iTotalDays;
        int iCurPos = 0;
        String[] strBookNames;
        LayoutInflater inflater;

        /**
         * The current page's list is fetched eagerly, so an empty list throws here. onCreate's
         * catch then leaves the pager without an adapter.
         */
        public ViewPagerAdapter(Context context, ArrayList<ArrayList<String>> arrTotalChapter, int iCurPos,int iTotalDays, String[] strBookNames)
        {
            this.context = context;
            this.arrTotalChapter = arrTotalChapter;
            this.iTotalDays = iTotalDays;
            this.strBookNames = strBookNames;
            this.arrChapter = arrTotalChapter.get(iCurPos);
            this.iCurPos = iCurPos;
        }

        /**
         * One page per plan day, the size of the outer chapter list.
         */
        @Override
        public int getCount()
        {
            return arrTotalChapter.size();
        }

        /**
         * Page objects are the inflated roots themselves, so the layout root must be a
         * RelativeLayout or the cast throws.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj)
        {
            return view == ((RelativeLayout) obj);
        }

        /**
         * Inflates a page, points the activity's list, label and navigation fields at its views,
         * and sets the day index to this position before initiateItem fills it. It then applies
         * night mode and wires the day, plan, prev, next and stop controls. The pager may build
         * neighbouring pages ahead of time, which moves iCurrentPosition to those positions.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position)
        {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewLayout = null;

            // Inflated without attaching, because the pager expects the page to be added exactly
            // once, which happens at the end of this method.
            viewLayout = inflater.inflate(R.layout.reading_plan_listview_layout, container, false);
            try {
            	// Assigns activity fields, not adapter fields, so putValueToListView fills the
            	// views of this page.
            	listView = (ExpandableHeightGridView) viewLayout.findViewById(R.id.listview);
                listView1 = (ListView) viewLayout.findViewById(R.id.listview1);

            	tvPercentage = (TextView) viewLayout.findViewById(R.id.tv_percentage);
            	tvStop = (TextView)viewLayout.findViewById(R.id.btn_stop);
            	tvPlan = (TextView)viewLayout.findViewById(R.id.btn_plan);
            	prev_rlayout = (RelativeLayout)viewLayout.findViewById(R.id.prev_rlayout);
                next_rlayout = (RelativeLayout)viewLayout.findViewById(R.id.next_rlayout);
            	plancrntdateLayout = (RelativeLayout)viewLayout.findViewById(R.id.layoutDay);
            	viewpagerlayout = (RelativeLayout)viewLayout.findViewById(R.id.viewpagerlayout);
            	tvCountDays = (TextView)viewLayout.findViewById(R.id.tv_count_days);
            	tvCountDays.setTypeface(MiddlewareInterface.tf_MyriadPro);


                tvPercentage.setTypeface(MiddlewareInterface.tf_MyriadPro);
                tvPlan.setTypeface(MiddlewareInterface.tf_MyriadPro,Typeface.BOLD);
                tvStop.setTypeface(MiddlewareInterface.tf_MyriadPro,Typeface.BOLD);
            	
            	// Must be set before initiateItem, which reads iCurrentPosition to choose the day
            	// to show.
            	iCurrentPosition = position;
        		
        		// Views found above must be assigned first, since initiateItem writes into
        		// tvCountDays, tvPercentage and the list views through the activity fields.
        		initiateItem();
        		// In night mode the day label gets black text over the night-mode button
        		// background.
        		if(MiddlewareInterface.Font_color == 1){
            		viewpagerlayout.setBackgroundColor(Color.BLACK);
            		tvCountDays.setTextColor(Color.parseColor("#000000"));
            		tvCountDays.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));
            		tvPercentage.setBackground(getResources().getDrawable(R.drawable.nightmode_reading_details_chap_seletor));
            		tvPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_reading_details_chap_seletor));
            		tvStop.setBackground(getResources().getDrawable(R.drawable.nightmode_reading_details_chap_seletor));
            	}
            	
            	// Tapping the day label opens or closes the day-jump grid.
            	plancrntdateLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try
	                    {
	                        if(inflateGrid.getVisibility() == View.VISIBLE){
	                            inflateGrid.setVisibility(View.GONE);
	                        } else {
	                            inflateGrid.setVisibility(View.VISIBLE);
	                            
	                            
	                        }	                        

	                    } catch (Exception ex) {
	                        ex.printStackTrace();
	                    }


					}
				});
            	
           	
		       // Starts ReadingPlanStart for the current plan, passing the plan key as
		       // "planduration".
		       tvPlan.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try
			            {
							if(progressBar.getVisibility() == View.GONE) {
		                        progressBar.setVisibility(View.VISIBLE);
		                    }

							// The spinner is shown and hidden around startActivity, which does not
							// wait for the new screen.
							Intent intent = new Intent(ReadingPlanDetails1.this,ReadingPlanStart.class);
							intent.putExtra("planduration", strClickValue);
	                   		startActivity(intent);

	                   		if(progressBar.getVisibility() == View.VISIBLE){

		                        progressBar.setVisibility(View.GONE);
		                    }
							
			            }
						catch (Exception e)
						{

							e.printStackTrace();
						}			

					}
				});
            	
            	// Moves to the previous page; index -1 is clamped by the pager.
            	prev_rlayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        int iPrev = mViewpager.getCurrentItem();
                        iPrev = iPrev -1;
                        getItemPrev(iPrev);

                    }
                });
                // Moves to the next page; an index past the end is clamped by the pager.
                next_rlayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        int iNext = mViewpager.getCurrentItem();
                        iNext = iNext +1;
                        getItemNext(iNext);

                    }
                });
            	
            	
            	// Asks for confirmation before stopping. "No" only closes the dialog; "Yes" marks
            	// the plan as not started and goes back.
            	tvStop.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

						try
						{
							final AlertDialog.Builder builder = new AlertDialog.Builder(ReadingPlanDetails1.this);
				            builder.setMessage("Are you sure you want to stop reading this plan?")
				            		.setCancelable(true)
				            		.setNegativeButton("No", new DialogInterface.OnClickListener() {
							   public void onClick(final DialogInterface dialog, final int id) {
						                dialog.cancel();
						           }
						       })
				            		
				                  .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				 					   public void onClick(final DialogInterface dialog, final int id) {
				 						  // Only "planstart" is cleared; "planstartdate" is kept
				 						  // and is read by getCurrentDaysDetails even when no plan
				 						  // is started.
				 						  SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				 						  SharedPreferences.Editor editor = preferences.edit();
				 				          editor.putBoolean("planstart",false);
				 				          editor.commit();
				 				          // onBackPressed finishes the screen only if the grid and
				 				          // notification panel are closed; otherwise it closes the
				 				          // topmost overlay and the screen stays.
				 				          onBackPressed();
				 						  dialog.cancel();
				 						 tvStop.setTextColor(Color.BLACK);

				 					   }
				                  });
				            final AlertDialog alert = builder.create();
				            alert.show();

						} catch (Exception e) {
				    		  e.printStackTrace();
				    	  }

					}
				});
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Added even if setting up a view threw above, so a failed page still shows its
            // layout.
            container.addView(viewLayout);
            return viewLayout;
        }

        /**
         * Removes the page root added by instantiateItem when the pager drops a page out of range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((RelativeLayout) object);
        }
    }

}
