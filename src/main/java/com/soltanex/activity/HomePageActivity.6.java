package com.soltanex.activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.browser.customtabs.CustomTabsIntent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltanex.BaseActivity;
import com.soltanex.ReadingPlans.ReadingPlan;
import com.soltanex.Reminder.activities.MainActivity;
import com.soltanex.login.LoginActivitys;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.BibleApplication;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Home screen. It turns a menu position into the screen or action for that entry and hides the
 * verse-of-the-day lines once any entry is acted on.
 */
public class HomePageActivity extends BaseActivity {

    private SharedPreferences.Editor editor;
    private ProgressBar progressBar;
    TextView verseofday_txt;
    TextView verseofday_txt_book;

    /**
     * Maps menu position i to an action. The mapping depends on MiddlewareInterface.quizPlacement.
     * With "top", the quiz sits at 3 and the entries that are at 3 to 21 under "bottom" move down
     * by one. With "bottom", the quiz sits at 22. Positions 0 to 2 and 23 to 25 behave the same in
     * both layouts. For any other placement value, or an i outside 0 to 25, nothing is launched.
     */
    private void quizImp(int i) {
        try {
            // Looked up again on each call. verseofday_txt_book is not looked up here, so it must
            // already be assigned before the first menu pick. Otherwise the hide step throws, and
            // the catch at the end only prints the exception.
            verseofday_txt = findViewById(com.soltanex.swahilibible.R.id.verseofday_txt);
            if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                // Positions 0 and 1 both open the same list view (callListView(0)). Only position
                // 2 passes 1.
                if (i == 0) {
                    callListView(0);
                    // The book line is hidden only when the verse line is visible, so the two
                    // views are expected to change visibility together.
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
                    // progressBar has no null check here, unlike in ReadingPlan(), so it must be
                    // set before this entry is picked.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    // The Handler is bound to the calling (UI) thread's looper. The 500 ms delay
                    // lets the progress bar be drawn before ReadingPlan() runs on that same
                    // thread, and ReadingPlan() hides the bar again when it finishes.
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
                    // Forum and website entries check connectivity first. When offline, only a
                    // toast is shown. The verse lines are hidden either way.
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
                    // Same deferred launch as the reading-plan entry in the "top" layout. The bar
                    // is shown first so it appears during the 500 ms wait.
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
     * Opens MiddlewareInterface.quizURL in a Custom Tab, then logs a SELECT_CONTENT event whose
     * ITEM_ID is the menu position i. If the launch throws, the event is not logged, because both
     * steps share one try block.
     */
    public void showQurekaQuiz(int i) {
        try {

            // When that browser package is installed, the tab is pinned to it. Otherwise the
            // intent is left open for the system to resolve.
            if (isAppInstalled("com.android.chrome", getApplicationContext())) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#66bb6a"));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                // The URL is launched from the application context, not an Activity, so a new task
                // is required. setFlags replaces any flags the builder put on the intent rather
                // than adding to them.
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
            // The position is logged as a string, e.g. i = 22 gives "22".
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "" + i);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Qureka Quiz");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Qureka Quiz");
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Qureka Quiz");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience wrapper that resolves the PackageManager from the given context.
     */
    public boolean isAppInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        return isPackageInstalled(packageName, pm);
    }

    /**
     * Returns true only if getPackageInfo finds the package. A missing package returns false. Any
     * other exception reaches the caller.
     */
    public boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // Flags 0 request only basic info. The call is made just for its
            // NameNotFoundException.
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void chatCall() {
        try {
            Intent intent = new Intent(HomePageActivity.this, LoginActivitys.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the reminder screen first, so the screen is shown even when the interstitial ad logic
     * below fails.
     */
    public void Reminder() {
        try {
            Intent intent = new Intent(HomePageActivity.this, MainActivity.class);
            startActivity(intent);
            // Per-feature ad counter stored under the key "ReminderAd". It is compared with the
            // configured present count.
            int counterAd = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("ReminderAd");
            if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                // A non-numeric interstitialAdPresentCount makes parseInt throw. The catch below
                // swallows it and no ad is loaded. Example: with a count of "3", an ad is loaded
                // while the counter is 0, 1 or 2.
                if (counterAd < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        // requireNonNull throws if the application's ad manager is not set. That
                        // is caught below, and no ad is loaded.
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
     * Opens the plan picker if no plan has started. Otherwise it records today as the last open
     * day and loads the data for the stored plan type. It hides the progress bar at the end.
     */
    private void ReadingPlan() {
        try {
            SharedPreferences prefss = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Defaults to false when never stored, so a first run always goes to the picker.
            Boolean check = prefss.getBoolean("planstart", false);

            Boolean lastDayOpenCheck = check;
            if (!lastDayOpenCheck) {
                Intent medis = new Intent(HomePageActivity.this, ReadingPlan.class);
                startActivity(medis);
            } else {
                Date lastDayOpens = new Date();
                // Pattern "d/M/yyyy" has no zero padding, so day and month each take one or two
                // digits. Code that parses "lastdayofappopen" must use the same pattern.
                String todayAsString = new SimpleDateFormat("d/M/yyyy").format(lastDayOpens);
                SharedPreferences.Editor lastDayOpen = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                lastDayOpen.putString("lastdayofappopen", todayAsString);
                // commit() writes synchronously, so the date is stored before the plan data is
                // loaded below.
                lastDayOpen.commit();

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String value = prefs.getString("planduration", null);
                // "plantypes" may be null if no type was ever stored. It is passed on unchanged.
                value = prefs.getString("plantypes", null);
                String plantypes = value;
                getReadingPlanData(plantypes);
            }

            // Reached on both branches. If an exception is thrown earlier in the try block, this
            // is skipped and the bar stays visible.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
