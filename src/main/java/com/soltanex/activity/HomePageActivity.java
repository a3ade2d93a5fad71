package com.soltanex.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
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
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.ump.ConsentInformation;
import com.soltanex.BaseActivity;
import com.soltanex.ReadingPlans.ReadingPlanDBHelper;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.iab.IapConnector;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.pushnotification.WakeLocker;
import com.soltanex.swahilibible.R;
import java.util.List;

public class HomePageActivity extends BaseActivity {

   private Cursor gcursor;

	public  static  final  String LAT_KEY = "Latitude";
	
	public static final String LANG_KEY = "Lagtitude";

	private DataBaseHelper db;

	public IapConnector iapConnector;

	public  String PACKAGE_NAME;




	/**
	 * Static, so the value is shared by all instances and persists while the process lives.
	 */
	public static  boolean continue_condtn;

	public final String TAG = "HomepageActivity";

	private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 123;




	


	public static final String SERVER_URL = "https://push-service.example/biblenotification/notification_api/home/addAndroidGCMUserData";





	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * The sender and the receiver must use this exact action string, because intent actions match
	 * only on equal strings.
	 */
	public static final String DISPLAY_MESSAGE_ACTION =
			"com.pushnotification.DISPLAY_MESSAGE";

	public static final String EXTRA_MESSAGE = "message";


	SharedPreferences consentformcheck;

	private SharedPreferences.Editor editor;


	/**
	 * Static, so the bound service reference is shared across instances of this activity and
	 * outlives any single one.
	 */
	public static MusicService musicService;


	public Intent playIntent;

	Button No;
	Button yes;

	List<String> subsList, consumablesList, nonConsumablesList;

	public boolean musicBound = false;

	
	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	ActionBarDrawerToggle mDrawerToggle;


	AsyncTask<Void, Void, Void> mRegisterTask;

	private Geocoder geocoder;

	private LocationManager locationManager;

	private  LocationListener locationListener;
	/**
	 * 1000 * 60 * 1 = 60000, which is one minute when read as milliseconds.
	 */
	private static final long MIN_TIME_BW_UPDATE = 1000 * 60 * 1;
	private static  final  long MIN_DISTANCE_CHANGE_FOR_UPDATE = 10;


	ImageView menuicon;

	LinearLayout pushalertlayout;

	Animation animationfab_open;
	Animation animationfab_close;


	Animation share_show,
	share_hide;

	private AppUpdateManager appUpdateManager;

