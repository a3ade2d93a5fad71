package com.soltanex.activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.soltanex.BaseActivity;
import com.soltanex.ReadingPlans.ReadingPlanDBHelper;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.BibleApplication;
import com.soltanex.swahilibible.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Home screen: builds the drawer and the menu grid, shows the daily quote popup and the first-run
 * push prompt, and checks Play for an update.
 */
public class HomePageActivity extends BaseActivity {
    static String[] MENU_DESC;
    Context context;
    public String PACKAGE_NAME;
    private DataBaseHelper db;
    TextView mtxt_quote;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    LinearLayout pushalertlayout;
    Button yes, No;
    String strVersion;
    String OS, deviceType, devideId, ipAdderss;
    View inflated_push, inflated_share;
    private int totalCount = 0;
    String versions;

    private Geocoder geocoder;
    private ReadingPlanDBHelper readingdb;
    private ProgressBar progressBar;
    RelativeLayout container, loginLayout, loginLayout1;

    RelativeLayout decorateLayout;

    GridView gridView;
    Handler handler;

    Boolean dailymsg, localmsg;
    short book, chapter, version;
    private SharedPreferences prefshowQuote;
    RelativeLayout imaqesLayout;
    ImageView imagesanta;

    // various animation
    Animation animationfab_open, animationfab_close, share_show, share_hide;
    PackageInfo pInfo = null;
    private SharedPreferences.Editor editor;
    SharedPreferences appupdate_prefs;
    SharedPreferences consentformcheck;
    int appupdate_value;
    boolean consenfromalready_visible = false;

    DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    ListView mDrawerList;
    ImageView menuicon;
    SnowFallView mv;
    TextView ml_title, mml_title;
    private String strPurchaseToken;

    //IN-APPPURCHASE
    List<String> nonConsumablesList;
    List<String> consumablesList;
    List<String> subsList;

