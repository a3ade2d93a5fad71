/*
 * Runs the home screen. onCreate starts and binds MusicService, starts GetAdnewsforumValues to
 * fetch the ad and quiz settings, reads the verse of the day from the launching intent, and builds
 * the drawer, the login menu and the menu grid. Grid taps go to showActivity, or to quizImp when
 * the quiz tile is on. They map the position to a screen, a web page, a reading plan built from
 * ReadingPlanDBHelper, or the ad-free purchase. The icon array comes from bAdFree, quizEnable and
 * quizPlacement, so showgrid, onActivityResult and itemOwned must pick it again whenever those
 * change. Login, backup and restore post form data through post() from AsyncTasks, and most state
 * lives in default SharedPreferences keys shared with other screens.
 */
package com.soltanex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltanex.BaseActivity;
import com.soltanex.LoginAndBackup.LoginActivity;
import com.soltanex.LoginAndBackup.ViewProfile;
import com.soltanex.ReadingPlans.ReadingPlan;
import com.soltanex.ReadingPlans.ReadingPlanDBHelper;
import com.soltanex.ReadingPlans.ReadingPlanDetails1;
import com.soltanex.Reminder.activities.MainActivity;
import com.soltanex.adapter.HomepageShareAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.iab.DataWrappers;
import com.soltanex.iab.IapConnector;
import com.soltanex.iab.PurchaseServiceListener;
import com.soltanex.login.LoginActivitys;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.pushnotification.ServerUtilities;
import com.soltanex.pushnotification.WakeLocker;
import com.soltanex.quiz.AnimateDrawable;
import com.soltanex.quiz.QuizSplashActivity;
import com.soltanex.swahilibible.BibleApplication;
import com.soltanex.swahilibible.R;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import org.json.JSONObject;

/**
 * Home screen: builds the drawer and the menu grid, shows the daily quote popup and the first-run
 * push prompt, and checks Play for an update.
 *
 * Home screen that owns the menu grid, the music service binding, update prompts, the ad-consent
 * request and the login/backup menu.
 *
 * Home screen: the verse-of-the-day display, its click and long-click handling,
 * and the menu dispatch that opens other screens.
 *
 * Home screen. It turns a menu position into the screen or action for that entry and hides the
 * verse-of-the-day lines once any entry is acted on.
 *
 * Home screen that loads the ad and quiz configuration into MiddlewareInterface's static fields,
 * then places a banner and shows the grid.
 */
public class HomePageActivity extends BaseActivity {

   /**
    * Cursor returned by db.getBible for the verse of the day. getBookmark later stores the last
    * bookmark cursor it read here.
    */
   private Cursor gcursor;

	/**
	 * Keys for MiddlewareInterface.SharedPreferenceUtility under which getLatAndLng stores each
	 * location fix as decimal text.
	 */
	public  static  final  String LAT_KEY = "Latitude";
	
	public static final String LNG_KEY = "Lagtitude";

	/**
	 * Main database helper. It is created in onCreate after the music service bind, and
	 * serviceConnection also hands it to MusicService.serviceDB.
	 */
	private DataBaseHelper db;

	/**
	 * Billing connector created by initPurchase. onActivityResult checks it for null before it
	 * starts a purchase.
	 */
	public IapConnector iapConnector;

	public  String PACKAGE_NAME;




	/**
	 * Static flag set to true by callContinue and dailyReading. callContinue sends it as the
	 * continue_Key extra.
	 */
	public static  boolean continue_condtn;

	public final String TAG = "HomepageActivity";

	/**
	 * Request code for POST_NOTIFICATIONS. onRequestPermissionsResult matches it next to 124 for
	 * location and MusicService's phone-state code.
	 */
	private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 123;




	


	/**
	 * As a static final, its value is fixed when it is first set up and does not follow later
	 * changes to MiddlewareInterface.strServerUrl.
	 */
	public static final String SERVER_URL = MiddlewareInterface.strServerUrl + "biblenotification/notification_api/home/addAndroidGCMUserData";





	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Action used both when registering mHandleMessageReceiver and by displayMessage when it
	 * broadcasts. EXTRA_MESSAGE carries the text.
	 */
	public static final String DISPLAY_MESSAGE_ACTION =
			"com.pushnotification.DISPLAY_MESSAGE";

	public static final String EXTRA_MESSAGE = "message";


	/**
	 * Default preferences read for 'adrequestform', which decides whether ConsentformRequest runs.
	 */
	SharedPreferences consentformcheck;

	private SharedPreferences.Editor editor;


	/**
	 * Static service reference, set from the binder in onServiceConnected. onServiceDisconnected
	 * clears musicBound but leaves this reference in place.
	 */
	public static MusicService musicService;


	public Intent playIntent;

	Button No;
	Button yes;

	/**
	 * Single-item product lists passed to IapConnector: pro_001, consume and subscription.
	 */
	List<String> subsList, consumablesList, nonConsumablesList;

	/**
	 * True from onServiceConnected until onServiceDisconnected or the unbind in onDestroy.
	 * onDestroy unbinds only while it is true.
	 */
	public boolean musicBound = false;

	
	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	ActionBarDrawerToggle mDrawerToggle;


	/**
	 * Holds the server registration task while it runs. Its onPostExecute sets it back to null.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	private Geocoder geocoder;

	private LocationManager locationManager;

	private  LocationListener locationListener;
	/**
	 * One minute in milliseconds and 10 metres: the minimum time and distance passed to
	 * requestLocationUpdates.
	 */
	private static final long MIN_TIME_BW_UPDATE = 1000 * 60 * 1;
	private static  final  long MIN_DISTANCE_CHANGE_FOR_UPDATE = 10;


	ImageView menuicon;

	LinearLayout pushalertlayout;

	Animation animationfab_open;
	Animation animationfab_close;


	/**
	 * Open and close animations for the share popup. They are loaded in onCreate and used by
	 * share_types, close_Popup and onBackPressed.
	 */
	Animation share_show,
	share_hide;

	private AppUpdateManager appUpdateManager;