	/**
	 * Reacts only to InstallStatus.DOWNLOADED. Pending, downloading, failed and other statuses are
	 * ignored.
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
	 * Binding fills the static musicService and hands this activity's db to
	 * MusicService.serviceDB. Code that reads musicService should check musicBound first.
	 */
	public final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
			musicService = binder.getService();
			// MusicService receives whatever db holds when the connection arrives. If db is still
			// unset at that moment, the service gets that unset value.
			MusicService.serviceDB =db;
			musicBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only the flag is cleared here. The static musicService keeps the reference it was
			// given, so musicBound is the value to trust.
			musicBound = false;
			Log.d(TAG, "home service disconnected");
		}
	};
	/**
	 * Wakes the device for each incoming push broadcast.
	 */
	private final BroadcastReceiver mHandleMessageReceiver =
			new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {

					// Waking up mobile if it is sleeping
					WakeLocker.acquire(getApplicationContext());


					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							Toast.makeText(getApplicationContext(), "New Message: "+ "message", Toast.LENGTH_LONG).show();

						}
					});
					// Every acquire in this method is matched by this release in the same call, so
					// each broadcast leaves no lock held.
					WakeLocker.release();
				}
			};

	/**
	 * Each menu comes in variants built on this base list. The QUIZ variants insert "Qureka Quiz"
	 * at index 3, so every later entry shifts by one. The PAID variants drop the final "Ad free"
	 * entry and its adfree_selector icon. Keep the variants in step when adding or moving an item.
	 */
	final static String MENU_ID_NAME[] = {"Bible List", "Old Testament", "New Testament", "Continue Reading",
			"Reading Plan", "Audio Bible", "PlayList", "Quiz",
			"Reminder", "Verse of the Day", "Chat", "Forum", "Search", "Word Search","Notes", "Favourites", "Highlight",
			"SettingsActivity", "About us", "Bible Website", "Nearby Churches","Ad free"};
	final static int MENU_ID[] = {R.drawable.bible_new, R.drawable.old_selector, R.drawable.new_selector,
			R.drawable.continue_selector, R.drawable.quick_bible_selector, R.drawable.historyverseofday_selector
			, R.drawable.reading_plan_selector, R.drawable.audio_bible, R.drawable.play_list_selector
			, R.drawable.chat_selector, R.drawable.quiz_selector, R.drawable.reminder_selector
			, R.drawable.forum_selector, R.drawable.wallpaper_selector, R.drawable.search_selector,
			R.drawable.wordsearch_selector, R.drawable.voicesearchselector,R.drawable.notes_selector, R.drawable.fav_selector,
			R.drawable.highlight_selector, R.drawable.settings_selector, R.drawable.aboutus_selector,
			R.drawable.ourwebsite_selector, R.drawable.map_selector ,R.drawable.adfree_selector};
	static String MENU_DESC[];
	int check_ttsComplete;
	Handler handler;

	final static String MENU_ID_NAME_QUIZ[] = {"Bible List", "Old Testament", "New Testament", "Qureka Quiz", "Continue Reading", "Reading Plan", "Audio Bible", "PlayList", "Quiz",
			"Reminder", "Verse of the Day", "Chat", "Forum", "Search", "Word Search","Notes", "Favourites", "Highlight",
			"SettingsActivity", "About us", "Bible Website", "Nearby Churches","Ad free"};
	/**
	 * The TOP layout puts quiz_front_purple at index 3, matching where "Qureka Quiz" sits in
	 * MENU_ID_NAME_QUIZ.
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
	 * The BOTTOM layout keeps the base icon order and moves quiz_front_purple to just before
	 * ourwebsite_selector.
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
	 * Same as MENU_ID_QUIZ_TOP without the trailing adfree_selector.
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
	 * Same as MENU_ID_QUIZ_BOTTOM without the trailing adfree_selector.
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

	short version, book, chapter;

	String[] bookName;
	String getBackupDate;
	String getNotesBackup;
	String getBookmarkBackup;
	String getBackupChapter;
	String getBackupID;
	String versions;

	String[] readingPlanBooksArr;


	private ReadingPlanDBHelper readingdb;

	String facebookMessage;

	private String messageToPost;

	SharedPreferences appupdate_prefs;

	int appupdate_value;


	String data_verse = "";
	String data1_book_ch = "";
	String requestChapterBackup;
	String requestNotesbackup;

	String backupBookmark = null;

	String devideId;

	Boolean dailymsg , localmsg;
	private SharedPreferences prefshowQuote;

	String strRestoreinfo;
	PackageInfo pInfo = null;

	private ProgressBar progressBar;
	ProgressDialog progressinapp;
	private String strPurchaseToken;

	boolean consenfromalready_visible = false;
	private int totalCount = 0;

	RelativeLayout loginLayout1, loginLayout;

	RelativeLayout relativeLayout;

	View inflated_share, inflated_push;

	SnowFallView mv;
	ImageView imagesanta;

	TextView ml_title, mml_title;
	RelativeLayout imaqesLayout;

	AdView adviews;

	TextView loginTV, viewProfileTV;

	private ConsentInformation consentInformation;


	MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

	Context context;

	RelativeLayout decorateLayout;
	RelativeLayout container;

	GridView gridView;

	TextView mtxt_quote,share_Qs;


	View homeSettingLayout;

	LinearLayout linearad;


}