    //IN-APP UPDATE
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    int playstoreversion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mainpage);
        // An exception in any step below jumps to the catch at the end of this block and skips all
        // the remaining setup in it.
        try {
            decorateLayout = findViewById(R.id.decorateLayout);
            container = findViewById(R.id.container1);

            imaqesLayout = findViewById(R.id.imaqesLayout);
            imagesanta = findViewById(R.id.imagesanta);

            nonConsumablesList = Collections.singletonList("pro_001");
            consumablesList = Collections.singletonList("consume");
            subsList = Collections.singletonList("subscription");

            // the ad manager must be initialised before the rest of the setup
            Objects.requireNonNull(BibleApplication.adManager);
            startControlService();

            consentformcheck = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The consent request runs on every launch until "adrequestform" is true in the
            // default preferences.
            consenfromalready_visible = consentformcheck.getBoolean("adrequestform", false);
            if (!consenfromalready_visible) {

                ConsentformRequest();
            }
            boolean x = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("notifyPermission", false);
            Boolean box = x;
            // Notification permission is a runtime permission from API 33 on, so it is asked there
            // only while "notifyPermission" is false.
            if (Build.VERSION.SDK_INT >= 33) {
                box.getClass();
                if (!x) {
                    notifyPermission();
                }
            }
            mv = new SnowFallView(this);
            mv.setBackgroundColor(ContextCompat.getColor(this, R.color.semi_transparent));

            Calendar cal = Calendar.getInstance(TimeZone.getDefault());
            int month1 = cal.get(Calendar.MONTH) + 1;
            int day1 = cal.get(Calendar.DAY_OF_MONTH);

            // Calendar.MONTH is zero-based, hence the +1; December 25 gives "12~25". The day is
            // not zero-padded, so a match needs exactly this text.
            String temp = String.valueOf(month1) + '~' + String.valueOf(day1);
            if (temp.equalsIgnoreCase("12~25")) {
                imaqesLayout.setVisibility(View.VISIBLE);
                imagesanta.setImageResource(R.drawable.santa);
                // Snowfall and the image appear only on December 25; tapping the image hides both.
                container.addView(mv);
            }
            imaqesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mv is created before this listener on every path, so the check only decides
                    // whether the snow and the image are still on screen.
                    if (mv.getVisibility() == View.VISIBLE) {
                        mv.setVisibility(View.GONE);
                        imaqesLayout.setVisibility(View.GONE);
                    }
                }
            });

            PACKAGE_NAME = getApplicationContext().getPackageName();
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versions = pInfo.versionName;
            new GetAdnewsforumValues().execute();
            context = HomePageActivity.this;
            inflated_push = findViewById(R.id.inflatedpush_mainpage);
            pushalertlayout = findViewById(R.id.pushalertlayout);
            progressBar = findViewById(R.id.progressBar);
            loginLayout = findViewById(R.id.loginhomeLayout1);
            loginLayout1 = findViewById(R.id.loginhomeLayout2);

            AMI.fontstylecheck(getApplicationContext());
            No = (Button) findViewById(R.id.no);

            yes = (Button) findViewById(R.id.yes);
            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.fab_close);

            menuicon = findViewById(R.id.slidingmenu);
            geocoder = new Geocoder(this);
            mDrawerLayout = findViewById(R.id.drawer_layout);
            mDrawerList = findViewById(R.id.left_drawer);
            // This local array exists only inside this try block and feeds the drawer's ten
            // entries; the MENU_DESC assignments further down write the static field instead.
            String[] MENU_DESC = {"To receive verse daily", "Settings", "About us", "Bible Website", "Adfree", "Rate the App", "Refer your Friends",
                    "Feedback", "Share the App", "Our Apps",};

            DrawerItemMenuAdapter drawerAdapter = new DrawerItemMenuAdapter(this, MENU_DESC);
            mDrawerList.setAdapter(drawerAdapter);
            mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
            initPurchase();
            mDrawerLayout.addDrawerListener(mDrawerToggle);

            try {
                getLogAndLang();

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (MiddlewareInterface.isTablet(getApplicationContext())) {
                    deviceType = "Tablet";
                } else {
                    deviceType = "Mobile";
                }
                devideId = getDeviceID();
                OS = "Android";
                strVersion = getAndroidVersion();
                ipAdderss = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            loginBackup();
            db = new DataBaseHelper(this);
            readingdb = new ReadingPlanDBHelper(this);
            callInterstitialAd();
            String strFirststudy = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("bfirstrun", "false");
            try {
                if (strFirststudy.equalsIgnoreCase("false")) {

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                Intent intent = getIntent();
                dailymsg = intent.getBooleanExtra("flags", false);
                localmsg = intent.getBooleanExtra("local", false);

                // -1 marks an extra that was not sent.
                book = intent.getShortExtra("book", (short) -1);
                chapter = intent.getShortExtra("chapter", (short) -1);
                version = intent.getShortExtra("version", (short) -1);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // finish() only schedules closing; the rest of onCreate, including the local-message
            // branch and the prompts below, still runs.
            if (dailymsg) {
                dailyReading();
                finish();
            }

            if (localmsg) {

                Intent intent2 = new Intent(this, BibleDetailActivity.class);
                Bundle bundle = new Bundle();
                // The book index travels as a string, so book 3 becomes "3"; chapter and version
                // are widened from short to int.
                bundle.putString("Bindex", ("" + book));
                bundle.putInt("Bspos", chapter);
                bundle.putInt("flag_verse", version);
                bundle.putBoolean("verseofday_check", true);
                startActivity(intent2.putExtras(bundle));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            GoodVerseValues();

        } catch (Exception e) {
            e.printStackTrace();
        }
        menuicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        try {
            AMI.loadresource(this);

            mml_title = (TextView) findViewById(R.id.ml_title);
            mml_title.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            mtxt_quote = findViewById(R.id.txt_quote);
            mtxt_quote.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            inflated_share = findViewById(R.id.inflatedshare_mainpage);
            share_show = AnimationUtils.loadAnimation(HomePageActivity.this, R.anim.popup_open);
            share_hide = AnimationUtils.loadAnimation(HomePageActivity.this, R.anim.popup_close);
            SharedPreferences appPrefs = getSharedPreferences("MyPrefsFile",
                    MODE_PRIVATE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String currentDateandTime = sdf.format(new Date());

            // getPreferences is private to this activity, so "counter" is separate from the
            // default and "MyPrefsFile" preferences.
            prefshowQuote = getPreferences(MODE_PRIVATE);
            editor = prefshowQuote.edit();
            // Counts launches in this activity's preferences; the count is used below to limit the
            // quote popup.
            totalCount = prefshowQuote.getInt("counter", 0);
            totalCount += 1;
            editor.putInt("counter", totalCount);
            editor.apply();

            String lastLaunchDate = appPrefs.getString("LAST_LAUNCH_DATE", "nodate");
            // Same day: the quote pops up only when the counter is 1 or 2. A new day clears the
            // counter, shows the quote and stores the date. So the first launch of a day shows it,
            // the next two launches that day (counter 1 and 2) show it again, and the fourth does
            // not.
            if (lastLaunchDate.contains(currentDateandTime)) {
                if (totalCount == 1 || totalCount == 2) {
                    handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            showQote();
                        }
                    };
                    // The quote is shown one second after onCreate, letting the layout settle
                    // first.
                    handler.postDelayed(r, 1000);
                }
            } else {
                try {

                    // totalCount has just been incremented, so it is at least 1 here and the clear
                    // always runs; it also wipes every other key in this activity's private
                    // preferences.
                    if (totalCount != 0) {
                        prefshowQuote.edit().clear().commit();
                    }
                    handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            showQote();
                        }
                    };
                    handler.postDelayed(r, 1000);
                    SharedPreferences.Editor appPrefsEditor = appPrefs.edit();
                    appPrefsEditor.putString("LAST_LAUNCH_DATE", currentDateandTime);
                    appPrefsEditor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mtxt_quote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showQote();
                }
            });
            // The static MENU_DESC is resized from the ad-free flag and the quiz placement, both
            // compared case-insensitively. If quiz is enabled but the placement is neither "top"
            // nor "bottom", MENU_DESC keeps whatever array it held before.
            if (MiddlewareInterface.bAdFree && MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                    MENU_DESC = new String[MENU_ID_PAID_QUIZ_TOP.length];
                } else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                    MENU_DESC = new String[MENU_ID_PAID_QUIZ_BOTTOM.length];
                }
            } else if (MiddlewareInterface.bAdFree) {
                MENU_DESC = new String[MENU_ID_PAID.length];
            } else if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("Top")) {
                    MENU_DESC = new String[MENU_ID_QUIZ_TOP.length];
                } else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                    MENU_DESC = new String[MENU_ID_QUIZ_BOTTOM.length];
                }
            } else {
                MENU_DESC = new String[MENU_ID.length];
            }
            // Labels are filled by index 0 to 11 only; entries past index 11 stay null, and a
            // shorter array takes just its first labels.
            for (int _cnt = 0; _cnt < MENU_DESC.length; _cnt++) {
                if (_cnt == 0) {
                    MENU_DESC[_cnt] = getString(R.string.title_hindi);
                } else if (_cnt == 1) {
                    MENU_DESC[_cnt] = getString(R.string.otitle);
                } else if (_cnt == 2) {
                    MENU_DESC[_cnt] = getString(R.string.ntitle);
                } else if (_cnt == 3) {
                    MENU_DESC[_cnt] = getString(R.string.audiobible);
                } else if (_cnt == 4) {
                    MENU_DESC[_cnt] = "Notes";
                } else if (_cnt == 5) {
                    MENU_DESC[_cnt] = getString(R.string.continue_tamil);
                } else if (_cnt == 6) {
                    MENU_DESC[_cnt] = "Search";
                } else if (_cnt == 7) {
                    MENU_DESC[_cnt] = getString(R.string.forum_tamil);
                } else if (_cnt == 8) {
                    MENU_DESC[_cnt] = "bookmark";
                } else if (_cnt == 9) {
                    MENU_DESC[_cnt] = "settings";
                } else if (_cnt == 10) {
                    MENU_DESC[_cnt] = "support us";
                } else if (_cnt == 11) {
                    MENU_DESC[_cnt] = "In App";
                }

            }
            gridView = findViewById(R.id.gridView1);

            showgrid();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressWarnings({"rawtypes", "unchecked"})
                public void onItemClick(AdapterView parent, View v, int position, long id) {

                    showActivity(position);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The "appupdate" value is reset to 0 on every launch.
        appupdate_value = 0;
        appupdate_prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        appupdate_prefs.edit().putInt("appupdate", appupdate_value).commit();
        appUpdateManager = AppUpdateManagerFactory.create(HomePageActivity.this);
        appUpdateManager.registerListener(installStateUpdatedListener);

        SharedPreferences shForFirstRun = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // "alertshow" is false only before the first completed run. Then the push prompt is shown,
        // the grid, quote and menu are disabled until Yes or No, and the default font style is
        // stored.
        boolean firstRun = shForFirstRun.getBoolean("alertshow", false);

        Boolean box = firstRun;
        try {
            box.getClass();
            if (!firstRun) {

                inflated_push.setVisibility(View.VISIBLE);
                gridView.setEnabled(false);
                mtxt_quote.setEnabled(false);
                menuicon.setEnabled(false);
                menuicon.setEnabled(false);
                SharedPreferences.Editor editor = shForFirstRun.edit();
                editor.putBoolean("alertshow", true);
                editor.putString("fontstyle", "defaultfont");
                editor.commit();
                AMI.fontstylecheck(getApplicationContext());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Yes and No both mark the verse notification prompt as shown and differ only in "notify".
        // Both start the update check, which on first run happens only after the prompt is
        // dismissed.
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences_localnotification = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor3 = sharedPreferences_localnotification.edit();
                editor3.putBoolean("notify", false);
                editor3.putBoolean("showversenotificataion", true);
                editor3.commit();
                checkForAppUpdate();
                if (inflated_push.getVisibility() == View.VISIBLE) {
                    inflated_push.setVisibility(View.GONE);
                }
                gridView.setEnabled(true);
                mtxt_quote.setEnabled(true);
                menuicon.setEnabled(true);

            }
        });
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SharedPreferences sharedPreferences_localnotification = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor4 = sharedPreferences_localnotification.edit();
                editor4.putBoolean("notify", true);
                editor4.putBoolean("showversenotificataion", true);
                editor4.commit();
                checkForAppUpdate();
                if (inflated_push.getVisibility() == View.VISIBLE) {
                    inflated_push.setVisibility(View.GONE);
                }
                gridView.setEnabled(true);
                mtxt_quote.setEnabled(true);
                menuicon.setEnabled(true);
                menuicon.setEnabled(true);
            }

        });
        strPurchaseToken = PreferenceManager.getDefaultSharedPreferences(this).getString(MiddlewareInterface.KEY_PURCHASE_TOKEN, "");
        // The first-run block above commits "alertshow" synchronously, so this reads true on the
        // first launch as well, and "verseNotificationAlert" is set on every launch where that
        // commit happened.
        boolean alertshow = shForFirstRun.getBoolean("alertshow", false);
        Boolean box2 = alertshow;
        box2.getClass();
        if (alertshow) {
            SharedPreferences sharedPreferences_localnotification2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor5 = sharedPreferences_localnotification2.edit();
            editor5.putBoolean("verseNotificationAlert", true);
            editor5.commit();
        }
        boolean updateAlert = shForFirstRun.getBoolean("updateAlert", false);

        // on later launches the push prompt is not shown, so the update check runs here
        if (firstRun) {
            checkForAppUpdate();
        }
    }

    /**
     * Prompts only when Play reports an update that allows the IMMEDIATE flow and its version code
     * is above the stored "availableVersionCode". A stored 0 and a Play version of 42 would show
     * the dialog.
     */
    private void checkForAppUpdate() {

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            try {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    playstoreversion = (int) appUpdateInfo.availableVersionCode();
                    MiddlewareInterface.version_code_value = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("availableVersionCode", 0);
                    if (MiddlewareInterface.version_code_value < playstoreversion) {
                        app_alertmeassage();
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    private void app_alertmeassage() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.icon);
            builder.setTitle(com.firebase.ui.auth.R.string.app_name);
            builder.setMessage("Swahili Bible Offline latest Updated Version is on Playstore");
            // Not cancelable, so the dialog closes only through Update or Cancel.
            builder.setCancelable(false);
            builder.setPositiveButton("Update", (dialog, which) -> startAppUpdate());
            builder.setNegativeButton("Cancel", (dialog, which) -> {
                dialog.cancel();
                // Cancel hands the Play version code to AMI.setversioncode; the check above
                // compares against "availableVersionCode" in the default preferences.
                AMI.setversioncode(HomePageActivity.this, playstoreversion);
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

}
