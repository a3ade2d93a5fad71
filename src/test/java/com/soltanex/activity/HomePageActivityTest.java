/*
 * Drives the home screen as the launcher does. start() registers a MusicService for binding, runs
 * SplashActivity, and builds HomePageActivity from the intent the splash started. started() then
 * names what a tap opened, by short class name or action. The tests cover the daily-verse prompt,
 * every grid and drawer entry, a reading plan with an empty day, cached and served config replies,
 * where the quiz cell sits, the verse of the day, the exit dialog, the ad-free purchase, and
 * signing in, backing up and signing out. setUp resets the static quizEnable and bAdFree flags, so
 * each test starts from the same grid, and stopServices destroys every MusicService that start()
 * built.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.soltanex.LoginAndBackup.LoginActivity;
import com.soltanex.ReadingPlans.ReadingPlanDBHelper;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.middleware.StandInServerForTests;
import com.soltanex.swahilibible.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    private Application app;
    private SharedPreferences prefs;
    /**
     * Collects every service that start() creates, because a test may start the app several times
     * and each one must be destroyed.
     */
    private final List<ServiceController<MusicService>> services = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        MiddlewareInterface.quizEnable = "0";
        MiddlewareInterface.bAdFree = false;
        // Granted before any start(), so the home screen always runs with phone-state permission
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopServices() {
        // their "TRACKS" receivers would otherwise outlive the test in the shared LocalBroadcastManager
        for (ServiceController<MusicService> service : services) {
            service.destroy();
        }
    }

    /** Starts the app as its launcher does, with the system binding the music service. */
    private HomePageActivity start() {
        // A new service for each start() is registered for binding, so the home screen's
        // bindService resolves to this service's binder.
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
        services.add(service);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.get().onBind(new Intent()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Building the home screen from the splash screen's started intent keeps whatever extras
        // the splash passed on.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // Advancing the main looper two seconds lets delayed startup work run before the caller
        // asserts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return home;
    }

    /** What the last tap started: the screen's class, or the intent's action. */
    private static String started(HomePageActivity home) {
        // Advances the looper one second so that a start the tap delays still happens before it is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(home).getNextStartedActivity();
        // Gives the component's class name for an explicit intent, else the intent's action, and
        // null when the tap started nothing.
        String what = next == null ? null
                : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
        // Empties the queue of started activities, so the next call reads only what its own tap
        // began.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what one tap started behind its screen (an interstitial, a chooser's target) is not asked about
        }
        // The greedy pattern drops everything up to the last dot: com.soltanex.activity.Highlight
        // becomes Highlight, and android.intent.action.VIEW becomes VIEW.
        return what == null ? null : what.replaceFirst(".*\\.", "");
    }

    private static void tapCells(HomePageActivity home, String... expected) {
        GridView grid = home.findViewById(R.id.gridView1);
        // The grid must have exactly as many cells as names given, so an extra or missing cell
        // fails before any tap; a null name is a cell that starts nothing.
        assertEquals(expected.length, grid.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals("cell " + i, expected[i], started(home));
        }
    }

    @Test
    public void firstRunAsksForTheDailyVerseOnce() {
        HomePageActivity home = start();
        View prompt = home.findViewById(R.id.inflatedpush_mainpage);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // Yes hides the prompt, stores notify as true and schedules exactly one alarm.
        home.findViewById(R.id.yes).performClick();
        assertEquals(View.GONE, prompt.getVisibility());
        assertTrue(prefs.getBoolean("notify", false));
        assertEquals(1, shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());

        // A second start keeps the prompt hidden. Setting alertshow to false makes the third start
        // show the prompt again, so that No can be checked.
        assertEquals(View.GONE, start().findViewById(R.id.inflatedpush_mainpage).getVisibility());
        prefs.edit().putBoolean("alertshow", false).commit();
        home = start();
        home.findViewById(R.id.no).performClick();
        assertFalse(prefs.getBoolean("notify", true));
    }

    @Test
    public void eachGridCellOpensItsScreen() {
        // Coarse location is granted and a position of -6.8, 39.3 is simulated, so the home screen
        // has a location to keep for the map cell.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        HomePageActivity home = start();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(-6.8);
        here.setLongitude(39.3);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // There are 25 cells. Positions 0 to 3 all open BibleListView, 22 opens a VIEW intent, 23
        // opens ForumActivity, and 24, the purchase cell, starts nothing.
        tapCells(home, "BibleListView", "BibleListView", "BibleListView", "BibleListView",
                "QuickBibleActivity", "ImageOptionActivity", "ReadingPlan", "AudioBibleActivity",
                "PlayListActivity", "LoginActivitys", "QuizSplashActivity", "MainActivity", "ForumActivity",
                "WallpaperActivity", "SearchActivity", "WordsearchActivity", "WordsearchActivity",
                "NotesActivity", "BookmarkActivity", "Highlight", "SettingsActivity", "AboutusActivity",
                "VIEW", "ForumActivity", null);
        // the map cell's nearby churches are searched around the position the home screen kept
        assertEquals("-6.8", MiddlewareInterface.SharedPreferenceUtility.getInstance(app).getString("Latitude"));
    }

    @Test
    public void forumStartedWithoutExtrasShowsTheNearbyChurchesMap() {
        // Started with no extras at all, the forum screen falls back to its nearby-churches title.
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class).setup().get();
        assertEquals("kanisa jirani", ((TextView) forum.findViewById(R.id.ml_title1)).getText().toString());
    }

    @Test
    public void oneYearPlanKeepsItsDayWithNoReading() throws Exception {
        // Writes '-' as day 2's book straight into the plan table, so the plan has one day without
        // any reading.
        new ReadingPlanDBHelper(app).getWritableDatabase().execSQL("UPDATE readingplan SET Book='-' WHERE Plan='oneyear' AND Day=2");
        prefs.edit().putBoolean("planstart", true).putString("plantypes", "CanonicalOneYear").commit();
        HomePageActivity home = start();
        ((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, 6, 6);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<?> days = (List<?>) shadowOf(home).getNextStartedActivity().getSerializableExtra("isArrayListsCountChap");
        // All 364 days stay in the list; day 2 sits at index 1 and is an empty list rather than
        // being dropped.
        assertEquals(364, days.size());
        assertTrue(((List<?>) days.get(1)).isEmpty());
    }

    @Test
    public void aConfigReplyWithoutItsKeysStillShowsTheBanner() throws Exception {
        StandInServerForTests.pointAppAtIt();
        // a path the server does not know answers with a refusal that has none of the config's keys
        MiddlewareInterface.strAdsenseUserApi = MiddlewareInterface.strServerUrl + "noconfig";
        try {
            HomePageActivity home = start();
            LinearLayout banner = home.findViewById(R.id.linear_ad);
            // Waits until the banner view has been added, however long the config request takes.
            StandInServerForTests.waitUntil(() -> banner.getChildCount() > 0);
            assertEquals(1, banner.getChildCount());
        } finally {
            // strAdsenseUserApi is static, so the normal path is restored in finally, even when an
            // assertion fails, and later tests are unaffected.
            MiddlewareInterface.strAdsenseUserApi = MiddlewareInterface.strServerUrl + "adsenseuserapi";
        }
    }

    /** A config cached from an earlier start puts the quiz cell (its flipper) at the top or the bottom of the grid. */
    private HomePageActivity startWithCachedQuiz(String position, int quizCell) throws Exception {
        // The cached reply sets quiz_enable to 1 and quiz_position to the given value; this is the
        // config the app must read while offline.
        prefs.edit().putString("adresponse", "{\"version\":\"4.0\",\"info\":\"\",\"forumurl\":\"\",\"newsurl\":\"\","
                + "\"app_id\":\"\",\"service_provider\":\"1\",\"nativebigadenable\":\"0\",\"nativesmalladenable\":\"0\","
                + "\"adinterval\":\"1\",\"interstitial_ad\":\"0\",\"interstitial_ad_once_aday\":\"0\",\"bannertype\":\"1\","
                + "\"list_ad\":\"0\",\"rowcount\":\"0\",\"list_bannertype\":\"0\",\"quiz_enable\":\"1\",\"quiz_position\":\""
                + position + "\",\"quiz_url\":\"https://quiz.example/\",\"googleadmob\":{\"banner_ad\":\"\",\"interstitial_ad\":\"\","
                + "\"adaptive_banner\":\"\"},\"facebookad\":{\"banner_ad\":\"\",\"interstitial_ad\":\"\",\"adaptive_banner\":\"\"}}").commit();
        // With no active network, the grid can only be laid out from the cached adresponse.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final HomePageActivity home = start();
        // With the quiz cell added, the grid grows from 25 to 26 cells; waiting for 26 shows that
        // the cached config has been applied.
        StandInServerForTests.waitUntil(() -> ((GridView) home.findViewById(R.id.gridView1)).getAdapter().getCount() == 26);
        GridView grid = home.findViewById(R.id.gridView1);
        // Exactly one cell, quizCell, shows its flipper; every other cell hides it.
        for (int i = 0; i < 26; i++) {
            assertEquals("cell " + i, i == quizCell ? View.VISIBLE : View.GONE,
                    grid.getAdapter().getView(i, null, grid).findViewById(R.id.viewflipper_layout).getVisibility());
        }
        return home;
    }

    /**
     * At the top the quiz cell is index 3 and opens VIEW, so the cells after it move down one and
     * the forum cell, offline, goes from 12 to 13.
     */
    @Test
    public void quizCellSitsAtTheTopOrTheBottom() throws Exception {
        // offline: the forum, website and map cells only say so
        tapCells(startWithCachedQuiz("top", 3), "BibleListView", "BibleListView", "BibleListView", "VIEW",
                "BibleListView", "QuickBibleActivity", "ImageOptionActivity", "ReadingPlan", "AudioBibleActivity",
                "PlayListActivity", "LoginActivitys", "QuizSplashActivity", "MainActivity", null,
                "WallpaperActivity", "SearchActivity", "WordsearchActivity", "WordsearchActivity",
                "NotesActivity", "BookmarkActivity", "Highlight", "SettingsActivity", "AboutusActivity", null, null, null);
        // At the bottom the quiz cell is index 22, just after AboutusActivity; the cells before it
        // keep the same positions as in eachGridCellOpensItsScreen.
        tapCells(startWithCachedQuiz("bottom", 22), "BibleListView", "BibleListView", "BibleListView",
                "BibleListView", "QuickBibleActivity", "ImageOptionActivity", "ReadingPlan", "AudioBibleActivity",
                "PlayListActivity", "LoginActivitys", "QuizSplashActivity", "MainActivity", null,
                "WallpaperActivity", "SearchActivity", "WordsearchActivity", "WordsearchActivity",
                "NotesActivity", "BookmarkActivity", "Highlight", "SettingsActivity", "AboutusActivity", "VIEW",
                null, null, null);
    }

    @Test
    public void historyCellsVerseImageOpensTheRecordedVerses() {
        HomePageActivity home = start();
        ((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, 5, 5);
        // Position 5 opened ImageOptionActivity, which is built from the started intent so it
        // keeps the home screen's extras.
        ImageOptionActivity image = Robolectric.buildActivity(ImageOptionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View history = image.findViewById(R.id.historyImage);
        assertEquals(View.VISIBLE, history.getVisibility());
        history.performClick();
        VerseHistoryActivity verses = Robolectric.buildActivity(VerseHistoryActivity.class,
                shadowOf(image).getNextStartedActivity()).setup().get();
        // the verse of the day that the launcher recorded
        assertEquals(1, ((ListView) verses.findViewById(R.id.verseListview)).getCount());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        HomePageActivity home = start();
        ListView drawer = home.findViewById(R.id.left_drawer);
        // Ten drawer entries: index 4 starts nothing, and the three CHOOSER entries are counted by
        // their chooser, not by the target behind it.
        String[] expected = {"NotificationActivity", "SettingsActivity", "AboutusActivity", "VIEW", null, "VIEW",
                "CHOOSER", "CHOOSER", "CHOOSER", "VIEW"};
        assertEquals(expected.length, drawer.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            drawer.performItemClick(null, i, i);
            assertEquals("item " + i, expected[i], started(home));
        }
    }

    @Test
    public void verseOfTheDayShowsOpensAndShares() {
        HomePageActivity home = start();
        TextView verse = home.findViewById(R.id.verseofday_txt);
        TextView reference = home.findViewById(R.id.verseofday_txt_book);
        assertEquals(View.VISIBLE, home.findViewById(R.id.le_layout).getVisibility());
        // The reference must end in chapter:1, for example "Zaburi 23:1", which matches the
        // flag_verse of 1 checked below.
        assertTrue(reference.getText().toString().matches(".+ \\d+:1\\s*"));
        assertTrue(verse.getText().length() > 0);

        verse.performClick();
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(1, reader.getIntExtra("flag_verse", -1));

        // A long click opens the share popup. Its first entry starts a chooser, and the chooser's
        // EXTRA_INTENT carries the verse text.
        verse.performLongClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.inflatedshare_mainpage).getVisibility());
        ((ListView) home.findViewById(R.id.popup_sharingtype_list)).performItemClick(null, 0, 0);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(verse.getText().toString()));

        home.findViewById(R.id.txt_quote).performClick();
        // Advancing the looper two seconds lets a hide that is posted with a delay run before the
        // card's visibility is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, home.findViewById(R.id.le_layout).getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() {
        HomePageActivity home = start();
        // The first back press shows the exit dialog, and Stay closes it with the activity still
        // running; after the second back press, Exit finishes the activity.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_stay).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adFreeStaysBehindThePurchase() {
        HomePageActivity home = start();
        GridView grid = home.findViewById(R.id.gridView1);
        // Position 24 is the purchase cell. Tapping it alone leaves bAdFree and the adfree
        // preference false, and the grid at 25 cells.
        grid.performItemClick(null, 24, 24);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(MiddlewareInterface.bAdFree);
        assertFalse(prefs.getBoolean("adfree", false));
        assertEquals(25, grid.getAdapter().getCount());

        // A purchase the billing service reports (set up here, in the test) unlocks the paid grid.
        home.itemOwned("token");
        assertTrue(prefs.getBoolean("adfree", false));
        // Going ad-free removes one cell, 25 to 24, and hides the banner.
        assertEquals(24, grid.getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.linear_ad).getVisibility());
    }

    @Test
    public void menuSignsInBacksUpAndSignsOutWithTheServer() throws Exception {
        StandInServerForTests.pointAppAtIt();
        final HomePageActivity home = start();
        // the config came from the server, and the device registered for push messages on a later start
        StandInServerForTests.waitUntil(() -> "4.0".equals(MiddlewareInterface.appVersion));
        assertTrue(prefs.getString("adresponse", "").contains("quiz_url"));
        start();
        // The second start() is the one that registers for push messages, so the test waits on
        // that registration.
        StandInServerForTests.waitUntil(() -> GCMRegistrar.isRegisteredOnServer(app));
        assertTrue(GCMRegistrar.isRegisteredOnServer(app));

        // Signed out, the sliding menu shows Login, and Backup sends the user to LoginActivity
        // with backupClick set.
        home.findViewById(R.id.slidingmenu).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.inflateLoginLayout).getVisibility());
        TextView login = home.findViewById(R.id.loginTV);
        assertEquals("Login", login.getText().toString());
        home.findViewById(R.id.backUpTV).performClick();
        assertEquals("LoginActivity", started(home));
        assertTrue(MiddlewareInterface.backupClick);
        home.findViewById(R.id.aboutusTV).performClick();
        assertEquals("AboutusActivity", started(home));

        // signed in: the menu shows Logout and the profile, and Logout signs out on the server
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.nameET)).setText("Amani");
        signIn.findViewById(R.id.loginBtn).performClick();
        // Waits for LoginActivity to finish, then calls onResume by hand so the home menu reloads
        // its signed-in state.
        StandInServerForTests.waitUntil(signIn::isFinishing);
        home.onResume();
        assertEquals("Logout", login.getText().toString());
        home.findViewById(R.id.viewProfileTV).performClick();
        assertEquals("ViewProfile", started(home));
        // Backup sends a note with "&" and "=" to the server; Restore brings it back
        DataBaseHelper db = new DataBaseHelper(app);
        // setOwnNotes returns the new row id, which is used later to delete this note.
        long note = db.setOwnNotes("Zaburi 1:1 & a=b");
        View progress = home.findViewById(R.id.progressBar);
        home.findViewById(R.id.backUpTV).performClick();
        StandInServerForTests.waitUntil(() -> progress.getVisibility() == View.GONE);
        db.deleteNotes((int) note);
        // After the delete the backup string is empty, so any note found after Restore came back
        // from the server.
        assertEquals("", db.getNotesForBackup());
        home.findViewById(R.id.restoreTV).performClick();
        StandInServerForTests.waitUntil(() -> progress.getVisibility() == View.GONE);
        // The restored note keeps "&" and "=" unchanged and is followed by a '~' separator.
        assertTrue(db.getNotesForBackup().startsWith("Zaburi 1:1 & a=b~"));
        // With the user signed in, this view is Logout; tapping it signs out on the server and
        // sets login back to false.
        login.performClick();
        StandInServerForTests.waitUntil(() -> "Login".equals(login.getText().toString()));
        assertEquals("Login", login.getText().toString());
        assertFalse(prefs.getBoolean("login", true));
    }
}