	/**
	 * Registered in onCreate and removed in onDestroy. Only the DOWNLOADED state leads to any
	 * action.
	 */
	private InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
		@Override
		public void onStateUpdate(@NonNull InstallState state) {
			if (state.installStatus() == InstallStatus.DOWNLOADED) {
				// After the update is downloaded, prompt the user to complete it.

				showCompleteUpdate();




			}

		}
	};
	/**
	 * onServiceConnected runs on the main thread after onCreate has returned. So db has already
	 * been assigned when it is copied into MusicService.serviceDB, unless creating it failed.
	 */
	public final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
			musicService = binder.getService();
			MusicService.serviceDB =db;
			musicBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			musicBound = false;
			Log.d(TAG, "home service disconnected");
		}
	};
	/**
	 * Shows pushed text as a long toast while WakeLocker holds a wake lock. The lock is released
	 * as soon as the toast has been requested.
	 */
	private final BroadcastReceiver mHandleMessageReceiver =
			new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					final String newMessage = intent.getStringExtra(EXTRA_MESSAGE);

					// Waking up mobile if it is sleeping
					WakeLocker.acquire(getApplicationContext());


					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							Toast.makeText(getApplicationContext(), "New Message: "+ newMessage, Toast.LENGTH_LONG).show();

						}
					});
					WakeLocker.release();
				}
			};

	/**
	 * Names for the plain layout, passed to GridImageAdapter together with MENU_ID.
	 */
	final static String MENU_ID_NAME[] = {"Bible List", "Old Testament", "New Testament", "Continue Reading",
			"Reading Plan", "Audio Bible", "PlayList", "Quiz",
			"Reminder", "Verse of the Day", "Chat", "Forum", "Search", "Word Search","Notes", "Favourites", "Highlight",
			"SettingsActivity", "About us", "Bible Website", "Nearby Churches","Ad free"};
	/**
	 * Icons for the plain layout, in the position order showActivity dispatches on. Positions 0 to
	 * 2 open the book list, 3 continues reading, 4 opens the quick Bible, and the array ends with
	 * 22 website, 23 map and 24 ad-free.
	 */
	final static int MENU_ID[] = {R.drawable.bible_new, R.drawable.old_selector, R.drawable.new_selector,
			R.drawable.continue_selector, R.drawable.quick_bible_selector, R.drawable.historyverseofday_selector
			, R.drawable.reading_plan_selector, R.drawable.audio_bible, R.drawable.play_list_selector
			, R.drawable.chat_selector, R.drawable.quiz_selector, R.drawable.reminder_selector
			, R.drawable.forum_selector, R.drawable.wallpaper_selector, R.drawable.search_selector,
			R.drawable.wordsearch_selector, R.drawable.voicesearchselector,R.drawable.notes_selector, R.drawable.fav_selector,
			R.drawable.highlight_selector, R.drawable.settings_selector, R.drawable.aboutus_selector,
			R.drawable.ourwebsite_selector, R.drawable.map_selector ,R.drawable.adfree_selector};
	/**
	 * Static caption array. onCreate, onActivityResult and itemOwned size it to the chosen icon
	 * array, and only its first 12 entries get text.
	 */
	static String MENU_DESC[];
	int check_ttsComplete;
	Handler handler;

	/**
	 * Names for the quiz layouts, with the quiz entry fourth.
	 */
	final static String MENU_ID_NAME_QUIZ[] = {"Bible List", "Old Testament", "New Testament", "Qureka Quiz", "Continue Reading", "Reading Plan", "Audio Bible", "PlayList", "Quiz",
			"Reminder", "Verse of the Day", "Chat", "Forum", "Search", "Word Search","Notes", "Favourites", "Highlight",
			"SettingsActivity", "About us", "Bible Website", "Nearby Churches","Ad free"};
	/**
	 * MENU_ID with the quiz flipper icon added at index 3, which moves every later entry up by
	 * one.
	 */
	final static int MENU_ID_QUIZ_TOP[] = {R.drawable.bible_new, R.drawable.old_selector, R.drawable.new_selector,
			R.drawable.quiz_front_purple, R.drawable.continue_selector, R.drawable.quick_bible_selector, R.drawable.historyverseofday_selector
			, R.drawable.reading_plan_selector, R.drawable.audio_bible, R.drawable.play_list_selector
			, R.drawable.chat_selector, R.drawable.quiz_selector, R.drawable.reminder_selector
			, R.drawable.forum_selector, R.drawable.wallpaper_selector, R.drawable.search_selector,
			R.drawable.wordsearch_selector, R.drawable.voicesearchselector,R.drawable.notes_selector, R.drawable.fav_selector,
			R.drawable.highlight_selector, R.drawable.settings_selector, R.drawable.aboutus_selector,
			R.drawable.ourwebsite_selector, R.drawable.map_selector ,R.drawable.adfree_selector};
	/**
	 * MENU_ID with the quiz flipper icon added at index 22, just before the website entry. Entries
	 * 0 to 21 keep their MENU_ID positions.
	 */
	final static int MENU_ID_QUIZ_BOTTOM[] = {R.drawable.bible_new, R.drawable.old_selector, R.drawable.new_selector,
			R.drawable.continue_selector,R.drawable.quick_bible_selector, R.drawable.historyverseofday_selector
			, R.drawable.reading_plan_selector, R.drawable.audio_bible, R.drawable.play_list_selector
			, R.drawable.chat_selector, R.drawable.quiz_selector, R.drawable.reminder_selector
			, R.drawable.forum_selector, R.drawable.wallpaper_selector, R.drawable.search_selector,
			R.drawable.wordsearch_selector, R.drawable.voicesearchselector,R.drawable.notes_selector, R.drawable.fav_selector,
			R.drawable.highlight_selector, R.drawable.settings_selector, R.drawable.aboutus_selector,
			R.drawable.quiz_front_purple, R.drawable.ourwebsite_selector, R.drawable.map_selector ,R.drawable.adfree_selector};


	final static String MENU_ID_NAME_PAID[] = {"Bible List", "Old Testament", "New Testament", "Continue Reading", "Reading Plan", "Audio Bible", "PlayList", "Quiz",
			"Reminder", "Verse of the Day", "Chat", "Forum", "Search", "Word Search", "Notes","Favourites", "Highlight",
			"SettingsActivity", "About us", "Bible Website", "Nearby Churches"};
	/**
	 * MENU_ID without the final ad-free entry. It is used once bAdFree is set.
	 */
	final static int MENU_ID_PAID[] = {R.drawable.bible_new, R.drawable.old_selector, R.drawable.new_selector,
			R.drawable.continue_selector, R.drawable.quick_bible_selector, R.drawable.historyverseofday_selector
			, R.drawable.reading_plan_selector, R.drawable.audio_bible, R.drawable.play_list_selector
			, R.drawable.chat_selector, R.drawable.quiz_selector, R.drawable.reminder_selector
			, R.drawable.forum_selector, R.drawable.wallpaper_selector, R.drawable.search_selector,
			R.drawable.wordsearch_selector, R.drawable.voicesearchselector, R.drawable.notes_selector, R.drawable.fav_selector,
			R.drawable.highlight_selector, R.drawable.settings_selector, R.drawable.aboutus_selector,
			R.drawable.ourwebsite_selector, R.drawable.map_selector};

	final static String MENU_ID_NAME_PAID_QUIZ[] = {"Bible List", "Old Testament", "New Testament", "Qureka Quiz",
			"Continue Reading", "Reading Plan", "Audio Bible", "PlayList", "Quiz",
			"Reminder", "Verse of the Day", "Chat", "Forum","Search", "Word Search", "Notes", "Favourites", "Highlight",
			"SettingsActivity", "About us", "Bible Website", "Nearby Churches"};
	/**
	 * The paid array with the quiz flipper icon at index 3, which moves every later entry up by
	 * one.
	 */
	final static int MENU_ID_PAID_QUIZ_TOP[] = {R.drawable.bible_new, R.drawable.old_selector, R.drawable.new_selector,
			R.drawable.quiz_front_purple, R.drawable.continue_selector, R.drawable.quick_bible_selector, R.drawable.historyverseofday_selector
			, R.drawable.reading_plan_selector, R.drawable.audio_bible, R.drawable.play_list_selector
			, R.drawable.chat_selector, R.drawable.quiz_selector, R.drawable.reminder_selector
			, R.drawable.forum_selector, R.drawable.wallpaper_selector, R.drawable.search_selector,
			R.drawable.wordsearch_selector, R.drawable.voicesearchselector, R.drawable.notes_selector, R.drawable.fav_selector,
			R.drawable.highlight_selector, R.drawable.settings_selector, R.drawable.aboutus_selector,
			R.drawable.ourwebsite_selector, R.drawable.map_selector};

	/**
	 * The paid array with the quiz flipper icon at index 22, placed before the website and map
	 * entries.
	 */
	final static int MENU_ID_PAID_QUIZ_BOTTOM[] = {R.drawable.bible_new, R.drawable.old_selector, R.drawable.new_selector,
			R.drawable.continue_selector, R.drawable.quick_bible_selector, R.drawable.historyverseofday_selector
			, R.drawable.reading_plan_selector, R.drawable.audio_bible, R.drawable.play_list_selector
			, R.drawable.chat_selector, R.drawable.quiz_selector, R.drawable.reminder_selector
			, R.drawable.forum_selector, R.drawable.wallpaper_selector, R.drawable.search_selector,
			R.drawable.wordsearch_selector, R.drawable.voicesearchselector, R.drawable.notes_selector, R.drawable.fav_selector,
			R.drawable.highlight_selector, R.drawable.settings_selector, R.drawable.aboutus_selector,
			R.drawable.quiz_front_purple, R.drawable.ourwebsite_selector, R.drawable.map_selector};

	public static String name = "bible";
	String OS, deviceType,
			strVersion;

	int playstoreversion;


	String ipAdderss;

	TextView verseofday_txt;
	TextView verseofday_txt_book;

	/**
	 * Verse of the day taken from the launching intent, -1 for each value that is missing. version
	 * is the number shown after the colon and is passed on as flag_verse.
	 */
	short version, book, chapter;

	String[] bookName;
	String getBackupDate;
	String getNotesBackup;
	String getBookmarkBackup;
	String getBackupChapter;
	String getBackupID;
	String versions;

	/**
	 * Book names that getReadingPlanData indexes with one-based book numbers to label chapters.
	 */
	String[] readingPlanBooksArr;


	private ReadingPlanDBHelper readingdb;

	String facebookMessage;

	private String messageToPost;

	SharedPreferences appupdate_prefs;

	int appupdate_value;


	/**
	 * Verse text and the ' name chapter:verse ' label built by GoodVerseValues. showQote,
	 * share_types and Others_Share read them, and they stay empty if GoodVerseValues fails before
	 * setting them.
	 */
	String data_verse = "";
	String data1_book_ch = "";
	String requestChapterBackup;
	String requestNotesbackup;

	/**
	 * Bookmarks built by getBookmark as '^'-separated 'book:chapter:version' entries and sent by
	 * postBookmarkBackup.
	 */
	String backupBookmark = null;

	String devideId;

	/**
	 * Taken from the intent's 'flags' and 'local' extras. Each one picks an early redirect in
	 * onCreate.
	 */
	Boolean dailymsg , localmsg;
	private SharedPreferences prefshowQuote;

	String strRestoreinfo;
	PackageInfo pInfo = null;

	private ProgressBar progressBar;
	ProgressDialog progressinapp;
	private String strPurchaseToken;

	boolean consenfromalready_visible = false;
	/**
	 * Launch count kept in this activity's own preferences. It decides whether the quote popup
	 * opens on a later launch on the same day.
	 */
	private int totalCount = 0;

	RelativeLayout loginLayout1, loginLayout;

	RelativeLayout relativeLayout;

	View inflated_share, inflated_push;

	/**
	 * Created on every launch but added to container only on the '12~25' day. onBackPressed checks
	 * getParent to tell whether it was added.
	 */
	SnowFallView snowFallView;
	ImageView imagesanta;

	TextView ml_title, mml_title;
	RelativeLayout imaqesLayout;

	AdView adviews;

	TextView loginTV, viewProfileTV;

	private ConsentInformation consentInformation;


	/**
	 * Shared MiddlewareInterface instance used for font checks, resources, the version code and
	 * banner calls.
	 */
	MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

	Context context;

	RelativeLayout decorateLayout;
	RelativeLayout container;

	GridView gridView;

	TextView mtxt_quote,share_Qs;


	View homeSettingLayout;

	LinearLayout linearad;


    /**
     * Runs the launch sequence in try blocks that only print what fails. A failing step skips the
     * rest of its own block, but later blocks still run. GoodVerseValues needs db from the first
     * block, and the quote popup, MENU_DESC and the grid come after it. The push prompt and the
     * update listener come last because they use gridView and mtxt_quote. A daily-reading intent
     * finishes this screen, but onCreate still runs to its end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mainpage);
        try {
            decorateLayout = findViewById(R.id.decorateLayout);
            container = findViewById(R.id.container1);
            linearad = findViewById(R.id.linear_ad);

            imaqesLayout = findViewById(R.id.imaqesLayout);
            imagesanta = findViewById(R.id.imagesanta);

            // Product ids handed to IapConnector in initPurchase. The purchase listener acts only
            // on pro_001.
            nonConsumablesList = Collections.singletonList("pro_001");
            consumablesList = Collections.singletonList("consume");
            subsList = Collections.singletonList("subscription");

            // the ad manager must be initialised before the rest of the setup
            Objects.requireNonNull(BibleApplication.adManager);
            // Binds and starts MusicService before db exists. serviceConnection copies db into
            // MusicService.serviceDB only when the connection arrives, and that is dispatched on
            // the main thread after onCreate returns.
            startControlService();

            // The consent request runs only while the 'adrequestform' preference is false.
            // ConsentformRequest calls MiddlewareInterface.adrequestform before it sends the
            // request.
            consentformcheck = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            consenfromalready_visible = consentformcheck.getBoolean("adrequestform", false);
            if (!consenfromalready_visible) {

                ConsentformRequest();
            }
            // On API 33 and up the notification permission is asked at most once, because
            // notifyPermission sets 'notifyPermission' to true before it requests.
            boolean notifyPermissionAsked = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("notifyPermission", false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!notifyPermissionAsked) {
                    notifyPermission();
                }
            }
            // The snow view is created on every launch so that the image click and onBackPressed
            // can test it. Whether it is added to the screen is decided below.
            snowFallView = new SnowFallView(this);
            snowFallView.setBackgroundColor(ContextCompat.getColor(this, R.color.semi_transparent));

            Calendar cal = Calendar.getInstance(TimeZone.getDefault());
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // Calendar.MONTH counts from zero, hence the +1. Month 3 and day 7 give '3~7', and
            // only the value '12~25' shows the image and adds the snow view.
            String monthDay = String.valueOf(month) + '~' + String.valueOf(day);
            if (monthDay.equalsIgnoreCase("12~25")) {
                imaqesLayout.setVisibility(View.VISIBLE);
                imagesanta.setImageResource(R.drawable.santa);
                container.addView(snowFallView);
            }
            imaqesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // snowFallView is created before this listener on every path, so the check only
                    // decides whether the snow and the image are still on screen.
                    if (snowFallView.getVisibility() == View.VISIBLE) {
                        snowFallView.setVisibility(View.GONE);
                        imaqesLayout.setVisibility(View.GONE);
                    }
                }
            });

            PACKAGE_NAME = getApplicationContext().getPackageName();
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versions = pInfo.versionName;
            // PACKAGE_NAME and versions are set just before this task starts, because its
            // doInBackground posts them as bundleid and version.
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
            // Drawer labels. DrawerItemClickListener dispatches on the same positions, so
            // reordering this array means reordering its branches too.
            String[] drawerMenuItems = {"To receive verse daily", "Settings", "About us", "Bible Website", "Adfree", "Rate the App", "Refer your Friends",
                    "Feedback", "Share the App", "Our Apps",};

            DrawerItemMenuAdapter drawerAdapter = new DrawerItemMenuAdapter(this, drawerMenuItems);
            mDrawerList.setAdapter(drawerAdapter);
            mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
            // initPurchase needs the three product lists filled at the top of onCreate.
            initPurchase();
            mDrawerLayout.addDrawerListener(mDrawerToggle);

            // If coarse location is already granted, location updates start now. Otherwise request
            // 124 is made, and onRequestPermissionsResult starts the updates when it is granted.
            try {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    getLatAndLng();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 124);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Device facts posted by the sign-out, backup, restore and ad-settings tasks.
            // getAndroidVersion gives text such as '33 (13)'.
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
            // loginBackup sets click listeners on menuicon, loginLayout1 and the login menu views,
            // so it needs the lookups done above.
            loginBackup();
            // Registers mHandleMessageReceiver and checks GCM registration. All of its failures
            // are caught inside the method.
            PushNotificatioinTask();
            // db and readingdb are created here, before GoodVerseValues, the playlist and the
            // reading-plan builders read them.
            db = new DataBaseHelper(this);
            readingdb = new ReadingPlanDBHelper(this);
            // Resets the per-screen interstitial counters on the first launch of a day, before any
            // screen opener reads them.
            callInterstitialAd();
            String strFirststudy = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("bfirstrun", "false");
            try {
                if (strFirststudy.equalsIgnoreCase("false")) {

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // 'flags' asks for the daily reading screen and 'local' asks to open the verse
                // directly. book, chapter and version name the verse of the day used by
                // GoodVerseValues and by the verse tap handlers.
                Intent intent = getIntent();
                dailymsg = intent.getBooleanExtra("flags", false);
                localmsg = intent.getBooleanExtra("local", false);

                book = intent.getShortExtra("book", (short) -1);
                chapter = intent.getShortExtra("chapter", (short) -1);
                version = intent.getShortExtra("version", (short) -1);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // dailyReading opens DailyReadingActivity and finishes this screen, and finish is
            // called again here. The rest of onCreate still runs afterwards.
            if (dailymsg) {
                dailyReading();
                finish();
            }

            // For a local notification, the verse screen opens on top of this one with the same
            // bundle keys a tap on the verse of the day uses.
            if (localmsg) {

                Intent intent = new Intent(this, BibleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Bindex", ("" + book));
                bundle.putInt("Bspos", chapter);
                bundle.putInt("flag_verse", version);
                bundle.putBoolean("verseofday_check", true);
                startActivity(intent.putExtras(bundle));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Has its own try, so a verse lookup failure does not stop the popup and grid setup
            // that follows.
            GoodVerseValues();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // AMI.loadresource is called before the title views take
            // MiddlewareInterface.tf_MyriadPro.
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
            // The launch date is kept as yyyyMMdd text in MyPrefsFile and compared with contains,
            // so a value stored earlier on the same day matches.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String currentDateandTime = sdf.format(new Date());

            // The counter is cleared on the first launch of each new day, so the popup shows on
            // that launch and on the next two launches of the same day. Trace: a new day clears
            // the counter and shows the popup; the next launch reads 0, stores 1 and shows it; the
            // next stores 2 and shows it; the one after stores 3, which matches neither test, so
            // nothing shows. showQote runs one second later on the main thread.
            prefshowQuote = getPreferences(MODE_PRIVATE);
            editor = prefshowQuote.edit();
            totalCount = prefshowQuote.getInt("counter", 0);
            totalCount += 1;
            editor.putInt("counter", totalCount);
            editor.apply();

            String lastLaunchDate = appPrefs.getString("LAST_LAUNCH_DATE", "nodate");
            if (lastLaunchDate.contains(currentDateandTime)) {
                if (totalCount == 1 || totalCount == 2) {
                    handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            showQote();
                        }
                    };
                    handler.postDelayed(r, 1000);
                }
            } else {
                try {

                    // totalCount is at least 1 here, so the clear runs and also removes the
                    // counter value just written, which restarts the day's count.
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
            // MENU_DESC is sized to match the icon array showgrid will pick from the same three
            // settings. Here those settings still hold whatever they had before
            // GetAdnewsforumValues finishes, and showgrid runs again when the task ends.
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
            // Only the first 12 slots get a caption, and the later slots stay null. The adapter's
            // cell count comes from the icon array, not from this one.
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
            // The position goes straight to showActivity, which reads the same settings to know
            // which array it refers to.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressWarnings({"rawtypes", "unchecked"})
                public void onItemClick(AdapterView parent, View v, int position, long id) {

                    showActivity(position);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        appupdate_value = 0;
        appupdate_prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        appupdate_prefs.edit().putInt("appupdate", appupdate_value).commit();
        // Registered here and removed in onDestroy. The listener only drives the install snackbar.
        appUpdateManager = AppUpdateManagerFactory.create(HomePageActivity.this);
        appUpdateManager.registerListener(installStateUpdatedListener);

        // 'alertshow' false means the push prompt has never been shown. In that case firstRun is
        // false and the update check at the end is skipped, and Yes or No runs it instead.
        SharedPreferences shForFirstRun = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        boolean firstRun = shForFirstRun.getBoolean("alertshow", false);

        try {
            // The prompt disables the grid, the quote and the menu icon until Yes or No turns them
            // back on. The same commit sets the font style to defaultfont before fontstylecheck
            // reads it again.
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
        // No turns 'notify' off but still sets 'showversenotificataion', then runs the update
        // check that the launch path skipped.
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences_localnotification = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor notifyEditor = sharedPreferences_localnotification.edit();
                notifyEditor.putBoolean("notify", false);
                notifyEditor.putBoolean("showversenotificataion", true);
                notifyEditor.commit();
                checkForAppUpdate();
                if (inflated_push.getVisibility() == View.VISIBLE) {
                    inflated_push.setVisibility(View.GONE);
                }
                gridView.setEnabled(true);
                mtxt_quote.setEnabled(true);
                menuicon.setEnabled(true);

            }
        });
        // Yes turns 'notify' on before VerseNotificationHelper schedules from the preferences.
        // commit writes synchronously, so the helper sees the new values.
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SharedPreferences sharedPreferences_localnotification = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor notifyEditor = sharedPreferences_localnotification.edit();
                notifyEditor.putBoolean("notify", true);
                notifyEditor.putBoolean("showversenotificataion", true);
                notifyEditor.commit();
                com.soltanex.versenotification.VerseNotificationHelper.scheduleFromPreferences(getApplicationContext());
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
        // The stored purchase token is read back. itemOwned replaces it when a purchase or restore
        // arrives.
        strPurchaseToken = PreferenceManager.getDefaultSharedPreferences(this).getString(MiddlewareInterface.KEY_PURCHASE_TOKEN, "");
        // 'alertshow' is true on every launch once the prompt has been set up, so
        // 'verseNotificationAlert' is set to true on each of those launches.
        boolean alertshow = shForFirstRun.getBoolean("alertshow", false);
        if (alertshow) {
            SharedPreferences sharedPreferences_localnotification = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = sharedPreferences_localnotification.edit();
            editor.putBoolean("verseNotificationAlert", true);
            editor.commit();
        }
        boolean updateAlert = shForFirstRun.getBoolean("updateAlert", false);

        // on later launches the push prompt is not shown, so the update check runs here
        if (firstRun) {
            checkForAppUpdate();
        }
    }

    /**
     * Prompts only when Play reports an update that allows the IMMEDIATE flow and its version code
     * is above the stored "availableVersionCode", and only while this screen is not finishing (the
     * daily reading start finishes it at once). A stored 0 and a Play version of 42 would show the
     * dialog.
     */
    private void checkForAppUpdate() {

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            try {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    playstoreversion = (int) appUpdateInfo.availableVersionCode();
                    MiddlewareInterface.version_code_value = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("availableVersionCode", 0);
                    if (MiddlewareInterface.version_code_value < playstoreversion && !isFinishing()) {
                        app_alertmeassage();
                    }
                }
            } catch (Exception e) {
                // Any failure inside the callback is rethrown as an unchecked exception instead of
                // being logged.
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Shown by checkForAppUpdate, and it cannot be closed by back or by touching outside it.
     * Update goes to startAppUpdate. Cancel passes the Play version code to AMI.setversioncode,
     * while checkForAppUpdate compares against the 'availableVersionCode' preference. Failures
     * while building the dialog are rethrown as unchecked exceptions.
     */
    private void app_alertmeassage() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.icon);
            builder.setTitle(R.string.app_name);
            builder.setMessage("Swahili Bible Offline latest Updated Version is on Playstore");
            builder.setCancelable(false);
            builder.setPositiveButton("Update", (dialog, which) -> startAppUpdate());
            builder.setNegativeButton("Cancel", (dialog, which) -> {
                dialog.cancel();
                AMI.setversioncode(HomePageActivity.this, playstoreversion);
            });
            AlertDialog updateDialog = builder.create();
            updateDialog.show();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Opens the playurl string resource as a VIEW intent only when some activity resolves it.
     * Otherwise it does nothing.
     */
    private void startAppUpdate() {
        try {
            String playUrl=getString(R.string.playurl);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Calls displayUpdateAlert when 'lastUpdateVersion' differs both from the fixed text '49' and
     * from 'currentUpdateVersion'. Example: last '48' and current '' show it, while last '49', or
     * last equal to current, do not. Both default to '', so when neither key is stored the two
     * match and nothing shows.
     */
    public void showDisplayAlert(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String lastUpdateVersion = prefs.getString("lastUpdateVersion","");
        String currentUpdateVersion=prefs.getString("currentUpdateVersion","");
        String db_version=String.valueOf(49);
        if((!lastUpdateVersion.equalsIgnoreCase(db_version))&& (!(lastUpdateVersion.equalsIgnoreCase(currentUpdateVersion)))){
            displayUpdateAlert();
        }
    }

    /**
     * An indefinite snackbar, so it stays until the user acts. Install asks AppUpdateManager to
     * finish applying the downloaded update.
     */
    private void showCompleteUpdate() {
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(android.R.id.content),
                        "New app is ready!",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.show();
    }

    /**
     * Resets the per-screen interstitial counters once per day. The day is stored as dd-MMM-yyyy
     * text in the device locale under 'InterstitialDate'. 'Interstitialshow' is set false first
     * and back to true only when a reset happens. Trace: no stored date, or one whose text differs
     * from today's, zeroes all eleven counters and sets the flag; a second launch that day finds
     * the same text and leaves the counters with the flag false. A locale change alters the month
     * text and so also counts as a new day.
     */
    public void callInterstitialAd(){
        try {
            Date c = Calendar.getInstance().getTime();
            String formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(c);
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putBoolean("Interstitialshow", false);
            String storedDate = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString("InterstitialDate");
            if (TextUtils.isEmpty(storedDate)) {
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString("InterstitialDate", formattedDate);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("AboutusAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SettingAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("VerseAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("NotesAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("QuizAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SearchAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("WordSearchAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("BookmarkAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("HighlightAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SettingsAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("ReminderAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putBoolean("Interstitialshow", true);
            } else {
                if (!TextUtils.isEmpty(storedDate)&&!storedDate.equalsIgnoreCase(formattedDate)) {
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString("InterstitialDate", formattedDate);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("AboutusAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SettingAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("VerseAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("NotesAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SearchAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("QuizAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("WordSearchAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("BookmarkAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("HighlightAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SettingsAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("ReminderAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putBoolean("Interstitialshow", true);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Asks the consent SDK for fresh consent information and, once that succeeds, shows the
     * consent form if one is required. Both the request error and the form error are only logged.
     * The parameters mark the user as not under the age of consent. onCreate calls this only while
     * the 'adrequestform' preference is false.
     */
    private void ConsentformRequest(){
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
               .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)

                .build();
        MiddlewareInterface.adrequestform(this, true);
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(HomePageActivity.this, params, () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(HomePageActivity.this,formError -> {
                    if (formError != null) {
                        Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                    }
                    consentInformation.canRequestAds();
                }),
                formError -> Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage())));
        consentInformation.canRequestAds();
    }
    /**
     * Binds with BIND_AUTO_CREATE and also starts the service. A started service keeps running
     * after onDestroy unbinds. musicService and musicBound are set only when serviceConnection
     * receives the binder.
     */
    public void startControlService(){
        playIntent = new Intent(this, MusicService.class);
        bindService(playIntent, serviceConnection, BIND_AUTO_CREATE);
        startService(playIntent);
    }

    /**
     * Unbinds only after serviceConnection has received the binder. On API 26 and up it also stops
     * any speech, takes the service out of the foreground, cancels its notifications and marks
     * audio as stopped; on older versions it only unbinds. The update listener is removed before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        Log.d("HomepageActivity","onDestroyCalled");
        if(musicBound && musicService!= null){
            Log.d("HomepageActivity","onStop: service unbinded here ");
            if (serviceConnection!= null){
                unbindService(serviceConnection);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (MusicService.tts.isSpeaking()) {
                        MusicService.tts.stop();
                    }
                    musicService.stopForeground(true);
                    Log.d("HomepageActivity","stop foreground called");
                    if (MusicService.notificationManager != null) {
                        MusicService.notificationManager.cancelAll();
                    }
                    MusicService.audioPlaying = false;
                }
                musicBound = false;
            }
        }
        if (appUpdateManager != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        super.onDestroy();
    }
    /**
     * Returns Settings.Secure.ANDROID_ID. Each of the four server tasks sends it as deviceid.
     */
    private String getDeviceID() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Wires the login menu (homeSettingLayout), which menuicon and loginLayout1 both open and
     * close. Login/Logout and the profile link follow the 'login' preference now, and onResume
     * updates them again. Backup and restore read 'login' again on each click. Logged in and
     * online starts postBookmarkBackup or postRestoreValues; offline only shows a toast; logged
     * out sets the MiddlewareInterface click flags and opens LoginActivity. Each action hides the
     * menu afterwards.
     */
    private void loginBackup() {
        try {
            homeSettingLayout = findViewById(R.id.inflateLoginLayout);
            loginTV = (TextView) findViewById(R.id.loginTV);
            viewProfileTV = (TextView) findViewById(R.id.viewProfileTV);
            TextView backupTV = (TextView) findViewById(R.id.backUpTV);
            TextView restoreTV = (TextView) findViewById(R.id.restoreTV);
            TextView aboutusTV = (TextView) findViewById(R.id.aboutusTV);
            TextView manageTV = (TextView) findViewById(R.id.manageTV);
            /**checking login shared prefrences**/
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            Boolean checkLogin = prefs.getBoolean("login", false);
            if (checkLogin.booleanValue()) {
                viewProfileTV.setVisibility(View.VISIBLE);
                loginTV.setText("Logout");
            } else {
                viewProfileTV.setVisibility(View.GONE);
                loginTV.setText("Login");
            }
            loginTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean isLoggedIn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("login", false);
                    if (isLoggedIn.booleanValue()) {
                        new postSignout().execute("");
                    } else {
                        Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    homeSettingLayout.setVisibility(View.GONE);
                }
            });
            viewProfileTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(HomePageActivity.this, ViewProfile.class);
                        startActivity(intent);
                        if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                            homeSettingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            manageTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(HomePageActivity.this, ViewProfile.class);
                        startActivity(intent);
                        if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                            homeSettingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            backupTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean isLoggedIn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("login", false);
                    if (isLoggedIn.booleanValue()) {
                        if (MiddlewareInterface.isOnline(getApplicationContext())) {

                            new postBookmarkBackup().execute("");
                        } else
                            Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
                    } else {
                        MiddlewareInterface.restoreClick = false;
                        MiddlewareInterface.backupClick = true;
                        Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    homeSettingLayout.setVisibility(View.GONE);
                }
            });
            restoreTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean isLoggedIn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("login", false);
                    if (isLoggedIn.booleanValue()) {
                        if (MiddlewareInterface.isOnline(getApplicationContext())) {
                            new postRestoreValues().execute("");
                        } else
                            Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
                    } else {
                        MiddlewareInterface.restoreClick = true;
                        Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    homeSettingLayout.setVisibility(View.GONE);
                }
            });

            aboutusTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomePageActivity.this, AboutusActivity.class);
                    startActivityForResult(intent, 5);
                    homeSettingLayout.setVisibility(View.GONE);
                }
            });
            // loginLayout is disabled while the menu is showing and enabled again when it hides.
            // The menuicon listener below does the same toggle.
            loginLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(homeSettingLayout.getVisibility() == View.VISIBLE) {
                        homeSettingLayout.setVisibility(View.GONE);
                        loginLayout.setEnabled(true);
                    } else {
                        homeSettingLayout.setVisibility(View.VISIBLE);
                        loginLayout.setEnabled(false);
                    }
                }
            });
            menuicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(homeSettingLayout.getVisibility() == View.VISIBLE) {
                        homeSettingLayout.setVisibility(View.GONE);
                        loginLayout.setEnabled(true);
                    } else {
                        homeSettingLayout.setVisibility(View.VISIBLE);
                        loginLayout.setEnabled(false);
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches update information through its own AppUpdateManager and builds the dialog in the
     * success callback, with no test of availability. Cancel stores Play's availableVersionCode as
     * text in 'currentUpdateVersion', which showDisplayAlert compares with 'lastUpdateVersion'.
     * Update opens the playurl string resource.
     */
    public void displayUpdateAlert() {
        try {
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(this.getResources().getString(R.string.app_name))
                            .setMessage("Swahili bible latest version available in play store")
                            .setCancelable(false)
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    long availableUpdate = appUpdateInfo.availableVersionCode();
                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("currentUpdateVersion", String.valueOf(availableUpdate));
                                    editor.commit();
                                }
                            })
                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int id) {

                                    String playUrl = HomePageActivity.this.getResources().getString(R.string.playurl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
                                    startActivity(intent);
                                    dialog.cancel();
                                }
                            })
                            .setIcon(R.mipmap.icon1);

                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks the network provider for updates with a one-minute minimum interval and a 10 m minimum
     * distance. Each fix's latitude and longitude are stored as decimal text under LAT_KEY and
     * LNG_KEY. Callers must hold coarse location: onCreate checks it first, and
     * onRequestPermissionsResult calls this only when request 124 is granted.
     */
    private void getLatAndLng() {

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                MiddlewareInterface.SharedPreferenceUtility.getInstance(HomePageActivity.this).putString(LAT_KEY, String.valueOf(location.getLatitude()));
                MiddlewareInterface.SharedPreferenceUtility.getInstance(HomePageActivity.this).putString(LNG_KEY, String.valueOf(location.getLongitude()));

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                MIN_TIME_BW_UPDATE,
                MIN_DISTANCE_CHANGE_FOR_UPDATE, locationListener);
    }

    private void getAddress(Location location){
        try {
            List<Address> addresses;
            Address address;
            StringBuilder addrresSet = null;

            addresses = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(),1);
            for(int i=0;i<addresses.size();i++) {
                address = addresses.get(0);
                addrresSet =new StringBuilder(address.getAddressLine(0));

                addrresSet.append(", ").append(address.getSubLocality());
                addrresSet.append(", ").append(address.getLocality());
                addrresSet.append(", ").append(address.getSubAdminArea());
                addrresSet.append(", ").append(address.getAdminArea());
                addrresSet.append(" ").append(address.getPostalCode());
                addrresSet.append(", ").append(address.getCountryName());
                addrresSet.append(", ").append(address.getCountryCode());
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Picks one of six icon arrays from bAdFree, quizEnable and quizPlacement, comparing the
     * placement without regard to case. The PAID arrays drop the final ad-free icon, and the quiz
     * arrays put the flipper at 3 for top or 22 for bottom. If the quiz is on but the placement is
     * neither top nor bottom, no adapter is set and the grid keeps its previous one.
     */
    private void showgrid() {
        if (MiddlewareInterface.bAdFree){
            if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                    gridView.setAdapter(new GridImageAdapter(this, MENU_DESC, MENU_ID_PAID_QUIZ_TOP,MENU_ID_NAME_PAID_QUIZ));
                }else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                    gridView.setAdapter(new GridImageAdapter(this, MENU_DESC, MENU_ID_PAID_QUIZ_BOTTOM,MENU_ID_NAME_PAID_QUIZ));
                }
            }
            else {
                gridView.setAdapter(new GridImageAdapter(this, MENU_DESC, MENU_ID_PAID,MENU_ID_NAME_PAID));
            }
        }
        else {
            if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                    gridView.setAdapter(new GridImageAdapter(this, MENU_DESC, MENU_ID_QUIZ_TOP,MENU_ID_NAME_QUIZ));
                }else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                    gridView.setAdapter(new GridImageAdapter(this, MENU_DESC, MENU_ID_QUIZ_BOTTOM,MENU_ID_NAME_QUIZ));
                }
            }
            else {
                gridView.setAdapter(new GridImageAdapter(this, MENU_DESC, MENU_ID,MENU_ID_NAME));
            }
        }
    }
	/**
	 * Sets result code 2 on every start, so a screen that started this one for a result receives 2
	 * unless a later call changes it.
	 */
	protected void onStart() {
		try {
			super.onStart();

			setResult(2, new Intent());
		} catch (Exception e)   {}
	}

	protected void onPause() {
		super.onPause();
	}

	public void onRestart() {
		super.onRestart();
	}

	protected void onStop() {
		super.onStop();
	}

	/**
	 * Three separate checks. resultCode 1 rebuilds the grid. Request 5, which is About us from
	 * every caller here, with RESULT_OK starts the pro_001 purchase. Whenever bAdFree is set, the
	 * banner is hidden and the grid moves to a PAID array. The last check runs on every result, so
	 * an ad-free state set elsewhere takes effect when any child screen returns.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			showgrid();
		}
		if ((requestCode == 5) && (resultCode == RESULT_OK)) {
			if (iapConnector != null) {
				purchaseItem();
			}
		}
		if (MiddlewareInterface.bAdFree) {
			this.linearad.setVisibility(View.GONE);
			MENU_DESC = new String[MENU_ID_PAID.length];
			if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
				if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {

					MENU_DESC = new String[MENU_ID_PAID_QUIZ_TOP.length];
					this.gridView.setAdapter(new GridImageAdapter(this, MENU_DESC,
						MENU_ID_PAID_QUIZ_TOP, MENU_ID_NAME_PAID_QUIZ));
				} else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {

					MENU_DESC = new String[MENU_ID_PAID_QUIZ_BOTTOM.length];
					this.gridView.setAdapter(new GridImageAdapter(this, MENU_DESC,
						MENU_ID_PAID_QUIZ_BOTTOM, MENU_ID_NAME_PAID_QUIZ));
				}
			} else {

				this.gridView.setAdapter(new GridImageAdapter(this, MENU_DESC,
					MENU_ID_PAID, MENU_ID_NAME_PAID));
			}
		}
	}

	/**
	 * Creates the billing connector for the three product lists and listens for pro_001. A new
	 * purchase and a restored one are handled the same way: itemOwned switches the screen to
	 * ad-free and stores the token, then the purchase is acknowledged. Other product ids and price
	 * updates are ignored.
	 */
	public void initPurchase() {
		String licenseKey = "YOUR_PLAY_LICENSE_KEY";
		iapConnector = new IapConnector(this, nonConsumablesList, consumablesList,
			subsList, licenseKey, true);

		iapConnector.addPurchaseListener(new PurchaseServiceListener() {
			@Override
			public void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
				if (purchaseInfo.getSku().equals("pro_001")) {
					itemOwned(purchaseInfo.getPurchaseToken());
					iapConnector.getBillingService().purchaseAcknowledgement(purchaseInfo);
				}
			}

			@Override
			public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
				if (purchaseInfo.getSku().equals("pro_001")) {
					itemOwned(purchaseInfo.getPurchaseToken());
					iapConnector.getBillingService().purchaseAcknowledgement(purchaseInfo);
				}
			}

			@Override
			public void onPricesUpdated(Map skuDetails) {}
		});
	}

	/**
	 * Starts the pro_001 purchase flow. The result arrives through the listener added in
	 * initPurchase, so initPurchase must already have run.
	 */
	public void purchaseItem() {
		iapConnector.purchase(this, "pro_001");
	}

	/**
	 * Switches to the ad-free layout at once. It sets the static bAdFree flag, hides the banner,
	 * saves the token under KEY_PURCHASE_TOKEN with 'adfree' true, and moves the grid to the PAID
	 * array for the current quiz setting. apply writes to disk in the background, but the
	 * in-memory flag takes effect immediately.
	 */
	public void itemOwned(String purchaseToken)
		{
		try
			{
			MiddlewareInterface.bAdFree = true;
			this.linearad.setVisibility(View.GONE);
			this.strPurchaseToken = purchaseToken;
            SharedPreferences prefs =
				 PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(MiddlewareInterface.KEY_PURCHASE_TOKEN, purchaseToken);
            edit.putBoolean("adfree", true);
            edit.apply();
			if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
				if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
					MENU_DESC = new String[MENU_ID_PAID_QUIZ_TOP.length];

					this.gridView.setAdapter(new GridImageAdapter(this, MENU_DESC,
							MENU_ID_PAID_QUIZ_TOP, MENU_ID_NAME_PAID_QUIZ));
				} else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
					MENU_DESC = new String[MENU_ID_PAID_QUIZ_BOTTOM.length];

					this.gridView.setAdapter(new GridImageAdapter(this, MENU_DESC,
							MENU_ID_PAID_QUIZ_BOTTOM, MENU_ID_NAME_PAID_QUIZ));
				}
			} else {
				MENU_DESC = new String[MENU_ID_PAID.length];

				this.gridView.setAdapter(new GridImageAdapter(this, MENU_DESC,
						MENU_ID_PAID, MENU_ID_NAME_PAID));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	private void consumePurchase()
		{  try {
            SharedPreferences prefs =
				 PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this);
            this.strPurchaseToken =
				 prefs.getString(MiddlewareInterface.KEY_PURCHASE_TOKEN, "");
            ConsumeParams consumeParams =
				ConsumeParams.newBuilder()
					 .setPurchaseToken(this.strPurchaseToken)
					 .build();

			ConsumeResponseListener listener = new ConsumeResponseListener() {
				@Override
				public void onConsumeResponse(
					 BillingResult billingResult, String purchaseToken) {
					Toast.makeText(getApplicationContext(), "consumeFinished", Toast.LENGTH_SHORT).show();
				}
			};

			iapConnector.consumePurchase(consumeParams, listener);
			} catch (Exception e) {
            e.printStackTrace();
			}
		}

	/**
	 * Shared by the grid and the drawer to buy the ad-free item. Failures from the billing call
	 * are only printed.
	 */
	private void callInApp()
		{
		try
			{
			purchaseItem();
			} catch (Exception e) {
            e.printStackTrace();
			}
		}

	/**
	 * Closes the login menu whenever the screen comes back and refreshes Login/Logout and the
	 * profile link from 'login', which can change while another screen is on top.
	 */
	protected void onResume()
	{
		super.onResume();
		try
		{
			if (this.homeSettingLayout != null) {
				this.homeSettingLayout.setVisibility(View.GONE);
			}
			if (this.homeSettingLayout != null) {
				this.homeSettingLayout.setVisibility(View.GONE);
			}
			if (this.loginTV != null) {
				SharedPreferences prefs =
					 PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Boolean isLogin = Boolean.valueOf(prefs.getBoolean("login", false));
				if (isLogin.booleanValue()) {
					this.viewProfileTV.setVisibility(View.VISIBLE);
					this.loginTV.setText("Logout");
				} else {
					this.viewProfileTV.setVisibility(View.GONE);
					this.loginTV.setText("Login");
				}
			}
			super.onResume();
		} catch (Exception e) {
			e.printStackTrace();
			}
		}

	/**
	 * Runs on each grid tap and each time the quote popup toggles. It does nothing when bAdFree is
	 * set, loads no ad for bannerType '1', and for other types loads a fresh request into adviews.
	 * Exceptions are swallowed without output.
	 */
	private void RefreshAds()
	{
		try
		{
			if (!MiddlewareInterface.bAdFree)
			{
				if (MiddlewareInterface.bannerType.equalsIgnoreCase("1"))
				{
					AdRequest.Builder adReq = new AdRequest.Builder();
				}
				else
				{
					AdRequest adRequest = new AdRequest.Builder().build();
					this.adviews.loadAd(adRequest);
				}

			}
		} catch (Exception localException) {}
	}

	/**
	 * Opens BibleListView at its top level, with pos -1 and spos 0. showActivity passes flag 0 for
	 * the first two tiles and 1 for the third.
	 */
	private void callListView(int flag)
	{
		try
		{
			Intent i = new Intent(HomePageActivity.this, BibleListView.class);
			Bundle extras = new Bundle();
			extras.putInt("flag", flag);
			extras.putInt("pos", -1);
			extras.putInt("spos", 0);
			extras.putString("title", "title");
			i.putExtras(extras);
			startActivity(i);
		} catch (Exception localException) {}
	}

	/**
	 * Reopens the last reading place stored under 'bibleflag', 'biblepos' and 'biblespos', each 0
	 * when missing. For flag 1 the position is shifted down by 39, so flag 1 with biblepos 45
	 * opens pos 6; other flags pass it through unchanged. The SearchTask dialog shows first and
	 * closes as soon as its empty background step returns.
	 */
	private void callContinue()
	{
		try
		{
			SearchTask searchTasks = new SearchTask();
			searchTasks.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[0]);

			continue_condtn = true;
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this);
			int bibleflag = pref.getInt("bibleflag", 0);
			int biblepos = pref.getInt("biblepos", 0);
			int pos = 0;
			int spos = pref.getInt("biblespos", 0);

			Intent i = new Intent(HomePageActivity.this, BibleListView.class);
			if (bibleflag == 1) {
				pos = biblepos - 39;
			} else {
				pos = biblepos;
			}
			Bundle extras = new Bundle();

			extras.putInt("flag", bibleflag);

			extras.putInt("pos", pos);
			extras.putInt("spos", spos);
			extras.putBoolean("continue_Key", continue_condtn);
			extras.putString("title", "title");
			i.putExtras(extras);
			startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void callQuickBible()
	{
		try
		{
			Intent quickBibleIntent = new Intent(HomePageActivity.this, QuickBibleActivity.class);
			startActivity(quickBibleIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens ForumActivity with flag_forum set to the caller's value: 1 for the Forum tile and 3
	 * for the map tile. Callers check the connection first. The intent carries
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	private void callForum(int flag)
	{
		try
		{
			SearchTask searchTasks = new SearchTask();
			searchTasks.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[0]);

			Intent i = new Intent(HomePageActivity.this, ForumActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			Bundle extras = new Bundle();
			extras.putInt("flag_forum", flag);
			i.putExtras(extras);
			startActivity(i);
		} catch (Exception localException) {}
	}

	/**
	 * Joins the SDK level and the release name; API 33 with release '13' gives '33 (13)'.
	 */
	public static String getAndroidVersion()
	{
		String release = Build.VERSION.RELEASE;
		int sdkVersion = Build.VERSION.SDK_INT;
		return sdkVersion + " (" + release + ")";
	}

	/**
	 * Opens About us for request 5, so a RESULT_OK return starts the ad-free purchase. Then the
	 * shared interstitial rule: when interstitials are '1' and this screen's 'AboutusAd' counter
	 * is below the server's count, provider '1' loads an ad tagged AboutusAd. Once the counter
	 * reaches the count nothing loads, except that a count of '0' loads one with an empty tag on
	 * every visit. Example: count '2' loads at counter 1 but not at 2. A non-numeric count throws
	 * and is swallowed.
	 */
	private void showSupport()
	{
		try
		{
			Intent SupportIntent = new Intent(HomePageActivity.this, AboutusActivity.class);
			startActivityForResult(SupportIntent, 5);
			int fcounts = MiddlewareInterface.SharedPreferenceUtility.getInstance(this.getApplicationContext()).getInt("AboutusAd");

			if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1"))
			{
				if (fcounts < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount))
				{
					if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
					{
						MiddlewareInterface.manager = BibleApplication.adManager;
						MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(), "AboutusAd");
					}
				}
				else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
					if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
					{
						MiddlewareInterface.manager = BibleApplication.adManager;
						MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(),"");
					}
				}
			}
		}
		catch (Exception localException) {}
	}



	/**
	 * Opens NotesActivity with FLAG_ACTIVITY_NEW_TASK and applies the interstitial rule described
	 * for showSupport, using the 'NotesAd' counter.
	 */
	private void showNotes()
	{
		try
		{
			Intent intent = new Intent(this, NotesActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

			int fcounts = MiddlewareInterface.SharedPreferenceUtility.getInstance(this.getApplicationContext()).getInt("NotesAd");

			if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1"))
			{
				if (fcounts < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount))
				{
					if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
					{
						MiddlewareInterface.manager = BibleApplication.adManager;
						MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(), "NotesAd");
					}
				}
				else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
					if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
					{
						MiddlewareInterface.manager = BibleApplication.adManager;
						MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(),"");
					}
				}
			}
		}
		catch (Exception localException) {}
	}

	/**
	 * Passes flag 2 to BookmarkActivity and applies the interstitial rule with 'BookmarkAd'.
	 * Failures are logged under a fixed tag instead of printed.
	 */
	private void showBookmark()
	{
		try
		{
			Bundle extras = new Bundle();
			extras.putInt("flag", 2);
			Intent b = new Intent(HomePageActivity.this, BookmarkActivity.class);
			b.putExtras(extras);
			startActivity(b);

			int fcounts = MiddlewareInterface.SharedPreferenceUtility.getInstance(this.getApplicationContext()).getInt("BookmarkAd");
			if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1"))
			{
				if (fcounts < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount))
				{
					if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
					{
						MiddlewareInterface.manager = BibleApplication.adManager;
						MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(), "BookmarkAd");
					}
				}
				else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
					if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
					{
						MiddlewareInterface.manager = BibleApplication.adManager;
						MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(),"");
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.d("Bookmark Exception", e.toString());
		}
	}

	/**
	 * Has no try block of its own, so an exception here, such as parseInt on a non-numeric count,
	 * reaches showActivity's catch after Highlight has already started. The counter key is
	 * 'HighlightAd'.
	 */
	private void showHighlight()
	{
		Intent l = new Intent(HomePageActivity.this, Highlight.class);
		startActivity(l);

		int fcounts = MiddlewareInterface.SharedPreferenceUtility.getInstance(this.getApplicationContext()).getInt("HighlightAd");
		if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1"))
		{
			if (fcounts < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount))
			{
				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
				{
					MiddlewareInterface.manager = BibleApplication.adManager;
					MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(), "HighlightAd");
				}
			}
			else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
				{
					MiddlewareInterface.manager = BibleApplication.adManager;
					MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(),"");
				}
			}
		}
	}

	/**
	 * Reloads AMI resources, then opens settings for request 1; a resultCode of 1 on return
	 * rebuilds the grid. The interstitial counter is 'SettingsAd', one of the two settings keys
	 * callInterstitialAd resets.
	 */
	private void showSettings()
	{
		try
		{
			Bundle extras = new Bundle();
			extras.putInt("flag", 2);
			AMI.loadresource(getApplicationContext());

			Intent d = new Intent(HomePageActivity.this, SettingsActivity.class);
			d.putExtras(extras);
			startActivityForResult(d, 1);

			int fcounts = MiddlewareInterface.SharedPreferenceUtility.getInstance(this.getApplicationContext()).getInt("SettingsAd");
			if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1"))
			{
				if (fcounts < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount))
				{
					if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
					{
						MiddlewareInterface.manager = BibleApplication.adManager;
						MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(), "SettingsAd");
					}
				}
				else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
					if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
					{
						MiddlewareInterface.manager = BibleApplication.adManager;
						MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(),"");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On API 31 and up the audio screen needs READ_PHONE_STATE. Without it the permission is
	 * requested with MusicService's code, and onRequestPermissionsResult opens the same screen
	 * with the same extras only if it is granted. Older versions open the screen directly. context
	 * is this activity, set in onCreate, which is why the cast to Activity holds.
	 */
	private void Audioplay()
	{
		if (Build.VERSION.SDK_INT
			>= Build.VERSION_CODES.S) {
			if (ContextCompat.checkSelfPermission(context,
				 Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions((Activity) context,
					 new String[]{Manifest.permission.READ_PHONE_STATE},
					 MusicService.REQUEST_READ_PHONE_STATE);
			} else {
				Intent AudioBibleIntent = new Intent(context, AudioBibleActivity.class);
				Bundle Parameters = new Bundle();
				Parameters.putBoolean("condition", false);
				AudioBibleIntent.putExtras(Parameters);
				startActivity(AudioBibleIntent);
			}
		}
		else
			{
			try
				{
				Intent i = new Intent(HomePageActivity.this, AudioBibleActivity.class);
				Bundle Parameters = new Bundle();
				Parameters.putBoolean("condition", false);
				i.putExtras(Parameters);
				startActivity(i);
				} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Passes the database playlist as a String[] under the key 'some chapter'; an empty list gives
     * an empty array. Exceptions are swallowed without output.
     */
    private void playList() {
        try {

            List<String> plist = db.getplaylist();

            String[] playlvalue = new String[plist.size()];
            playlvalue = plist.toArray(playlvalue);
            Intent ni = new Intent(this.getApplicationContext(), PlayListActivity.class);

            Bundle b = new Bundle();

            b.putStringArray("some chapter", playlvalue);

            ni.putExtras(b);

            startActivity(ni);
        } catch (Exception e) {

        }

    }


    private void showWallpaper() {

        try {
            Intent i = new Intent(this.getApplicationContext(), WallpaperActivity.class);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens SearchActivity with an empty bundle and applies the interstitial rule with 'SearchAd'.
     * Here requireNonNull checks the ad manager, so a missing manager throws into the catch
     * instead of being stored.
     */
    private void showSearch() {
        try {


            Bundle initialBundle = new Bundle();

            Intent i = new Intent(this, SearchActivity.class).putExtras(initialBundle);

            startActivity(i);


            int countview = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("SearchAd");
            if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                if (countview < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        MiddlewareInterface.manager = Objects.requireNonNull(BibleApplication.adManager);
                        MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(), "SearchAd");

                    }
                } else {
                    if (!MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {

                    } else {
                        if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                            MiddlewareInterface.manager = Objects.requireNonNull(BibleApplication.adManager);
                            MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(), "");

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the verse of the day from book, chapter and version. data_verse is the TB column read
     * from db.getBible's cursor without moving it, so that cursor must come back already on its
     * row. data1_book_ch uses the Book array entry at book - 1: book 1, chapter 3, version 16
     * gives ' <first book name> 3:16 '. Both strings are saved for the widget. With the -1
     * defaults the lookup throws, onCreate prints it, and the widget preferences are not written.
     */
    private void GoodVerseValues() {
        gcursor = db.getBible(book, chapter, version);
        int columnIndex = gcursor.getColumnIndex("TB");
        data_verse = gcursor.getString(columnIndex);


        data1_book_ch = " " + getResources().getStringArray(R.array.Book)[book - 1] + " " +
                (int) chapter + ":" + (int) version + " ";


        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putString("widgetVersenum", data1_book_ch);
        editor.commit();

        SharedPreferences.Editor verseEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        verseEditor.putString("widgetVerse", data_verse);
        verseEditor.commit();

    }

    /**
     * Grows v from 0 to its measured height. Each frame sets the height to that fraction of the
     * target, and the last frame sets WRAP_CONTENT so later content changes can resize the view.
     * Duration example: 300 px on a density-2 screen is 150 dp, giving 150 + 40 = 190 ms.
     */
    public void expand(final RelativeLayout v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targtetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density) + 40);
        v.startAnimation(a);
    }

    /**
     * Shrinks v from its last measured height toward 0 and marks it GONE on the final frame. The
     * height is left at the last partial value, and expand sets it back to 0 before growing. The
     * duration follows the same dp + 40 ms rule, for example 190 ms for 300 px at density 2.
     */
    public void collapse(final RelativeLayout v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) + 40);
        v.startAnimation(a);
    }

    /**
     * Toggles the verse-of-the-day panel. If the panel is visible it collapses and the down arrow
     * shows. If it is hidden it expands, both lines are filled from data_verse and data1_book_ch
     * as HTML, and the up arrow shows. Each call sets the listeners again and calls RefreshAds. A
     * tap on either line tints both lines, opens BibleDetailActivity at book, chapter and version,
     * and changeBg restores white one second later. A long press opens the share popup.
     */
    private void showQote() {
        try {
            ImageView down_arow = (ImageView) findViewById(R.id.down_arow);
            ImageView up_arow = (ImageView) findViewById(R.id.up_arow);
            relativeLayout = (RelativeLayout) findViewById(R.id.le_layout);

            verseofday_txt = (TextView) findViewById(R.id.verseofday_txt);
            verseofday_txt.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            verseofday_txt_book = (TextView) findViewById(R.id.verseofday_txt_book);
            verseofday_txt_book.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);


            RefreshAds();

            ImageView down = (ImageView) findViewById(R.id.down_arow);
            ImageView upp = (ImageView) findViewById(R.id.up_arow);

            verseofday_txt.setVisibility(View.VISIBLE);
            verseofday_txt_book.setVisibility(View.VISIBLE);


            final Boolean verseofday_check = true;


            if (relativeLayout.getVisibility() == View.VISIBLE) {
                collapse(relativeLayout);
                down.setVisibility(View.VISIBLE);
                upp.setVisibility(View.GONE);
            } else {
                expand(relativeLayout);
                verseofday_txt.setBackgroundColor(Color.WHITE);
                verseofday_txt_book.setBackgroundColor(Color.WHITE);
                verseofday_txt.setTextColor(getResources().getColor(R.color.colorBlue));
                verseofday_txt_book.setTextColor(getResources().getColor(R.color.colorBlue));
                verseofday_txt_book.setTypeface(Typeface.DEFAULT_BOLD);

                verseofday_txt.setText(Html.fromHtml(data_verse));
                verseofday_txt_book.setText(Html.fromHtml(data1_book_ch));

                down.setVisibility(View.GONE);
                upp.setVisibility(View.VISIBLE);

            }
            verseofday_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    verseofday_txt.setBackgroundColor(Color.parseColor("#DED5CE"));
                    verseofday_txt_book.setBackgroundColor(Color.parseColor("#DED5CE"));
                    Intent l = new Intent(HomePageActivity.this, BibleDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("Bindex", "" + book);
                    b.putInt("Bspos", chapter);
                    b.putInt("flag_verse", version);
                    b.putBoolean("verseofday_check", verseofday_check);
                    startActivity(l.putExtras(b));

                    handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            changeBg();

                        }
                    };

                    handler.postDelayed(r, 1000);

                }
            });

            verseofday_txt_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    verseofday_txt.setBackgroundColor(Color.parseColor("#DED5CE"));
                    verseofday_txt_book.setBackgroundColor(Color.parseColor("#DED5CE"));
                    Intent l = new Intent(HomePageActivity.this, BibleDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("Bindex", "" + book);
                    b.putInt("Bspos", chapter);
                    b.putInt("flag_verse", version);
                    b.putBoolean("verseofday_check", verseofday_check);
                    startActivity(l.putExtras(b));

                    handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            changeBg();

                        }
                    };

                    handler.postDelayed(r, 1000);

                }
            });

            verseofday_txt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    verseofday_txt.setEnabled(false);
                    verseofday_txt_book.setEnabled(false);
                    share_types(view);
                    return false;
                }
            });

            verseofday_txt_book.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    verseofday_txt.setEnabled(true);
                    verseofday_txt_book.setEnabled(true);
                    share_types(view);
                    return false;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Restores the white background the open panel uses. It is posted one second after a tap on
     * the verse.
     */
    public void changeBg() {
        verseofday_txt.setBackgroundColor(Color.WHITE);
        verseofday_txt_book.setBackgroundColor(Color.WHITE);

    }

    /**
     * Maps a grid position to an action for the layouts without the quiz tile; when quizEnable is
     * '1' it hands the position to quizImp. Positions follow the MENU_ID order, from 0 (the book
     * list) to 24 (the ad-free purchase). Each branch hides the verse-of-the-day lines after it
     * acts, and RefreshAds runs first on every tap.
     */
    private void showActivity(int item) {
        RefreshAds();

        try {
            verseofday_txt = (TextView) findViewById(R.id.verseofday_txt);
            verseofday_txt_book = (TextView) findViewById(R.id.verseofday_txt_book);

            if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                quizImp(item);
                return;
            }

            if (item == 0) {
                callListView(0);

                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 1) {
                callListView(0);
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 2) {
                callListView(1);
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 3) {
                callContinue();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 4) {
                callQuickBible();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 5) {
                verseOftheHistory();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            } else if (item == 6) {
                // The progress bar shows first and ReadingPlan runs 500 ms later on the main
                // thread, so the bar can appear before the plan is built. ReadingPlan and
                // getReadingPlanData hide it again.
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            ReadingPlan();
                        } catch (Exception e) {
                            Log.d("execeptio", e.toString());
                        }
                    }
                }, 500);
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            } else if (item == 7) {
                Audioplay();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            } else if (item == 8) {
                playList();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            } else if (item == 9) {
                chatCall();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            } else if (item == 10) {
                quiz();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            } else if (item == 11) {
                Reminder();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 12) {
                // Tiles that need the network only show a toast when offline, and they still hide
                // the verse lines.
                if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                } else {
                    callForum(1);
                }
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 13) {
                showWallpaper();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 14) {
                showSearch();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 15) {
                searchwords(1);
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 16) {
                searchwords(2);
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 17) {
                showNotes();

                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            } else if (item == 18) {
                showBookmark();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 19) {
                showHighlight();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 20) {

                showSettings();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 21) {
                showSupport();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 22) {
                if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(MiddlewareInterface.ourwebsite));
                    startActivity(i);
                }
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 23) {
                if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                } else {

                    callForum(3);
                }
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 24) {
                callInApp();

                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same dispatch as showActivity, for the layouts with the quiz tile. With 'top' the tile
     * is at 3 and every later action is one higher than in showActivity, so continue is at 4 and
     * ad-free at 25. With 'bottom', 0 to 21 match showActivity, the tile is at 22, and the last
     * three move up by one. Any other placement does nothing. verseofday_txt_book was looked up by
     * showActivity before the call.
     */
    private void quizImp(int i) {
        try {
            verseofday_txt = findViewById(R.id.verseofday_txt);
            if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                if (i == 0) {
                    callListView(0);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    callListView(0);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 2) {
                    callListView(1);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 3) {
                    showQurekaQuiz(i);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 4) {
                    callContinue();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 5) {
                    callQuickBible();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 6) {
                    verseOftheHistory();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 7) {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ReadingPlan();
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 8) {
                    Audioplay();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 9) {
                    playList();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 10) {
                    chatCall();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 11) {
                    quiz();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 12) {
                    Reminder();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 13) {
                    if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    } else {
                        callForum(1);
                    }
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 14) {
                    showWallpaper();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 15) {
                    showSearch();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 16) {
                    searchwords(1);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 17) {
                    searchwords(2);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 18) {
                    showNotes();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 19) {
                    showBookmark();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 20) {
                    showHighlight();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 21) {
                    showSettings();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 22) {
                    showSupport();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 23) {
                    if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MiddlewareInterface.ourwebsite));
                        startActivity(intent);
                    }
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 24) {
                    if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    } else {
                        callForum(3);
                    }
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 25) {
                    callInApp();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
            } else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                if (i == 0) {
                    callListView(0);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    callListView(0);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 2) {
                    callListView(1);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 3) {
                    callContinue();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 4) {
                    callQuickBible();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 5) {
                    verseOftheHistory();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 6) {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ReadingPlan();
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 7) {
                    Audioplay();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 8) {
                    playList();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 9) {
                    chatCall();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 10) {
                    quiz();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 11) {
                    Reminder();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 12) {
                    if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    } else {
                        callForum(1);
                    }
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 13) {
                    showWallpaper();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 14) {
                    showSearch();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 15) {
                    searchwords(1);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 16) {
                    searchwords(2);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 17) {
                    showNotes();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 18) {
                    showBookmark();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 19) {
                    showHighlight();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 20) {
                    showSettings();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 21) {
                    showSupport();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 22) {
                    showQurekaQuiz(i);
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 23) {
                    if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MiddlewareInterface.ourwebsite));
                        startActivity(intent);
                    }
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 24) {
                    if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    } else {
                        callForum(3);
                    }
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (i == 25) {
                    callInApp();
                    if (verseofday_txt.getVisibility() == View.VISIBLE) {
                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens MiddlewareInterface.quizURL in a Custom Tab with a green toolbar. The tab is tied to
     * the browser package that isAppInstalled checks when that package is present, and is
     * otherwise left to the default handler. The launch uses the application context, hence
     * FLAG_ACTIVITY_NEW_TASK. Afterwards it logs a select-content analytics event whose item id is
     * the grid position, 3 or 22.
     */
    public void showQurekaQuiz(int i) {
        try {

            if (isAppInstalled("com.android.chrome", getApplicationContext())) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#66bb6a"));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(getApplicationContext(), Uri.parse(MiddlewareInterface.quizURL));
            } else {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#66bb6a"));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(getApplicationContext(), Uri.parse(MiddlewareInterface.quizURL));
            }

            //Logs an app event.
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "" + i);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Qureka Quiz");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Qureka Quiz");
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Qureka Quiz");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAppInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        return isPackageInstalled(packageName, pm);
    }

    /**
     * Returns true when the package manager has information for the package and false on
     * NameNotFoundException. Other exceptions propagate to the caller.
     */
    public boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The Chat tile opens LoginActivitys from the login package, which is not the LoginActivity
     * that backup and restore use.
     */
    public void chatCall() {
        try {
            Intent intent = new Intent(HomePageActivity.this, LoginActivitys.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the reminder package's MainActivity and applies the interstitial rule with
     * 'ReminderAd'. Like showSearch, it checks the ad manager with requireNonNull.
     */
    public void Reminder() {
        try {
            Intent intent = new Intent(HomePageActivity.this, MainActivity.class);
            startActivity(intent);
            int counterAd = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("ReminderAd");
            if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                if (counterAd < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        MiddlewareInterface.manager = Objects.requireNonNull(BibleApplication.adManager);
                        MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(), "ReminderAd");
                    }
                } else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        MiddlewareInterface.manager = Objects.requireNonNull(BibleApplication.adManager);
                        MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(), "");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If no plan has started ('planstart' is false), it opens the plan picker. Otherwise it
     * records today in d/M/yyyy form as 'lastdayofappopen' and rebuilds the stored 'plantypes'
     * plan through getReadingPlanData, which opens ReadingPlanDetails1. Either way it hides the
     * progress bar at the end.
     */
    private void ReadingPlan() {
        try {
            SharedPreferences prefss = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            Boolean planStarted = prefss.getBoolean("planstart", false);

            if (!planStarted) {
                Intent readingPlanIntent = new Intent(HomePageActivity.this, ReadingPlan.class);
                startActivity(readingPlanIntent);
            } else {
                Date lastDayOpens = new Date();
                String todayAsString = new SimpleDateFormat("d/M/yyyy").format(lastDayOpens);
                SharedPreferences.Editor lastDayOpen = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                lastDayOpen.putString("lastdayofappopen", todayAsString);
                lastDayOpen.commit();

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String value = prefs.getString("planduration", null);
                value = prefs.getString("plantypes", null);
                getReadingPlanData(value);
            }

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Turns a plan name into a list of days, each a list of 'book name~chapter' strings, and
	 * passes it on to GetReadingPlanStartDetailsWithDate. Table plans read readingdb rows for each
	 * day, while one-book plans use fixed ranges through mChapterForPlan or even groups through
	 * countChapter. Names are compared without regard to case, and a null or unknown name builds
	 * nothing. A blank from-chapter means every chapter of that book. The progress bar is hidden
	 * at the end in all cases.
	 */
	public void getReadingPlanData(String planName) {
		try {
			readingPlanBooksArr = getResources()
					.getStringArray(R.array.Book);

			ArrayList<String> arr = new ArrayList<String>();
			ArrayList<ArrayList<String>> planDetail = new ArrayList<ArrayList<String>>();

			if (planName != null) {
				if (planName.equalsIgnoreCase("CanonicalTwoYear")) {
					try {
						// The two-year plan covers 730 days, each queried by its number as text
						// from '1' to '730'. For example, a row with book 2, from 3 and to 5 adds
						// name~3, name~4 and name~5, where name is Book[1].
						for (int i = 0; i < 730; i++) {// loop for days 730
							String dayNo = "" + (i + 1);
							Cursor twoyearplan = readingdb
									.getTwoyearplan(dayNo);

							if (twoyearplan != null
									&& twoyearplan.moveToFirst())
								do {
									String bookNo = twoyearplan
											.getString(twoyearplan
													.getColumnIndex("Book"));

									// A row whose book is '-', 'null' or empty adds nothing, but
									// the day's list is still added below, so list index i stays
									// day i + 1.
									if (!(bookNo.equalsIgnoreCase("-"))
											&& !(bookNo
													.equalsIgnoreCase("null")) && !(bookNo.equalsIgnoreCase(""))) {
										int bookNumber = Integer
												.parseInt(bookNo);
										String bookname = readingPlanBooksArr[bookNumber - 1];

										String fromchapter = twoyearplan
												.getString(twoyearplan
														.getColumnIndex("Fromchapter"));
										String tochapter = twoyearplan
												.getString(twoyearplan
														.getColumnIndex("Tochapter"));

										if (fromchapter == null
												|| fromchapter
														.equalsIgnoreCase("")
												|| fromchapter
														.equalsIgnoreCase("null")) {

											try {
												ArrayList<String> chapters = db
														.getChapterDetails(bookNumber);

												if (chapters.size() > 0)
													for (int n = 1; n <= chapters
															.size(); n++) {
														arr.add(bookname + "~" + n);
													}
											} catch (Exception e) {
												e.printStackTrace();
											}

										} else {
											try {
												// From and to are stripped of newlines and trimmed
												// before parsing. A parse failure skips only that
												// row, because the catch sits inside the row loop.
												String from = fromchapter
														.replace("\n", "")
														.trim();
												if (tochapter != null
														&& !tochapter
																.equalsIgnoreCase("")
														&& !tochapter
																.equalsIgnoreCase("null")) {
													tochapter = tochapter
															.replace("\n", "")
															.trim();
													int f = Integer
															.parseInt(from);
													int t = Integer
															.parseInt(tochapter);
													if (f < t) {
														for (int f1 = f; f1 <= t; f1++) {

															arr.add(bookname
																	+ "~" + f1);
														}
													} else {
														arr.add(bookname + "~"
																+ f);
													}

												} else {
													arr.add(bookname + "~"
															+ from);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									}
								} while (twoyearplan.moveToNext());
							if (twoyearplan != null)
								twoyearplan.close();

							planDetail.add(arr);
							arr = new ArrayList<String>();

						}
						GetReadingPlanStartDetailsWithDate(planDetail,
								planName);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (planName.equalsIgnoreCase("CanonicalOneYear")) {

					try {
						// The one-year plan reads parallel lists: index 2 holds book numbers, 3
						// the from-chapters and 4 the to-chapters, one entry per day for 364 days.
						// Any exception, such as a list shorter than 364, ends the whole plan in
						// the catch before anything opens.
						ArrayList<ArrayList<String>> arrList = readingdb
								.getFiftyTwoWeekReadingPlan();

						ArrayList<String> bookNo = arrList.get(2);
						ArrayList<String> fromchapter = arrList.get(3);
						ArrayList<String> tochapter = arrList.get(4);

						for (int i = 0; i < 364; i++) {
							String bNo = bookNo.get(i);

							if (!(bNo.equalsIgnoreCase("-"))
									&& !(bNo.equalsIgnoreCase("null")) && !(bNo.equalsIgnoreCase(""))) {
								int bNoTemp = Integer
										.parseInt(bookNo.get(i));
								String bookname = readingPlanBooksArr[bNoTemp - 1];

								String fc = fromchapter.get(i);
								String tc = tochapter.get(i);

								if (fc == null
										|| fc.equalsIgnoreCase("") || fc
												.equalsIgnoreCase("null")) {

									ArrayList<String> chapters = db
											.getChapterDetails(bNoTemp);

									for (int n = 1; n <= chapters.size(); n++) {
										arr.add(bookname + "~" + n);
									}

								} else {
									String from = fc.replace("\n", "")
											.trim();
									if (tc != null
											&& !tc.equalsIgnoreCase("")
											&& !tc.equalsIgnoreCase("null")) {
										tc = tc.replace("\n", "").trim();

										int f = Integer.parseInt(from);
										int t = Integer.parseInt(tc);
										if (f < t) {
											for (int f1 = f; f1 <= t; f1++) {

												arr.add(bookname + "~" + f1);
											}
										} else {
											arr.add(bookname + "~" + f);
										}

									} else {
										arr.add(bookname + "~" + from);
									}
								}
							}
							// A row with "-", "null" or an empty book still adds its (empty) day,
							// so list index i stays day i + 1 across all 364 days.
							planDetail.add(arr);
							arr = new ArrayList<String>();

						}

						GetReadingPlanStartDetailsWithDate(planDetail,
								planName);

					} catch (Exception ex) {
						ex.printStackTrace();

					}

				} else if (planName.equalsIgnoreCase("CanonicalDays")) {

					try {
						// The five-day plan comes from readingdb already split into days and is
						// passed on unchanged.
						ArrayList<ArrayList<String>> arrList = readingdb
								.getFiveDayReadingPlan();
						GetReadingPlanStartDetailsWithDate(arrList, planName);

					} catch (Exception ex) {
						ex.printStackTrace();

					}

				} else if (planName.equalsIgnoreCase("Chronological")) {

					try {

						// The chronological plan covers 365 days. Every row's book must parse as a
						// number, and a parse failure ends the whole plan in the catch. A blank
						// to-chapter adds fc exactly as stored, without trimming. From below to
						// adds the range; otherwise only from is added.
						for (int i = 0; i < 365; i++) {

							String dayNo = "" + (i + 1);
							Cursor crlog = readingdb
									.getChronologicalplan(dayNo);

							if (crlog.moveToFirst())
								do {

									String bookNoTemp = crlog.getString(crlog
											.getColumnIndex("Book"));
									int bookNo = Integer.parseInt(bookNoTemp);
									String fc = crlog
											.getString(crlog
													.getColumnIndex("Fromchapter"));
									String tc = crlog.getString(crlog
											.getColumnIndex("Tochapter"));
									String bookName = readingPlanBooksArr[bookNo - 1];

									if (fc == null
											|| fc.equalsIgnoreCase("null") || (fc
													.equalsIgnoreCase(""))) {

										ArrayList<String> chapters = db
												.getChapterDetails(bookNo);
										for (int n = 1; n <= chapters.size(); n++) {
											arr.add(bookName + "~" + n);
										}

									} else {
										if (tc == null
												|| tc.equalsIgnoreCase("null") || (tc
														.equalsIgnoreCase(""))) {
											arr.add(bookName + "~" + fc);

										} else {
											int f = Integer.parseInt(fc);
											int t = Integer.parseInt(tc);
											if (f < t) {
												for (int f1 = f; f1 <= t; f1++) {

													arr.add(bookName + "~" + f1);
												}
											} else {
												arr.add(bookName + "~" + f);
											}

										}

									}
								} while (crlog.moveToNext());
							crlog.close();
							planDetail.add(arr);
							arr = new ArrayList<String>();
						}
						GetReadingPlanStartDetailsWithDate(planDetail,
								planName);

					} catch (Exception ex) {
						ex.printStackTrace();

					}

				} else if (planName.equalsIgnoreCase("Historical")) {

					try {

						// Follows the same rules as the chronological plan, reading
						// getHistoricalplan for days '1' to '365'.
						for (int i = 0; i < 365; i++) {

							String dayNo = "" + (i + 1);
							Cursor crlog = readingdb.getHistoricalplan(dayNo);

							if (crlog.moveToFirst())
								do {

									String bookNoTemp = crlog.getString(crlog
											.getColumnIndex("Book"));
									int bookNo = Integer.parseInt(bookNoTemp);
									String fc = crlog
											.getString(crlog
													.getColumnIndex("Fromchapter"));
									String tc = crlog.getString(crlog
											.getColumnIndex("Tochapter"));
									String bookName = readingPlanBooksArr[bookNo - 1];

									if (fc == null
											|| fc.equalsIgnoreCase("null") || (fc
													.equalsIgnoreCase(""))) {

										ArrayList<String> chapters = db
												.getChapterDetails(bookNo);
										for (int n = 1; n <= chapters.size(); n++) {
											arr.add(bookName + "~" + n);
										}

									} else {
										if (tc == null
												|| tc.equalsIgnoreCase("") || (tc
														.equalsIgnoreCase("null"))) {
											arr.add(bookName + "~" + fc);

										} else {
											int f = Integer.parseInt(fc);
											int t = Integer.parseInt(tc);
											if (f < t) {
												for (int f1 = f; f1 <= t; f1++) {

													arr.add(bookName + "~" + f1);
												}
											} else {
												arr.add(bookName + "~" + f);
											}

										}

									}
								} while (crlog.moveToNext());
							crlog.close();
							planDetail.add(arr);
							arr = new ArrayList<String>();
						}
						GetReadingPlanStartDetailsWithDate(planDetail,
								planName);

					} catch (Exception ex) {
						ex.printStackTrace();

					}

				} else if (planName.equalsIgnoreCase("Psalms")) {

					try {

						// Groups of three chapters per day from book 19, through countChapter.
						countChapter(19, 3, planName);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (planName.equalsIgnoreCase("Matthew")) {

					try {
						// Each entry is 'from~to' or a single chapter, and mChapterForPlan turns
						// '3~5' into a three-chapter day. Ten entries make a ten-day plan.
						ArrayList<String> chapter = new ArrayList<String>();

						chapter.add("1~2");
						chapter.add("3~5");
						chapter.add("6~8");
						chapter.add("9~12");
						chapter.add("13~15");
						chapter.add("16~19");
						chapter.add("20~22");
						chapter.add("23~24");
						chapter.add("25~26");
						chapter.add("27~28");

						mChapterForPlan(chapter, 40, planName);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (planName.equalsIgnoreCase("John")) {

					try {
						ArrayList<String> chapter = new ArrayList<String>();

						chapter.add("1~2");
						chapter.add("3~4");
						chapter.add("5~6");
						chapter.add("7~8");
						chapter.add("9~10");
						chapter.add("11~12");
						chapter.add("13~14");
						chapter.add("15~16");
						chapter.add("17~19");
						chapter.add("20~21");

						mChapterForPlan(chapter, 43, planName);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (planName.equalsIgnoreCase("Romans")) {

					try {

						countChapter(45, 2, planName);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (planName.equalsIgnoreCase("Proverbs")) {

					try {
						ArrayList<String> chapter = new ArrayList<String>();

						chapter.add("1~2");
						chapter.add("3~4");
						chapter.add("5~6");
						chapter.add("7~8");
						chapter.add("9~10");
						chapter.add("11~12");
						chapter.add("13~14");
						chapter.add("15~16");
						chapter.add("17~18");
						chapter.add("19~20");
						chapter.add("21~22");
						chapter.add("23~24");
						chapter.add("25~26");
						chapter.add("27~28");
						chapter.add("29~31");

						mChapterForPlan(chapter, 20, planName);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (planName.equalsIgnoreCase("Genesis")) {

					try {
						ArrayList<String> chapter = new ArrayList<String>();

						chapter.add("1~2");
						chapter.add("3~4");
						chapter.add("5~6");
						chapter.add("7~9");
						chapter.add("10~12");
						chapter.add("13~14");
						chapter.add("15~17");
						chapter.add("18~19");
						chapter.add("20~22");
						chapter.add("23~25");
						chapter.add("26~28");
						chapter.add("29~31");
						chapter.add("32~34");
						chapter.add("35~36");
						chapter.add("37~38");
						chapter.add("39~40");
						chapter.add("41~42");
						chapter.add("43~45");
						chapter.add("46~48");
						chapter.add("49~50");

						mChapterForPlan(chapter, 1, planName);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (planName.equalsIgnoreCase("Luke")) {

					try {
						ArrayList<String> chapter = new ArrayList<String>();

						chapter.add("1~2");
						chapter.add("3~5");
						chapter.add("6~8");
						chapter.add("9~10");
						chapter.add("11~12");
						chapter.add("13~15");
						chapter.add("16~19");
						chapter.add("20~21");
						// A single number makes a one-chapter day.
						chapter.add("22");
						chapter.add("23~24");

						mChapterForPlan(chapter, 42, planName);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (planName.equalsIgnoreCase("1 Corinthians")) {

					try {
						countChapter(46, 2, planName);

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (planName.equalsIgnoreCase("Isaiah")) {

					try {
						ArrayList<String> chapter = new ArrayList<String>();
						chapter.add("1~2");
						chapter.add("3~4");
						chapter.add("5~6");
						chapter.add("7~9");
						chapter.add("10~12");
						chapter.add("13~14");
						chapter.add("15~17");
						chapter.add("18~19");
						chapter.add("20~22");
						chapter.add("23~25");
						chapter.add("26~28");
						chapter.add("29~31");
						chapter.add("32~34");
						chapter.add("35~36");
						chapter.add("37~38");
						chapter.add("39~40");
						chapter.add("41~42");
						chapter.add("43~45");
						chapter.add("46~48");
						chapter.add("49~50");
						chapter.add("51");
						chapter.add("52~53");
						chapter.add("54~55");
						chapter.add("56");
						chapter.add("57~58");
						chapter.add("59~60");
						chapter.add("61~62");
						chapter.add("63");
						chapter.add("64~65");
						chapter.add("66");

						mChapterForPlan(chapter, 23, planName);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (planName.equalsIgnoreCase("Acts")) {

					try {
						ArrayList<String> chapter = new ArrayList<String>();

						chapter.add("1~2");
						chapter.add("3~5");
						chapter.add("6~9");
						chapter.add("10~12");
						chapter.add("13~14");
						chapter.add("15~17");
						chapter.add("18~19");
						chapter.add("20~22");
						chapter.add("23~25");
						chapter.add("26~28");

						mChapterForPlan(chapter, 44, planName);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();

		}

		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Turns each 'from~to' string into one day: 3 and 5 give name~3, name~4 and name~5. A lone
	 * number, or a pair whose first part is not below the second, adds only the first. Example:
	 * '22' splits into one part, tochap stays 0, and the day holds name~22. A non-numeric part
	 * throws, and the plan is not opened.
	 */
	private void mChapterForPlan(ArrayList<String> chapter, int bookNo,
			String planName) {
		try {
			ArrayList<String> arr = new ArrayList<String>();
			bookName = getResources().getStringArray(R.array.Book);
			ArrayList<ArrayList<String>> planDetail = new ArrayList<ArrayList<String>>();
			String bookname = bookName[bookNo - 1];
			for (int i = 0; i < chapter.size(); i++) {

				String[] chaps = String.valueOf(chapter.get(i)).split("~");

				int fchapter = 0, tochap = 0;

				if (chaps.length > 0) {
					fchapter = Integer.parseInt(chaps[0]);
				}
				if (chaps.length > 1) {
					tochap = Integer.parseInt(chaps[1]);
				}

				if (fchapter > 0 && fchapter < tochap) {

					if (fchapter < tochap) {
						for (int f1 = fchapter; f1 <= tochap; f1++) {

							arr.add(bookname + "~" + f1);
						}
					}
					planDetail.add(arr);
					arr = new ArrayList<String>();

				} else {
					arr.add(bookname + "~" + fchapter);
					planDetail.add(arr);
					arr = new ArrayList<String>();
				}
			}
			GetReadingPlanStartDetailsWithDate(planDetail, planName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Builds days of peruser chapters each, in the order db.getChapterDetails returns them, and
	 * uses those values as the chapter labels. The number of days is chap.size() / peruser in
	 * integer division: 16 chapters at 2 per day give 8 days, covering list positions 1-2, 3-4, up
	 * to 15-16. f is the first list position of the next day.
	 */
	private void countChapter(int bookNo, int peruser, String readingPlanName) {

		ArrayList<String> arr = new ArrayList<String>();
		ArrayList<ArrayList<String>> planDetail = new ArrayList<ArrayList<String>>();

		bookName = getResources().getStringArray(R.array.Book);

		String bookname = bookName[bookNo - 1];

		ArrayList<String> chap = db.getChapterDetails(bookNo);
		int f = 1;
		int to = chap.size() / peruser;
		for (int i = 1; i <= to; i++) {

			int j = i * peruser;
			for (int n = f; n <= j; n++) {
				arr.add(bookname + "~" + chap.get(n - 1));
			}
			planDetail.add(arr);
			arr = new ArrayList<String>();
			f = j + 1;
		}
		GetReadingPlanStartDetailsWithDate(planDetail, readingPlanName);

	}

	/**
	 * Gives each plan day a calendar date and opens ReadingPlanDetails1 with the day lists, the
	 * dates and the plan name. The start is 'planstartdate' in d/M/yyyy form, today when missing,
	 * and day i falls i days after it. An unparsable start leaves sdate null, the first format
	 * throws, and nothing opens.
	 */
	private void GetReadingPlanStartDetailsWithDate(ArrayList<ArrayList<String>> isArrayListsCountChap, String isStart) {

		try {
			ArrayList<String> dates = new ArrayList<String>();
			ArrayList<String> months = new ArrayList<String>();
			ArrayList<String> mon = new ArrayList<String>();
			ArrayList<String> years = new ArrayList<String>();
			ArrayList<String> sdays = new ArrayList<String>();
			Date sdate = null, edate = null;
			String searchdate;
			SimpleDateFormat f = new SimpleDateFormat("d/M/yyyy");
			searchdate = f.format(new Date());
			String startdate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(
					"planstartdate", searchdate);
			try {
				sdate = f.parse(startdate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			f = new SimpleDateFormat("yyyy-MM-dd");
			// f changes from yyyy-MM-dd to d/M/yyyy inside the loop, so from the second pass the
			// start date is formatted and parsed with d/M/yyyy. Either way the round trip only
			// drops the time of day.
			for (int i = 0; i < isArrayListsCountChap.size(); i++) {
				String searchdate1 = f.format(sdate);
				Calendar c = Calendar.getInstance();
				c.setTime(f.parse(searchdate1));
				c.add(Calendar.DATE, i);
				f = new SimpleDateFormat("d/M/yyyy");
				edate = new Date(c.getTimeInMillis());
				String searchdate2 = f.format(edate);
				SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
				sdf.format(edate);
				dates.add(searchdate2);
			}
			Calendar c1;
			Calendar c2;
			try {
				int MONTHS = 0;
				c1 = new GregorianCalendar();
				c1.setTime(sdate);
				c2 = new GregorianCalendar();
				c2.setTime(edate);
				SimpleDateFormat o = new SimpleDateFormat("d");
				String sday = o.format(sdate);
				int sd = Integer.parseInt(sday);
				int noofmonth = (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12 + c2.get(Calendar.MONTH)
						- c1.get(Calendar.MONTH);
				if (sd == 1) {
					MONTHS = noofmonth;
				} else {
					MONTHS = noofmonth + 1;
				}
				if (sd == 1) {
					for (int i = 0; i < MONTHS; i++) {
						String searchdate3 = f.format(sdate);
						Calendar c = Calendar.getInstance();
						c.setTime(f.parse(searchdate3));
						c.add(Calendar.MONTH, i);
						f = new SimpleDateFormat("MMM yyyy");
						SimpleDateFormat monthNoFormat = new SimpleDateFormat("M");
						SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
						SimpleDateFormat dayFormat = new SimpleDateFormat("d");
						Date sta = new Date(c.getTimeInMillis());
						String monthName = f.format(sta);
						String monthNo = monthNoFormat.format(sta);
						String y = yearFormat.format(sta);
						String dayNo = dayFormat.format(sta);
						months.add(monthName);
						mon.add(monthNo);
						years.add(y);
						if (i == 0) {
							sdays.add(dayNo);
						} else {
							sdays.add("1");
						}
					}
				} else {
					for (int i = 0; i < MONTHS; i++) {
						String searchdate3 = f.format(sdate);
						Calendar c = Calendar.getInstance();
						c.setTime(f.parse(searchdate3));
						c.add(Calendar.MONTH, i);
						f = new SimpleDateFormat("MMM yyyy");
						SimpleDateFormat monthNoFormat = new SimpleDateFormat("M");
						SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
						SimpleDateFormat dayFormat = new SimpleDateFormat("d");
						Date sta = new Date(c.getTimeInMillis());
						String monthName = f.format(sta);
						String monthNo = monthNoFormat.format(sta);
						String y = yearFormat.format(sta);
						String dayNo = dayFormat.format(sta);
						months.add(monthName);
						mon.add(monthNo);
						years.add(y);
						if (i == 0) {
							sdays.add(dayNo);
						} else {
							sdays.add("1");
						}
					}
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				Intent intent = new Intent(HomePageActivity.this, ReadingPlanDetails1.class);
				// The nested lists go into the intent as Serializable extras; ArrayList implements
				// Serializable.
				intent.putExtra("isArrayListsCountChap", isArrayListsCountChap);
				intent.putExtra("isArrayListCountDates", dates);
				intent.putExtra("isStart", isStart);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the verse history rows, each holding heading, text and chapter reference, and opens
	 * the image-share screen for the newest row, the last in the list, with two newlines after the
	 * text. A null or empty history only shows a toast. Only NumberFormatException is caught, and
	 * it is rethrown unchecked.
	 */
	private void verseOftheHistory() {
		try {
			ArrayList<String> VerseHistoryHeading = new ArrayList<String>();
			ArrayList<String> VerseHistoryDescription = new ArrayList<String>();
			ArrayList<String> VerseHistoryChapter = new ArrayList<String>();

			ArrayList<ArrayList<String>> dailyVerseHistroy = db.getDailyVerseHistroy();
			if (dailyVerseHistroy != null && !dailyVerseHistroy.isEmpty()) {
				for (int i = 0; i < dailyVerseHistroy.size(); i++) {
					VerseHistoryHeading.add(dailyVerseHistroy.get(i).get(0));
					VerseHistoryDescription.add(dailyVerseHistroy.get(i).get(1));
					VerseHistoryChapter.add(dailyVerseHistroy.get(i).get(2));

				}

				int lastIndex = dailyVerseHistroy.size() - 1;

				openImgShare(VerseHistoryDescription.get(lastIndex) + "\n" + "\n", VerseHistoryChapter.get(lastIndex), 1);

			} else {
				Toast.makeText(context, "Verse history are empty", Toast.LENGTH_SHORT).show();

			}
		} catch (NumberFormatException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * '#' in the reference is turned into spaces. The screen starts for request 1, and a
	 * resultCode of 1 on return rebuilds the grid. verseHistory is true on every call from this
	 * method.
	 */
	public void openImgShare(String text, String bookV, int verse) {
		try {
			Bundle b;
			bookV = bookV.replace("#", " ");
			Intent img = new Intent(getBaseContext(), ImageOptionActivity.class);
			b = new Bundle();
			b.putString("text", text);
			b.putString("bookV", bookV);
			b.putInt("verse", verse);
			b.putBoolean("verseHistory", true);
			img.putExtras(b);
			startActivityForResult(img, 1);
			overridePendingTransition(R.anim.zoom_in, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens DailyReadingActivity for the verse saved under 'daily_book', 'daily_chapter' and
	 * 'daily_verse', each 1 when missing, together with the saved 'message' text. It then finishes
	 * this screen, which removes it from the back stack. Exceptions are swallowed without output.
	 */
	private void dailyReading() {
		try {

			new SearchTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            continue_condtn = true;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this);
			int dailyChapter = prefs.getInt("daily_chapter", 1);
			int dailyBook = prefs.getInt("daily_book", 1);
			int dailyVerse = prefs.getInt("daily_verse", 1);
			String dailyMessage = prefs.getString("message", "Genesis 1:chapter 1");

			Intent intent = new Intent(HomePageActivity.this, DailyReadingActivity.class);
			Bundle b = new Bundle();
			b.putInt("chapter_daily", dailyChapter);
			b.putInt("book_daily", dailyBook);
			b.putInt("verse_daily", dailyVerse);
			b.putBoolean("dailyflag", true);
			b.putString("message_daily", dailyMessage);
			intent.putExtras(b);
			startActivity(intent);
			finish();
		} catch (Exception e) {
		}
	}

	/**
	 * Opens WordsearchActivity with the given flag: 1 for the Word Search tile and 2 for the tile
	 * after it. Both use the 'WordSearchAd' counter for the interstitial rule.
	 */
	private void searchwords(int i) {

		Intent wordSearchIntent = new Intent(HomePageActivity.this, WordsearchActivity.class);
		Bundle b = new Bundle();
		b.putInt("flag", i);
		wordSearchIntent.putExtras(b);
		startActivity(wordSearchIntent);
		int WordSearchAd = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt(
				"WordSearchAd");
		if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1"))
			if (WordSearchAd < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
					MiddlewareInterface.manager = Objects.requireNonNull(BibleApplication.adManager);
					MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(), "WordSearchAd");
				}
			} else {
				if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
					if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {

						MiddlewareInterface.manager = Objects.requireNonNull(BibleApplication.adManager);
						MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(), "");
					}
				}
			}
	}

	/**
	 * Starts the quiz splash screen. No interstitial rule applies to this tile.
	 */
	private void quiz() {
		Intent quizIntent = new Intent(HomePageActivity.this, QuizSplashActivity.class);
		startActivity(quizIntent);
	}

	/**
	 * Reads only the bounds first, then raises inSampleSize from 2 while both scaled sides stay
	 * above the target, and finally steps back by one. Example: 400 x 400 toward 100 x 100 stops
	 * at 4 because 100 is not above 100, then decodes at 3; the decoder uses the nearest power of
	 * two at or below that. Returns null when the bounds cannot be read. When bilinearFiltering is
	 * true the result is scaled to exactly width x height.
	 */
	public static Bitmap loadResizedBitmap(Resources resource, int id, int width, int height, boolean bilinearFiltering) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		// calculate inSampleSize here
		// once inSampleSize is determined, decode the image
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resource, id, options);
		if (options.outHeight > 0 && options.outWidth > 0) {
			options.inJustDecodeBounds = false;
			options.inSampleSize = 2;
			while ((options.outWidth / options.inSampleSize) > width
					&& (options.outHeight / options.inSampleSize) > height) {
				options.inSampleSize++;
			}

			options.inSampleSize--;

			Bitmap bitmap = BitmapFactory.decodeResource(resource, id, options);
			if (bitmap != null && bilinearFiltering) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
				return bitmap;
			}
			return bitmap;
		} else {
			return null;
		}
	}

	/**
	 * Shows the share popup and disables the grid, the menu icon, the quote and both verse lines
	 * until the popup closes by its close button, by its list or by back. The preview is the verse
	 * and its reference joined with <br/> and rendered as HTML. The list has a single entry,
	 * Share, which runs Others_Share and then close_Popup.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	private void share_types(View view_share) {
		try {
			inflated_share.setVisibility(View.VISIBLE);
			inflated_share.startAnimation(share_show);
			gridView.setEnabled(false);
			menuicon.setEnabled(false);
			mtxt_quote.setEnabled(false);
			verseofday_txt.setEnabled(false);
			verseofday_txt_book.setEnabled(false);
			String[] type = { "Share" };
			int[] image_type = { R.drawable.share_selector };
			share_Qs = (TextView) findViewById(R.id.share_verse_txt);
			if (facebookMessage == null) {
				facebookMessage = "Message Sharing Test in Android test";
			}
			ListView list = (ListView) findViewById(R.id.popup_sharingtype_list);
			list.setAdapter(new HomepageShareAdapter(HomePageActivity.this, image_type, type));
			messageToPost = data_verse + "<br/>" + data1_book_ch + "<br/>";
			Spanned result = Html.fromHtml(messageToPost);
			share_Qs.setText(result);
			TextView close_btn = (TextView) findViewById(R.id.close_btn_share_type);
			close_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					inflated_share.setVisibility(View.GONE);
					inflated_share.startAnimation(share_hide);
					gridView.setEnabled(true);
					menuicon.setEnabled(true);
					mtxt_quote.setEnabled(true);
					verseofday_txt.setEnabled(true);
					verseofday_txt_book.setEnabled(true);
				}
			});
			bookName = getResources().getStringArray(R.array.Book);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					if (position == 0) {
						Others_Share();
						close_Popup();
					} else {
						String[] book_name = getResources().getStringArray(
								R.array.Book);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Undoes share_types: hides the popup with its close animation and enables again each view
	 * that share_types disabled.
	 */
	private void close_Popup() {
		inflated_share.setVisibility(View.GONE);
		inflated_share.startAnimation(share_hide);
		gridView.setEnabled(true);
		mtxt_quote.setEnabled(true);
		menuicon.setEnabled(true);
		verseofday_txt.setEnabled(true);
		verseofday_txt_book.setEnabled(true);
	}

	/**
	 * Builds plain text from the verse and its reference. getData keeps the part before the first
	 * '~' and adds the share text; then '~' becomes a space, the small/bold wrappers and b tags
	 * go, and <br/> becomes a newline. Example: 'Verse<br/> Ref 1:1 <br/>' gives a newline,
	 * 'Verse', a newline, ' Ref 1:1 ', two newlines, then the share text. It is sent through a
	 * text/plain chooser, and failures are swallowed.
	 */
	private void Others_Share() {
		try {
			String data = data_verse + "<br/>" + data1_book_ch + "<br/>";
			data = getData(data);
			data = data.replace('~', ' ');
			data = data.replace("<font><strong><small>", "");
			data = data.replace("</small></strong></font>", "");
			data = data.replace("<br/>", "\n");
			data = data.replace("<b/>", "");
			data = data.replace("<b>", "");
			data = data.replace("</b>", "");
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, data);
			sharingIntent.setType("text/plain");
			startActivity(Intent.createChooser(sharingIntent, "Share Application "
					+ getResources().getString(R.string.app_name) + " 4.0"));
		} catch (Exception e) {
		}
	}

	/**
	 * Returns '<br/>' plus the text before the first '~', then '<br/>' plus
	 * MiddlewareInterface.ShareString(this). If a step throws, the string built so far is
	 * returned.
	 */
	private String getData(String data) {
		try {
			data = "<br/>" + data.split("[~]")[0];
			data = data + "<br/>";
			data = data + MiddlewareInterface.ShareString(this);
		} catch (Exception e) {
		}
		return data;
	}

	@Override
	public void onBackPressed() {
		// Back closes one layer per press: the snowfall view first (when it is on screen), then the
		// share popup, and only then the exit dialog.
		if(snowFallView.getParent()!=null && snowFallView.getVisibility()==View.VISIBLE){
			snowFallView.setVisibility(View.GONE);
			imaqesLayout.setVisibility(View.GONE);
			return;
		} if (inflated_share.getVisibility() == View.VISIBLE) {
            inflated_share.setVisibility(View.GONE);
            inflated_share.startAnimation(share_hide);
            gridView.setEnabled(true);
            mtxt_quote.setEnabled(true);
            menuicon.setEnabled(true);
            verseofday_txt.setEnabled(true);
            verseofday_txt_book.setEnabled(true);
        } else {
            // Back on an otherwise clear screen does not finish directly. Only the exit dialog's
            // Exit button finishes.
            showExitDialogWithBanner();
        }
	}

	/**
	 * Puts the exit layout in a dialog that back cannot cancel, so only its two buttons close it,
	 * and fills exitAdContainer with a banner. Provider '1' uses setGoogleBannerBigAd for banner
	 * types '1' and '2' and showGoogleAd for any other type. Any other provider uses
	 * setFbBannerBigAd for '1' and '2' and showFbAd otherwise. Exit dismisses the dialog and
	 * finishes the screen; Stay only dismisses it.
	 */
	private void showExitDialogWithBanner() {
		try {


			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			View dialogView = inflater.inflate(R.layout.dialog_exit_banner, null);

			builder.setView(dialogView);
			builder.setCancelable(false);

			LinearLayout exitAdContainer = dialogView.findViewById(R.id.exitAdContainer);


			if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
				if (!MiddlewareInterface.bannerType.equalsIgnoreCase("1") &&
						!MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
					MiddlewareInterface.showGoogleAd(this, exitAdContainer, MiddlewareInterface.googleBannerAd,
							MiddlewareInterface.bannerType);

				} else {
					MiddlewareInterface.setGoogleBannerBigAd(this, exitAdContainer, MiddlewareInterface.googleBannerAd);
				}
			}
			else {
				if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") ||
						MiddlewareInterface.bannerType.equalsIgnoreCase("2") ) {
					MiddlewareInterface.setFbBannerBigAd(this,exitAdContainer);

				} else {
					MiddlewareInterface.showFbAd(this, exitAdContainer, MiddlewareInterface.fbBannerAd,
							MiddlewareInterface.bannerType);
				}

			}

			AlertDialog dialog = builder.create();
			dialog.show();

			Button btnExit = dialogView.findViewById(R.id.btn_exit);
			Button btnStay = dialogView.findViewById(R.id.btn_stay);

			btnExit.setOnClickListener(v -> {
				dialog.dismiss();
				finish();
			});

			btnStay.setOnClickListener(v -> dialog.dismiss());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /** Push notification code */

    private void PushNotificatioinTask() {
        // Saves ANDROID_ID as '_device_id' and checks GCM registration. An empty registration id
        // starts registration and sets 'notification' true. An id the server does not yet know is
        // sent by ServerUtilities.register on a background task. The two GCM checks run before
        // registerReceiver, so an exception there leaves the receiver unregistered; any exception
        // is only logged.
        try {
            GCMRegistrar.checkDevice(this);
            GCMRegistrar.checkManifest(this);
            registerReceiver(mHandleMessageReceiver, new IntentFilter(
                    DISPLAY_MESSAGE_ACTION));

            final String regId = GCMRegistrar.getRegistrationId(this);
            Log.d("Device Id",regId);
            String android_id = Settings.Secure.getString(this.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(HomePageActivity.this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("_device_id", android_id);
            editor.commit();
            // check if the app already registered with the server
            if (regId.equals("")) {
                // not registered, register now with GCM server and app server
                GCMRegistrar.register(this, SENDER_ID);

                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
                SharedPreferences.Editor notificationEditor = defaultSharedPreferences.edit();
                notificationEditor.putBoolean("notification", true);
                notificationEditor.commit();
                Log.d("NotificationCheck",""+defaultSharedPreferences.getBoolean("notification", false));

            } else {
                // An id already registered on the server needs no further step, so the runnable
                // posted here is empty.
                if (GCMRegistrar.isRegisteredOnServer(HomePageActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else {
                    final Context context = HomePageActivity.this;
                    mRegisterTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            ServerUtilities.register(context, regId);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            mRegisterTask = null;
                        }

                    };

                    // execute AsyncTask
                    mRegisterTask.execute(null, null, null);
                }



            }
        }catch (Exception e){
            Log.d("GCM Exception ex",e.toString());
        }
    }

    // Notify from server.
    public static void displayMessage(Context context, String message) {
        // Static entry for the push code. When the message matches the server_registered string,
        // 'bfirstrun' is set to 'true' before the broadcast goes out.
        try{

        if(message.equalsIgnoreCase(context.getString(R.string.server_registered))){
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("bfirstrun", "true");
            editor.commit();
        }

            // Broadcasts under DISPLAY_MESSAGE_ACTION; exceptions, including a null message, are
            // only logged.
            Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
            intent.putExtra(EXTRA_MESSAGE, message);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     *
     *
     *  Start code   for post sign out and signin
     *
     * */

    public String post(String endpoint, Map<String, String> params)
            throws IOException {
        // Sends params as a form-encoded POST and returns the body on status 200, or '' for any
        // other status. Reply lines are joined without line breaks. getBytes uses the default
        // charset, which is UTF-8 on Android and matches the header. The connection is closed in
        // finally. A bad URL becomes IllegalArgumentException, and network errors come out as
        // IOException, which each caller here catches and treats as an empty reply.
        URL url;
        try {

            url = new URL(endpoint);

        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // constructs the POST body using the parameters

        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            // Keys are joined as they are and values URL-encoded: {userid=5,
            // deviceos=Android} gives "userid=5&deviceos=Android", in HashMap iteration order.
            bodyBuilder.append(param.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }

        String body = bodyBuilder.toString();

        Log.v("ServerUtillis", "Posting '" + body + "' to " + url);
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            Log.e("URL", "> " + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            // handle the response
            int status = conn.getResponseCode();
            String result = "";
            if (status == 200) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                StringBuffer sb = new StringBuffer();

                String line;

                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }

                rd.close();
                result = sb.toString();
            } else {
                result = "";
            }
            Log.d("statusss", "" + status);

            if (status != 200) {
                result = "";

            }
            return result;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

        }
    }

    /* ********* BOOKMARK AND NOTES SERVER BACKUP RESTORE ********** */


    private void getBookMarkAndNotes() {

        // Collects the three backup strings: bookmarks through getBookmark, then notes and chapter
        // bookmarks from db. postBookmarkBackup calls this in onPreExecute, on the main thread,
        // before doInBackground reads the fields.
        try {

            getBookmark();
            requestNotesbackup=db.getNotesForBackup();
            requestChapterBackup=db.getChapterForBackup();


        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }


    /**
     * Posts the stored user id and the device fields to the sign-out endpoint. A non-empty reply
     * is saved as 'responseSignout' and parsed. A userid in it replaces the stored one, status 1
     * clears 'login' and switches the menu to Login without the profile link, and info is shown as
     * a toast. UI changes go through runOnUiThread because doInBackground runs off the main
     * thread. The progress bar is hidden either way.
     */
    public class  postSignout extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            try {
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        @Override
        protected void onPostExecute(String result) {
            try {
                if(progressBar!=null){
                    progressBar.setVisibility(View.GONE);}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Map<String, String> login = new HashMap<String, String>();
                MiddlewareInterface.SharedPreferenceUtility prefUtility;
                prefUtility = MiddlewareInterface.SharedPreferenceUtility
                        .getInstance(HomePageActivity.this
                                .getApplicationContext());
                login.put("userid", prefUtility.getString(MiddlewareInterface.responseUserid));
                login.put("devicetype", deviceType);
                login.put("deviceid", devideId);
                login.put("deviceos", OS);
                login.put("osversion", strVersion);

                String responseSignout = "";
                try {
                    responseSignout = post(MiddlewareInterface.usersignout,
                            login);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("responseSignout", responseSignout);

                if (!responseSignout.equalsIgnoreCase("")) {

                    SharedPreferences.Editor e = PreferenceManager
                            .getDefaultSharedPreferences(HomePageActivity.this)
                            .edit();
                    e.putString("responseSignout",
                            responseSignout);
                    e.commit();

                    SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(HomePageActivity.this);
                    String responseSignout1 = prefs.getString(
                            "responseSignout",responseSignout);
                    JSONObject js = new JSONObject(responseSignout1);

                    if (js.has("userid")) {
                        String userid = js.getString("userid");
                        MiddlewareInterface.SharedPreferenceUtility prefUtility1;
                        prefUtility1 = MiddlewareInterface.SharedPreferenceUtility
                                .getInstance(HomePageActivity.this);
                        prefUtility1.putString(MiddlewareInterface.responseUserid, userid);

                    }

                    if (js.has("status")) {
                        int statusCode = Integer.parseInt(js
                                .getString("status"));
                        if(statusCode==1) {
                            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            mPrefs.edit().putBoolean("login",false).commit();
                            final Boolean isLogin = mPrefs.getBoolean("login",false);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!isLogin)
                                        loginTV.setText("Login");

                                    viewProfileTV.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    if (js.has("info")) {
                        final String mess= js.getString("info");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), mess, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    public void disconnectFromFacebook() {}
    /*** Start Code of ( Bookmark and Notes ) */

    private void getBookmark() {
        // Turns every bookmark into 'book:chapter:version' text. backupBookmark starts as null, so
        // the first concatenation begins with 'null', and the replace removes it. For rows of
        // every cursor except the last, a '^' follows each entry. Example: two cursors holding
        // 1:1:1 and 2:3:4 give '1:1:1^2:3:4'. A failure in one cursor's rows is printed and the
        // next cursor is still read.
        backupBookmark = null;
        List<Cursor> myCur = null;
        Cursor cursor1 = null;

        try {
            int cursorArraySize = 0; // cursorArray size

            try {
                myCur = db.getBookMarks();

                cursorArraySize = myCur.size();
            } catch (Exception e) {
                e.printStackTrace();
                cursorArraySize = 0;
            }


            List<String> lstVerseText = new ArrayList<String>();
            List<String> lstDate = new ArrayList<String>();
            List<String> lstVersion = new ArrayList<String>();
            for (int i = 0; i < cursorArraySize; i++) {
                cursor1 = myCur.get(i);
                try {
                    if (cursor1.moveToFirst()) {
                        do {
                            String txt = cursor1.getString(cursor1
                                    .getColumnIndex("TB"));
                            txt = txt.replace("<br>", "");
                            lstVerseText.add(txt);

                            String version = cursor1.getString(cursor1
                                    .getColumnIndex("Version"));
                            version = version.replace("<br>", "");
                            lstVersion.add(version);

                            int book = cursor1.getShort(cursor1
                                    .getColumnIndex("Book"));
                            int chapter = cursor1.getShort(cursor1
                                    .getColumnIndex("Chapter"));
                            int mVersion = cursor1.getShort(cursor1
                                    .getColumnIndex("Version"));
                            String temp = book + ":" + chapter + ":"
                                    + mVersion;

                            if (cursorArraySize == i+1) {
                                backupBookmark = backupBookmark + temp;
                            } else {
                                backupBookmark = backupBookmark + temp + "^";
                            }
                            backupBookmark = backupBookmark.replace("null", "");



                        } while (cursor1.moveToNext());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Cursor cursor2 = db.getdate();
            if (cursor2.moveToFirst()) {
                do {
                    String date = cursor2.getString(cursor2
                            .getColumnIndex("Date"));
                    lstDate.add(date);
                } while (cursor2.moveToNext());
            }
            gcursor=cursor1;

        } catch (Exception e) {
            Log.d("SSSSS", "111=" + e.toString());
        }


    }


    /**
     * Splits getBookmarkBackup, filled by postRestoreValues, on '^', drops empty pieces, and adds
     * each 'book:chapter:version' entry as a bookmark with a last argument of 0. Example:
     * '1:2:3^^40:5:6' adds 1,2,3 and 40,5,6. A null backup or a malformed entry throws at the
     * first bad point, and bookmarks added before it remain.
     */
    private void restoreBookmark() {
        try {

            String[] splitedBookmarks = getBookmarkBackup.split("\\^");
            List<String> splitedBookmarksOut = new ArrayList<String>();

            for (int i = 0; i < splitedBookmarks.length; i++) {
                String temp = splitedBookmarks[i];
                if (!temp.equalsIgnoreCase("")) {
                    splitedBookmarksOut.add(splitedBookmarks[i]);
                }
            }
            String[] myArray = new String[splitedBookmarksOut.size()];
            for (int j = 0; j < splitedBookmarksOut.size(); j++) {
                myArray[j] = splitedBookmarksOut.get(j);
            }


            for (int m = 0; m < myArray.length; m++) {
                String bookmark_entry = myArray[m];
                if (!bookmark_entry.equalsIgnoreCase("")) {
                    String[] split = bookmark_entry.split("\\^");

                    for (int j = 0; j < split.length; j++) {

                        String value = split[j];
                        if (!value.equalsIgnoreCase("")) {
                            // book:chapter:version
                            String[] value2 = value.split(":");
                            String book = value2[0];

                            String chapter = value2[1];
                            String version = value2[2];

                            int nBook=Integer.parseInt(book);
                            int nChapter=Integer.parseInt(chapter);
                            int nVersion = Integer.parseInt(version);
                            db.setBookMark(nBook, nChapter, nVersion,0);

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Restore notes from the server backup */

    private void restoreNotes() {
        // Entries are 'id~note' separated by '^'. A note is added only when db.getNotestStatus
        // returns -1 for that note and id. Example: '12~first^13~second' checks two notes and adds
        // each that passes. An entry without '~' throws and stops the remaining entries.
        try {
            String[] splitedNotes = getNotesBackup.split("\\^");
            for (int k = 0; k < splitedNotes.length; k++) {
                String note_entry = splitedNotes[k];
                String[] split = note_entry.split("~");
                String id = split[0];
                String note = split[1];
                int checkNote = db.getNotestStatus(note, id);
                if (checkNote == -1) {
                    db.setResoreNotes(id, note);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Restore chapter bookmarks from the server backup */
    private void restoreChapter(){
        // 'book~chapter' entries separated by '^' become chapter bookmarks with a last argument of
        // 0; '1~3^40~5' adds two. The first malformed entry stops the rest.
        try {
            String[] splitedChapters = getBackupChapter.split("\\^");
            for (int k = 0; k < splitedChapters.length; k++) {
                String chapter_entry = splitedChapters[k];
                String[] split = chapter_entry.split("~");
                String book = split[0];
                String chapter = split[1];
                int nBook = Integer.parseInt(book);
                int nChapter = Integer.parseInt(chapter);
                db.setChpaterBookmark(nBook, nChapter, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the user id and the device fields to the restore endpoint and keeps the reply's
     * backupid, bookmarkdata, chapterdata, notesdata and backupdate in fields. A userid replaces
     * the stored one, and info is shown as a toast. onPostExecute then runs the three restores in
     * order on the main thread. Each restore has its own catch, so a missing part, whose field is
     * still null or holds an earlier reply, fails on its own without stopping the others.
     */
    private class postRestoreValues extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                Map<String, String> login = new HashMap<String, String>();
                MiddlewareInterface.SharedPreferenceUtility prefUtility;
                prefUtility = MiddlewareInterface.SharedPreferenceUtility
                        .getInstance(HomePageActivity.this
                                .getApplicationContext());
                login.put("userid", prefUtility.getString(MiddlewareInterface.responseUserid));
                login.put("devicetype", deviceType);
                login.put("deviceid", devideId);
                login.put("deviceos", OS);
                login.put("osversion", strVersion);

                String responseRestore = "";
                try {
                    responseRestore = post(MiddlewareInterface.restorebackupdata,
                            login);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("responseRestore", responseRestore);

                if (!responseRestore.equalsIgnoreCase("")) {

                    SharedPreferences.Editor e = PreferenceManager
                            .getDefaultSharedPreferences(getApplicationContext())
                            .edit();
                    e.putString("responseRestore",
                            responseRestore);
                    e.commit();

                    SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(getApplicationContext());
                    String responseRestore1 = prefs.getString(
                            "responseRestore",responseRestore);
                    JSONObject js = new JSONObject(responseRestore1);

                    if (js.has("backupid")) {
                        getBackupID = js.getString("backupid");
                    }

                    if (js.has("userid")) {
                        String userid = js.getString("userid");
                        MiddlewareInterface.SharedPreferenceUtility prefUtility1;
                        prefUtility1 = MiddlewareInterface.SharedPreferenceUtility
                                .getInstance(getApplicationContext());
                        prefUtility1.putString(MiddlewareInterface.responseUserid, userid);

                    }

                    if (js.has("bookmarkdata")) {
                        getBookmarkBackup = js.getString("bookmarkdata");

                    }
                    if (js.has("chapterdata")) {
                        getBackupChapter = js.getString("chapterdata");
                    }
                    if (js.has("notesdata")) {
                        getNotesBackup = js.getString("notesdata");
                    }
                    if (js.has("backupdate")) {
                        getBackupDate = js.getString("backupdate");
                    }

                    if (js.has("status")) {
                        Integer.parseInt(js
                                .getString("status"));
                    }

                    if (js.has("info")) {
                        final String mess= js.getString("info");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), mess, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {

            try {


                restoreBookmark();
                restoreNotes();
                restoreChapter();

                progressBar.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets 'notifyPermission' to true before asking, so onCreate does not call this again. On API
     * 33 and up it requests POST_NOTIFICATIONS when the permission is not granted, and
     * onRequestPermissionsResult stores the answer; when it is already granted, 'notify' becomes
     * true at once.
     */
    public void notifyPermission() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor permissionEditor = preferences.edit();
        permissionEditor.putBoolean("notifyPermission", true);
        permissionEditor.commit();

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preference.edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},NOTIFICATION_PERMISSION_REQUEST_CODE);
            }
            else {
                editor.putBoolean("notify", true);
                // Commit the editor
                editor.apply();
            }
        }
    }
    /**
     * Handles three request codes separately. The notification code stores 'notify' as granted or
     * not, and an empty result, as when the dialog is interrupted, counts as denied. 124 starts
     * location updates when granted. MusicService.REQUEST_READ_PHONE_STATE opens the audio screen
     * when granted, as Audioplay would have.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();

        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                editor.putBoolean("notify", true);

            } else {
                editor.putBoolean("notify", false);
            }
            // Commit the editor
            editor.apply();
        }
        if (requestCode == 124 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                getLatAndLng();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == MusicService.REQUEST_READ_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent play = new Intent(HomePageActivity.this, AudioBibleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("condition", false);
                play.putExtras(bundle);
                startActivity(play);
            }
        }
    }


	/*
	 * Uploads the bookmarks, chapters and notes to the backup service
	 * and stores the user id returned by it.
	 */
	private class postBookmarkBackup extends AsyncTask<String, Void, String> {


		/**
		 * Gathers the bookmark, chapter and note strings on the main thread before doInBackground
		 * posts them. Without this call the post would send whatever the fields held from earlier.
		 */
		@Override
		protected void onPreExecute() {
			// NOTE: You can call UI Element here.

			//  update display
			try {
				progressBar.setVisibility(View.VISIBLE); 
				getBookMarkAndNotes();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Posts userid, the three backup strings and the device fields. A non-empty reply is saved
		 * as 'responseUserbackup'; a userid in it replaces the stored one, and info is shown as a
		 * toast.
		 */
		@Override
		protected String doInBackground(String... params) {

			try {
				Map<String, String> comment = new HashMap<String, String>();
				comment.put("userid", MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString(
						MiddlewareInterface.responseUserid));
				comment.put("bookmarkdata", backupBookmark);
				comment.put("chapterdata", requestChapterBackup);
				comment.put("notesdata", requestNotesbackup);

				comment.put("devicetype", deviceType);
				comment.put("deviceid", devideId);
				comment.put("deviceos", OS);

				comment.put("osversion", strVersion);



				String response = "";
				try {
					response = post(MiddlewareInterface.userbackupdata, comment);
				} catch (IOException e) {

					e.printStackTrace();
				}
				Log.d("responseUserbackup",response); 


				if(!response.equalsIgnoreCase("")){
					SharedPreferences homedata = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor preferencesEditor = homedata.edit();
					preferencesEditor.putString("responseUserbackup",response);
					preferencesEditor.commit();
					String responseBackupData=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("responseUserbackup", response);
					JSONObject json= new JSONObject(responseBackupData);




					String info=null;

					if(json.has("userid")){
						String responseUserid=json.getString("userid");
						MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString(
								MiddlewareInterface.responseUserid, responseUserid);

					}
					if(json.has("status")){
						int status=Integer.parseInt(json.getString("status"));




					}
					if(json.has("info")){
						info=json.getString("info");
						final String info2=info;

						// doInBackground runs off the UI thread, so the toast is posted to it.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), info2, Toast.LENGTH_SHORT).show();
							}
						});
					}

				}


			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
			
				if (progressBar!= null) {
					progressBar.setVisibility(View.GONE); 


				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}


	}


	/**
	 * Shows a cancelable indeterminate 'Please wait..' dialog that closes as soon as the empty
	 * background step returns. callContinue, callForum and dailyReading run it on the serial
	 * executor just before they start another screen.
	 */
	private class SearchTask extends AsyncTask<String, Void, String> {

		ProgressDialog prog;

		@Override
		protected void onPreExecute() {
			//display progress dialog.
			prog = new ProgressDialog(HomePageActivity.this);
			prog.setTitle("Please wait..");
			prog.setIndeterminate(true);
			prog.setCancelable(true);
			prog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			// dismiss progress dialog

			if (prog != null) {
				prog.dismiss();
			}
		}

		@Override
		protected String doInBackground(String... params) {

			return null;
		}

	}



	/**
	 * Grid adapter whose count is the icon array length, so MENU_DESC and the name array can
	 * differ in length without changing the grid. Clicks are handled from the position alone.
	 */
	public class GridImageAdapter extends BaseAdapter {

		private Context context;
		private final int[] ImageId;
		private final String[] DescValues;
		private final String[] name;

		public GridImageAdapter(Context context, String[] DescValues,int[] ImageId, String[] name) {
			this.context = context;
			this.DescValues = DescValues;
			this.ImageId = ImageId;
			this.name = name;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			return ImageId.length;
		}


		/**
		 * Inflates a new cell on each call without reusing convertView. When the quiz is on, the
		 * flipper cell shows a random front and back image picked again on every call. The other
		 * cells show ImageId[position], and the listed positions get the green rounded background.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View grid = new View(context);
			grid = inflater.inflate(R.layout.grid_newitem, null);
			RelativeLayout widget30Layout=(RelativeLayout) grid.findViewById(R.id.widget30);

			RelativeLayout viewflipperLayout =(RelativeLayout) grid.findViewById(R.id.viewflipper_layout);
			RelativeLayout gridLayout =(RelativeLayout) grid.findViewById(R.id.gridLayout);

			ImageView viewFlipperImageOne = (ImageView) grid.findViewById(R.id.viewfliper_item_image1);
			ImageView viewFlipperImageTwo = (ImageView) grid.findViewById(R.id.viewfliper_item_image2);

			ImageView gridImage = (ImageView) grid.findViewById(R.id.grid_item_image);
			ImageView newImage = (ImageView) grid.findViewById(R.id.new_img);
			int quizViewFlipperIconArray[]={R.drawable.quiz_front_purple,R.drawable.quiz_front_red,R.drawable.quiz_front_blue};
			int quizViewFlipperBackArray[]={R.drawable.quiz_back_purple,R.drawable.quiz_back_red,R.drawable.quiz_back_blue};
			Random random = new Random();
			viewFlipperImageOne.setImageResource(quizViewFlipperIconArray[random.nextInt(3)]);
			viewFlipperImageTwo.setImageResource(quizViewFlipperBackArray[random.nextInt(3)]);

			if(position!=-1){
				if(MiddlewareInterface.quizEnable.equalsIgnoreCase("1")){
					// grid slot that shows the quiz flipper instead of an icon
					int viewFlipperPosition=0;

					// Flipper slot is 3 for "top" and 22 for "bottom". Any other placement value
					// leaves it at slot 0.
					if(MiddlewareInterface.quizPlacement.equalsIgnoreCase("top"))
						viewFlipperPosition=3;
					else if(MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom"))
						viewFlipperPosition=22;
					if (position == viewFlipperPosition) {
						viewflipperLayout.setVisibility(View.VISIBLE);
						gridLayout.setVisibility(View.GONE);
					}else{
						viewflipperLayout.setVisibility(View.GONE);
						gridLayout.setVisibility(View.VISIBLE);
						// These cells get the green rounded background. 3 and 22 only reach here
						// when the flipper sits in another slot.
						if (position == 1 || position == 3 || position == 4
								|| position == 5 || position == 7
								|| position == 10 || position == 13
								|| position == 16 || position == 19
								|| position == 22) {

							try {

								widget30Layout.setBackgroundResource(R.drawable.round_corner_grn);
								gridImage.setBackgroundResource(R.drawable.round_corner_grn);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						newImage.setVisibility(View.GONE);
						gridImage.setImageBitmap(loadResizedBitmap(
								getResources(), ImageId[position], 100, 100, false));
						gridImage.setImageResource(ImageId[position]);
					}
				}else{
					if (position == 1 || position == 3 || position == 4
							|| position == 5 || position == 7
							|| position == 10 || position == 13
							|| position == 16 || position == 19
							|| position == 22) {

						try {

							widget30Layout.setBackgroundResource(R.drawable.round_corner_grn);
							gridImage.setBackgroundResource(R.drawable.round_corner_grn);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					newImage.setVisibility(View.GONE);
					gridImage.setImageBitmap(loadResizedBitmap(
							getResources(), ImageId[position], 100, 100, false));
					gridImage.setImageResource(ImageId[position]);
				}
			}
			return grid;
		}
	}

	/**
	 * Overlay of animated star drawables, added only on the '12~25' day. Each flake pairs a random
	 * star drawable with its own endless TranslateAnimation through AnimateDrawable, and onDraw
	 * draws all of them again on every frame.
	 */
	@SuppressWarnings("deprecation")
	private class SnowFallView extends View {
		private final List<Drawable> drawables = new ArrayList<Drawable>();
		private int snow_flake_count = 1;
		private int[][] coords;
		private Drawable snow_flake;
		Drawable drawable;



		public SnowFallView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		/**
		 * Rebuilds the flakes for the new size, one per 10 px of the longer side: 1080 x 1920
		 * gives 192. For h = 1920 each flake moves down 1950 px and sideways by 192 minus a random
		 * value below 384, so by -191 to 192 px. It runs for 5760 to 11519 ms, repeats forever,
		 * and starts after a random delay below 38400 ms. Random.nextInt needs a positive bound,
		 * so a view under 5 px tall or 31 px wide throws, and the catch prints it.
		 */
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			try {
				Random random = new Random();
				int height = h;
				int width = w;
				LinearInterpolator linearInterpolator = new LinearInterpolator();
				int largerSide = Math.max(w, h);
				snow_flake_count = largerSide / 10;
				coords = new int[snow_flake_count][];
				drawables.clear();
				for (int i = 0; i < snow_flake_count; i++) {

					TranslateAnimation anim = new TranslateAnimation(0f, height / 10 - random.nextInt(height / 5), 0f, (height + 30));
					anim.setDuration(height * 3 + random.nextInt(height * 3));
					anim.setRepeatCount(Animation.INFINITE);
					anim.initialize(10, 50, 10, 50);
					anim.setInterpolator(linearInterpolator);
					coords[i] = new int[]{random.nextInt(width - 30), -30};

					List<Drawable> items = new ArrayList<Drawable>();

					items.add(getResources().getDrawable(R.drawable.star_la));
					items.add(getResources().getDrawable(R.drawable.star_s));
					items.add(getResources().getDrawable(R.drawable.star_l));
					items.add(getResources().getDrawable(R.drawable.star));
					items.add(getResources().getDrawable(R.drawable.star_lar));


					drawable = items.get(new Random().nextInt(items.size()));

					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

					drawables.add(new AnimateDrawable(drawable, anim));
					anim.setStartOffset(random.nextInt(height * 20));
					anim.startNow();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}



		}



		/**
		 * The canvas moves only to each flake's start coordinates before drawing it. Calling
		 * invalidate at the end asks for another frame, so drawing continues for as long as the
		 * view is shown.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			// Procedural animation
			// draw flakes in the current position
			try {

				for (int i = 0; i < snow_flake_count; i++) {
					Drawable dr = drawables.get(i);
					canvas.save();
					int[] coord = coords[i];
					canvas.translate(coord[0], coord[1]);
					dr.draw(canvas);
					canvas.restore();
				}
				// invalidate current view
				invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


	}


    /**
     * Online, it posts the bundle id, version, device id, model~OS version and onapp 'live',
     * parses the reply and caches it under 'adresponse'; an empty reply falls back to that cache.
     * Offline, it reads the cache directly. With no cache either, fixed defaults apply: provider
     * '1', interstitials off with count '0', banner type '1', list ads off, and the quiz off at
     * 'bottom'. In every case it then shows the banner and rebuilds the grid on the main thread.
     */
    private class GetAdnewsforumValues extends AsyncTask<String, Void, String> {

        @Override
       protected String doInBackground(String... params) {
            try {
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    String model = Build.MODEL;
                    String os_version = Build.VERSION.RELEASE;
                    Map<String, String> data = new HashMap<String, String>();
                    data.put("bundleid", PACKAGE_NAME);
                    data.put("version", versions);
                    data.put("deviceos", "Android");
                    data.put("deviceid", devideId);
                    data.put("devicemodel", model + "~" + os_version);
                    data.put("onapp", "live");
                    String strAdresponse = "";
                    try {
                        strAdresponse = post(MiddlewareInterface.strAdsenseUserApi, data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        strAdresponse = "";
                    }
                    Log.d("strAdresponse", strAdresponse);
                    // The reply is saved under "adresponse" only after it is parsed, so a reply
                    // that lacks a required key leaves the cached copy as it was. The parse error
                    // reaches the outer catch, and the banner is still shown below.
                    if (!strAdresponse.equalsIgnoreCase("")) {
                        // A reply that is not a JSON object throws here, before it is stored.
                        JSONObject jres = new JSONObject(strAdresponse);
                        String appversion = jres.getString("version");
                        String appversioninfo = jres.getString("info");
                        String forumurl = jres.getString("forumurl");
                        String blogurl = jres.getString("newsurl");
                        String applicationid = jres.getString("app_id");
                        String serviceProvider = jres.getString("service_provider");
                        String nativebigadenable = jres.getString("nativebigadenable");
                        String nativesmalladenable = jres.getString("nativesmalladenable");
                        String adinterval = jres.getString("adinterval");
                        String interstitial_ads = jres.getString("interstitial_ad");
                        String interstitialAdPresentCount = jres.getString("interstitial_ad_once_aday");
                        String bannertype = jres.getString("bannertype");
                        String list_ad = jres.getString("list_ad");
                        String rowcount = jres.getString("rowcount");
                        String list_ad_type=jres.getString("list_bannertype");
                        String strQuizEnable=jres.getString("quiz_enable");
                        String quiz_position=jres.getString("quiz_position");
                        String quiz_url = jres.getString("quiz_url");

                        MiddlewareInterface.quizPlacement=quiz_position;
                        MiddlewareInterface.quizEnable=strQuizEnable;
                        MiddlewareInterface.quizURL=quiz_url;

                        // The two nested ad objects are required and must have banner,
                        // interstitial and adaptive_banner keys. The native ad keys are optional
                        // and default to ''.
                        JSONObject jadmob = jres.getJSONObject("googleadmob");
                        String bannerad = jadmob.getString("banner_ad");
                        String interstitialad = jadmob.getString("interstitial_ad");
                        String adaptiveBanner = jadmob.getString("adaptive_banner");
                        String nativeadsmall = "";
                        String nativeadbig = "";
                        if (jadmob.has("native_ad_small")) {
                            nativeadsmall = jadmob.getString("native_ad_small");
                        }
                        if (jadmob.has("native_ad_big")) {
                            nativeadbig = jadmob.getString("native_ad_big");
                        }

                        JSONObject jfbad = jres.getJSONObject("facebookad");
                        String fbbannerad = jfbad.getString("banner_ad");
                        String fbinterstitialad = jfbad.getString("interstitial_ad");
                        String fmAdaptiveBanner = jfbad.getString("adaptive_banner");
                        String fbnativeadsmall = "";
                        String fbnativeadbig = "";
                        if (jfbad.has("native_ad_small")) {
                            fbnativeadsmall = jfbad.getString("native_ad_small");
                        }
                        if (jfbad.has("native_ad_big")) {
                            fbnativeadbig = jfbad.getString("native_ad_big");
                        }

                        MiddlewareInterface.appVersion = appversion;
                        MiddlewareInterface.appVersionInfo = appversioninfo;
                        MiddlewareInterface.strForumUrl = forumurl;
                        MiddlewareInterface.applicationId = applicationid;
                        MiddlewareInterface.strNewsurl = blogurl;
                        MiddlewareInterface.serviceProvider = serviceProvider;
                        MiddlewareInterface.nativeBigadenable = nativebigadenable;
                        MiddlewareInterface.nativeSmalladenable = nativesmalladenable;
                        MiddlewareInterface.adInterval = adinterval;
                        MiddlewareInterface.interstitialAdEnable = interstitial_ads;
                        MiddlewareInterface.interstitialAdPresentCount = interstitialAdPresentCount;
                        MiddlewareInterface.bannerType = bannertype;
                        MiddlewareInterface.listAdEnable = list_ad;
                        MiddlewareInterface.listAdType = list_ad_type;
                        MiddlewareInterface.rowCount = rowcount;

                        MiddlewareInterface.googleBannerAd = bannerad;
                        MiddlewareInterface.googleInterstitialAd = interstitialad;
                        MiddlewareInterface.googleNativeSmallAd = nativeadsmall;
                        MiddlewareInterface.googleNativeBigAd = nativeadbig;
                        MiddlewareInterface.googleAdaptiveAd = adaptiveBanner;

                        MiddlewareInterface.fbBannerAd = fbbannerad;
                        MiddlewareInterface.fbInterstitialAd = fbinterstitialad;
                        MiddlewareInterface.fbNativeSmallAd = fbnativeadsmall;
                        MiddlewareInterface.fbNativeBigAd = fbnativeadbig;
                        MiddlewareInterface.fbAdaptiveAd = fmAdaptiveBanner;
                        SharedPreferences.Editor adresponse = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this).edit();
                        adresponse.putString("adresponse", strAdresponse);
                        adresponse.commit();
                        strAdresponse = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this).getString("adresponse", strAdresponse);
                    } else {
                        strAdresponse = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this).getString("adresponse", strAdresponse);
                        if (!strAdresponse.equalsIgnoreCase("")) {
                            JSONObject jres = new JSONObject(strAdresponse);
                            String appversion = jres.getString("version");
                            String appversioninfo = jres.getString("info");
                            String forumurl = jres.getString("forumurl");
                            String blogurl = jres.getString("newsurl");
                            String applicationid = jres.getString("app_id");
                            String serviceProvider = jres.getString("service_provider");
                            String nativebigadenable = jres.getString("nativebigadenable");
                            String nativesmalladenable = jres.getString("nativesmalladenable");
                            String adinterval = jres.getString("adinterval");
                            String interstitial_ads = jres.getString("interstitial_ad");
                            String interstitialAdPresentCount = jres.getString("interstitial_ad_once_aday");
                            String bannertype = jres.getString("bannertype");
                            String list_ad = jres.getString("list_ad");
                            String list_ad_type=jres.getString("list_bannertype");
                            String rowcount = jres.getString("rowcount");
                            String strQuizEnable=jres.getString("quiz_enable");
                            String quiz_position=jres.getString("quiz_position");
                            String quiz_url = jres.getString("quiz_url");

                            MiddlewareInterface.quizPlacement=quiz_position;
                            MiddlewareInterface.quizEnable=strQuizEnable;
                            MiddlewareInterface.quizURL=quiz_url;
                            JSONObject jadmob = jres.getJSONObject("googleadmob");
                            String bannerad = jadmob.getString("banner_ad");
                            String interstitialad = jadmob.getString("interstitial_ad");
                            String nativeadsmall = "";
                            String nativeadbig = "";
                            if (jadmob.has("native_ad_small")) {
                                nativeadsmall = jadmob.getString("native_ad_small");
                            }
                            if (jadmob.has("native_ad_big")) {
                                nativeadbig = jadmob.getString("native_ad_big");
                            }
                            String adaptiveBanner = jadmob.getString("adaptive_banner");

                            JSONObject jfbad = jres.getJSONObject("facebookad");
                            String fbbannerad = jfbad.getString("banner_ad");
                            String fbinterstitialad = jfbad.getString("interstitial_ad");
                            String fbnativeadsmall = "";
                            String fbnativeadbig = "";
                            if (jfbad.has("native_ad_small")) {
                                fbnativeadsmall = jfbad.getString("native_ad_small");
                            }
                            if (jfbad.has("native_ad_big")) {
                                fbnativeadbig = jfbad.getString("native_ad_big");
                            }
                            String fmAdaptiveBanner = jfbad.getString("adaptive_banner");

                            MiddlewareInterface.appVersion = appversion;
                            MiddlewareInterface.appVersionInfo = appversioninfo;
                            MiddlewareInterface.strForumUrl = forumurl;
                            MiddlewareInterface.applicationId = applicationid;
                            MiddlewareInterface.strNewsurl = blogurl;
                            MiddlewareInterface.serviceProvider = serviceProvider;
                            MiddlewareInterface.nativeBigadenable = nativebigadenable;
                            MiddlewareInterface.nativeSmalladenable = nativesmalladenable;
                            MiddlewareInterface.adInterval = adinterval;
                            MiddlewareInterface.interstitialAdEnable = interstitial_ads;
                            MiddlewareInterface.interstitialAdPresentCount = interstitialAdPresentCount;
                            MiddlewareInterface.bannerType = bannertype;
                            MiddlewareInterface.listAdEnable = list_ad;
                            MiddlewareInterface.listAdType = list_ad_type;
                            MiddlewareInterface.rowCount = rowcount;

                            MiddlewareInterface.googleBannerAd = bannerad;
                            MiddlewareInterface.googleInterstitialAd = interstitialad;
                            MiddlewareInterface.googleNativeSmallAd = nativeadsmall;
                            MiddlewareInterface.googleNativeBigAd = nativeadbig;
                            MiddlewareInterface.googleAdaptiveAd=adaptiveBanner;

                            MiddlewareInterface.fbBannerAd = fbbannerad;
                            MiddlewareInterface.fbInterstitialAd = fbinterstitialad;
                            MiddlewareInterface.fbNativeSmallAd = fbnativeadsmall;
                            MiddlewareInterface.fbNativeBigAd = fbnativeadbig;
                            MiddlewareInterface.fbAdaptiveAd=fmAdaptiveBanner;
                        } else {
                            // Defaults used when there is neither a reply nor a cached copy. With
                            // interstitials '0', no screen opener loads an interstitial.
                            MiddlewareInterface.strForumUrl="https://www.forum.example/smf/index.php?board=5.0";
                            MiddlewareInterface.strNewsurl="";
                            MiddlewareInterface.serviceProvider="1";
                            MiddlewareInterface.nativeBigadenable="0";
                            MiddlewareInterface.applicationId="YOUR_ADMOB_APP_ID";
                            MiddlewareInterface.nativeSmalladenable="0";
                            MiddlewareInterface.adInterval="1";
                            MiddlewareInterface.interstitialAdEnable="0";
                            MiddlewareInterface.interstitialAdPresentCount="0";
                            MiddlewareInterface.bannerType="1";
                            MiddlewareInterface.listAdEnable="0";
                            MiddlewareInterface.listAdType="0";
                            MiddlewareInterface.rowCount="0";

                            MiddlewareInterface.googleBannerAd="YOUR_ADMOB_BANNER_AD_UNIT_ID";
                            MiddlewareInterface.googleInterstitialAd="YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
                            MiddlewareInterface.googleNativeSmallAd="YOUR_ADMOB_NATIVE_AD_UNIT_ID";
                            MiddlewareInterface.googleNativeBigAd="YOUR_ADMOB_NATIVE_AD_UNIT_ID";
                            MiddlewareInterface.googleAdaptiveAd="YOUR_ADMOB_BANNER_AD_UNIT_ID";

                            MiddlewareInterface.fbBannerAd="YOUR_FB_BANNER_PLACEMENT_ID";
                            MiddlewareInterface.fbInterstitialAd="YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
                            MiddlewareInterface.fbNativeSmallAd="YOUR_FB_NATIVE_PLACEMENT_ID";
                            MiddlewareInterface.fbNativeBigAd="";
                            MiddlewareInterface.fbAdaptiveAd = "";

		                    MiddlewareInterface.quizPlacement="bottom";
                            MiddlewareInterface.quizEnable="0";
                            MiddlewareInterface.quizURL="https://372.set.qureka.com/";
                        }
                    }
                } else {
                    // This inner catch absorbs any parse error from the cached copy, so the task
                    // still goes on to show the banner. Static fields already assigned before the
                    // failing key keep their new values, and the rest keep what they held.
                    try {
                        String strAdresponse = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this).getString("adresponse", "");
                        if (!strAdresponse.equalsIgnoreCase("")) {
                            JSONObject jres = new JSONObject(strAdresponse);
                            String appversion = jres.getString("version");
                            String appversioninfo = jres.getString("info");
                            String forumurl = jres.getString("forumurl");
                            String blogurl = jres.getString("newsurl");
                            String applicationid = jres.getString("app_id");
                            String serviceProvider = jres.getString("service_provider");
                            String nativebigadenable = jres.getString("nativebigadenable");
                            String nativesmalladenable = jres.getString("nativesmalladenable");
                            String adinterval = jres.getString("adinterval");
                            String interstitial_ads = jres.getString("interstitial_ad");
                            String interstitialAdPresentCount = jres.getString("interstitial_ad_once_aday");
                            String bannertype = jres.getString("bannertype");
                            String list_ad = jres.getString("list_ad");
                            String rowcount = jres.getString("rowcount");
                            String list_ad_type=jres.getString("list_bannertype");
                            String strQuizEnable=jres.getString("quiz_enable");
                            String quiz_position=jres.getString("quiz_position");
                            String quiz_url = jres.getString("quiz_url");

                            MiddlewareInterface.quizPlacement=quiz_position;
                            MiddlewareInterface.quizEnable=strQuizEnable;
                            MiddlewareInterface.quizURL=quiz_url;

                            JSONObject jadmob = jres.getJSONObject("googleadmob");
                            String bannerad = jadmob.getString("banner_ad");
                            String interstitialad = jadmob.getString("interstitial_ad");
                            String nativeadsmall = "";
                            String nativeadbig = "";
                            if (jadmob.has("native_ad_small")) {
                                nativeadsmall = jadmob.getString("native_ad_small");
                            }
                            if (jadmob.has("native_ad_big")) {
                                nativeadbig = jadmob.getString("native_ad_big");
                            }
                            String adaptiveBanner = jadmob.getString("adaptive_banner");
                            JSONObject jfbad = jres.getJSONObject("facebookad");
                            String fbbannerad = jfbad.getString("banner_ad");
                            String fbinterstitialad = jfbad.getString("interstitial_ad");
                            String fbnativeadsmall = "";
                            String fbnativeadbig = "";
                            if (jfbad.has("native_ad_small")) {
                                fbnativeadsmall = jfbad.getString("native_ad_small");
                            }
                            if (jfbad.has("native_ad_big")) {
                                fbnativeadbig = jfbad.getString("native_ad_big");
                            }
                            String fmAdaptiveBanner = jfbad.getString("adaptive_banner");

                            MiddlewareInterface.appVersion = appversion;
                            MiddlewareInterface.appVersionInfo = appversioninfo;
                            MiddlewareInterface.strForumUrl = forumurl;
                            MiddlewareInterface.applicationId = applicationid;
                            MiddlewareInterface.strNewsurl = blogurl;
                            MiddlewareInterface.serviceProvider = serviceProvider;
                            MiddlewareInterface.nativeBigadenable = nativebigadenable;
                            MiddlewareInterface.nativeSmalladenable = nativesmalladenable;
                            MiddlewareInterface.adInterval = adinterval;
                            MiddlewareInterface.interstitialAdEnable = interstitial_ads;
                            MiddlewareInterface.interstitialAdPresentCount = interstitialAdPresentCount;
                            MiddlewareInterface.bannerType = bannertype;
                            MiddlewareInterface.listAdEnable = list_ad;
                            MiddlewareInterface.listAdType = list_ad_type;
                            MiddlewareInterface.rowCount = rowcount;

                            MiddlewareInterface.googleBannerAd = bannerad;
                            MiddlewareInterface.googleInterstitialAd = interstitialad;
                            MiddlewareInterface.googleNativeSmallAd = nativeadsmall;
                            MiddlewareInterface.googleNativeBigAd = nativeadbig;
                            MiddlewareInterface.googleAdaptiveAd = adaptiveBanner;

                            MiddlewareInterface.fbBannerAd = fbbannerad;
                            MiddlewareInterface.fbInterstitialAd = fbinterstitialad;
                            MiddlewareInterface.fbNativeSmallAd = fbnativeadsmall;
                            MiddlewareInterface.fbNativeBigAd = fbnativeadbig;
                            MiddlewareInterface.fbAdaptiveAd = fmAdaptiveBanner;
                        } else {
                            MiddlewareInterface.strForumUrl="https://www.forum.example/smf/index.php?board=5.0";
                            MiddlewareInterface.strNewsurl="";
                            MiddlewareInterface.serviceProvider="1";
                            MiddlewareInterface.nativeBigadenable="0";
                            MiddlewareInterface.applicationId="YOUR_ADMOB_APP_ID";
                            MiddlewareInterface.nativeSmalladenable="0";
                            MiddlewareInterface.adInterval="1";
                            MiddlewareInterface.interstitialAdEnable="0";
                            MiddlewareInterface.interstitialAdPresentCount="0";
                            MiddlewareInterface.bannerType="1";
                            MiddlewareInterface.listAdEnable="0";
                            MiddlewareInterface.listAdType="0";
                            MiddlewareInterface.rowCount="0";

                            MiddlewareInterface.googleBannerAd="YOUR_ADMOB_BANNER_AD_UNIT_ID";
                            MiddlewareInterface.googleInterstitialAd="YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
                            MiddlewareInterface.googleNativeSmallAd="YOUR_ADMOB_NATIVE_AD_UNIT_ID";
                            MiddlewareInterface.googleNativeBigAd="YOUR_ADMOB_NATIVE_AD_UNIT_ID";
                            MiddlewareInterface.googleAdaptiveAd="YOUR_ADMOB_BANNER_AD_UNIT_ID";

                            MiddlewareInterface.fbBannerAd="YOUR_FB_BANNER_PLACEMENT_ID";
                            MiddlewareInterface.fbInterstitialAd="YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
                            MiddlewareInterface.fbNativeSmallAd="YOUR_FB_NATIVE_PLACEMENT_ID";
                            MiddlewareInterface.fbNativeBigAd="";
                            MiddlewareInterface.fbAdaptiveAd = "";

		                    MiddlewareInterface.quizPlacement="bottom";
                            MiddlewareInterface.quizEnable="0";
                            MiddlewareInterface.quizURL="https://372.set.qureka.com/";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // A reply or cached copy that cannot be read is only logged; the banner and the
                // grid below are shown with the values the fields hold.
                Log.e("HttpManager", "ClientProtocolException thrown" + e);
            }
            // Runs on the main thread after any of the paths above. With list ads off, rowCount is
            // forced to '0'. Provider '1' shows the banner through showGoogleAd and any other
            // provider through showFbAd. showgrid then picks the icon array again, because
            // quizEnable and quizPlacement may have changed; MENU_DESC keeps the size onCreate
            // chose, and the adapter's count does not depend on it.
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            linearad = (LinearLayout) findViewById(R.id.linear_ad);
                            if (MiddlewareInterface.listAdEnable.equalsIgnoreCase("0")) {
                                MiddlewareInterface.rowCount="0";
                            }
                            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                                AMI.showGoogleAd(HomePageActivity.this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                            } else {
                                AMI.showFbAd(HomePageActivity.this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                            }
                            showgrid();
                        }
                        catch (Exception ie)
                        {
                            ie.printStackTrace();
                        }
                    }
                });
            }
            catch (Exception ie)
            {
                Log.e("HttpManager", "ClientProtocolException thrown" + ie);
            }


            return null;
        }
    }

    /**
     * Each tap first opens or closes the drawer, then acts on the position in the drawerMenuItems
     * order: 0 NotificationActivity, 1 settings, 2 About us for request 5, 3 the website, 4 the
     * ad-free purchase, 5 this app's store page, 6 a refer-a-friend email, 7 a feedback email with
     * the device model and Android release, 8 a text share, 9 the publisher's store search. The
     * store links use the market: scheme.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
				mDrawerLayout.closeDrawer(Gravity.LEFT);
			}else{
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
			
			if(position==0){
				Intent i = new Intent(HomePageActivity.this,
							NotificationActivity.class);
				startActivity(i);
				
			}else if(position==1){
				Intent i = new Intent(HomePageActivity.this,
						SettingsActivity.class);
			startActivity(i);
				
			}else if(position==2){
				
				Intent i = new Intent(HomePageActivity.this,
						AboutusActivity.class);
			startActivityForResult(i,5); 
				
			}else if(position==3){
				Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(MiddlewareInterface.ourwebsite));
				startActivity(i);
			}
			
			else if(position==4){
		   		
					callInApp();
			   		
			}else if(position==5){
				Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.soltanex.swahilibible"));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				
			}else if(position==6){
				
				String email = getString(R.string.facebooktxt1);
				String about = "<br/><br/>" + getString(R.string.facebooktxt2)
						+ "<br/>" + getString(R.string.facebooktxt3);
				
				String[] recipient = { "" };

				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
				emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient);
				
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)
						+ " 4.0");

				emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(email + about));

				startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.app_name) + " "));
				
			}else if(position==7){
				
				String[] recipient = { "support@apphelp.example" };
				
				String model = Build.MODEL;
				String version_release = Build.VERSION.RELEASE;

				String about_body = "I am using "
						+ getResources().getString(R.string.app_name) 
						+ " 4.0" + " on an "
						+ model
						+ " running android version " + version_release
						+ "<br><br><br>";
				
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
				emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient);
				
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback:"
						+ getResources().getString(R.string.app_name)
						+ " 4.0");

				emailIntent.putExtra(Intent.EXTRA_TEXT,
						Html.fromHtml(about_body));

				startActivity(Intent.createChooser(emailIntent,getResources().getString(R.string.app_name) + " "));
				
			}else if(position==8){
				
				String share = getString(R.string.facebooktxt1)
						+ "<br/><br/>" + getString(R.string.facebooktxt2)
						+ "<br/>" + getString(R.string.facebooktxt3);
				
			
				 share =  share.replace('~',' ');
				 share =  share.replace("<font><strong><small>","");
				 share =  share.replace("</small></strong></font>","");
				 share =  share.replace("<br/>","\n");
				 share =  share.replace("<b/>","");
				 
				
				Intent s = new Intent();
				s.setAction(Intent.ACTION_SEND);
				s.putExtra(Intent.EXTRA_TEXT, share);
				s.setType("text/plain");
				startActivity(Intent.createChooser(s,"Share Application "
						+ getResources().getString(R.string.app_name) + " 4.0"));
				
			}else if(position==9){
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SOLTANEX"));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		}
	
	}

	
	/**
	 * Inflates a new row on each call using the outer activity's context field rather than
	 * mContext, then sets a white background and the label; the icon view stays as inflated.
	 * Clicks are handled from the position alone.
	 */
	private class DrawerItemMenuAdapter extends BaseAdapter {

		Context mContext;
		String[] items;

		int layoutResourceId;   
		
		public DrawerItemMenuAdapter(Context context,String[] ite) {
			this.mContext = context;
			this.items = ite;

		}
		
		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View row = null;

			row = ((LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE)) 
					.inflate(R.layout.menuadapter, parent, false);
		
			RelativeLayout layout = (RelativeLayout) row.findViewById(R.id.adapterlayout);
			layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			
			ImageView image = (ImageView) row.findViewById(R.id.imgmenu);
			
			TextView text = (TextView) row.findViewById(R.id.menutxt);
			
			text.setText(items[position]);
			
			return row;
		}		
	}
}
