/*
 * Holds the app's shared state as static fields and gathers small helpers around it. The server
 * endpoints are built once from strServerUrl when the class loads, so changing strServerUrl later
 * does not change them. The config fields start with offline values. The reading settings are
 * filled by loadresource from default preferences and the font assets. The ad helpers show nothing
 * while bAdFree is true. post sends form-encoded requests to the server endpoints and returns the
 * reply text.
 */
package com.soltanex.middleware;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.MediationManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.soltanex.swahilibible.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The app's shared state: the config that HomePageActivity fetches (with offline defaults), the
 * reading settings (colour mode, font size, typefaces), the server addresses, preference helpers
 * and the ad helpers.
 */
public class MiddlewareInterface {
    /**
     * Created on the first GetInstance call. Its instance methods touch only static fields and
     * preferences, so every caller acts on the same state.
     */
    private static MiddlewareInterface instance;

    /** The one setting that points the app at its server (the stand-in in stubs/server). */
    public static String strServerUrl = "http://127.0.0.1:8765/";
    /**
     * Each endpoint is strServerUrl plus a path, joined once at class load; the base ends in a
     * slash, so paths are appended without one.
     */
    public static String strAdsenseUserApi = strServerUrl + "adsenseuserapi";
    public static String userbackupdata = strServerUrl + "userbackupdata";
    public static String restorebackupdata = strServerUrl + "restorebackupdata";
    public static String usersignout = strServerUrl + "usersignout";

    public static final String responseUserid = "responseUserid";
    public static final String KEY_PURCHASE_TOKEN = "KEY_PURCHASE_TOKEN";
    public static String ourwebsite = "https://www.scripturehub.example";

    // Config, as fetched by HomePageActivity; these defaults are its offline values.
    public static String appVersion = "";
    public static String appVersionInfo = "";
    public static String strForumUrl = "https://www.forum.example/smf/index.php?board=5.0";
    public static String strNewsurl = "";
    public static String applicationId = "YOUR_ADMOB_APP_ID";
    /**
     * Config flags and counts are kept as strings, such as "0" or "1", so they must be compared or
     * parsed as strings rather than read as numbers.
     */
    public static String serviceProvider = "1";
    public static String nativeBigadenable = "0";
    public static String nativeSmalladenable = "0";
    public static String adInterval = "1";
    public static String interstitialAdEnable = "0";
    public static String interstitialAdPresentCount = "0";
    public static String bannerType = "1";
    public static String listAdEnable = "0";
    public static String listAdType = "0";
    public static String rowCount = "0";
    public static String quizEnable = "0";
    public static String quizPlacement = "bottom";
    public static String quizURL = "https://372.set.qureka.com/";
    public static String googleBannerAd = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String googleInterstitialAd = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String googleNativeSmallAd = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    public static String googleNativeBigAd = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    public static String googleAdaptiveAd = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String fbBannerAd = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String fbInterstitialAd = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String fbNativeSmallAd = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String fbNativeBigAd = "";
    public static String fbAdaptiveAd = "";
    public static int version_code_value;

    /**
     * When true, loadCASInterstitialAd, showGoogleAd and showFbAd do nothing. loadresource
     * restores it from the adfree preference.
     */
    public static boolean bAdFree;
    public static boolean backupClick;
    public static boolean restoreClick;

    // Reading settings: Font_color 0 day, 1 night, 2 default background.
    public static int Font_color = 0;
    /**
     * These defaults match the fallbacks used by loadresource, so the values are the same before
     * and after loading with nothing saved.
     */
    public static int lIntFontSize = 18;
    public static int lIntlanguage = 2;
    public static String fontstyle = "defaultfont";
    /**
     * Null until loadresource has run.
     */
    public static Typeface tf_MyriadPro, PlayfairDisplay_Regular, Lobster, RobotoSlab, GenBasR;

    // Quiz levels.
    public static int nCurrentLevel = 1;
    public static int nTotalLevels = 100;

    // Ads: the banner and interstitial in use, if any, and the mediation manager.
    public static AdView adView;
    public static InterstitialAd googleInterstitialAdView;
    /**
     * While manager is null, loadCASInterstitialAd does nothing.
     */
    public static MediationManager manager;
    public static AdCallback contentCallback;

    public static MiddlewareInterface GetInstance() {
        if (instance == null) {
            instance = new MiddlewareInterface();
        }
        return instance;
    }

    /**
     * Every helper in this class except the ad counter reads and writes the default preferences, a
     * separate file from the store used by SharedPreferenceUtility.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Loads the typefaces and restores the saved reading settings and the ad-free purchase. */
    public void loadresource(Context context) {
        // Reads the fonts from assets on every call. A missing font file throws, so the settings
        // below it would stay unloaded.
        tf_MyriadPro = Typeface.createFromAsset(context.getAssets(), "fonts/MyriadPro-Regular.ttf");
        PlayfairDisplay_Regular = Typeface.createFromAsset(context.getAssets(), "fonts/PlayfairDisplay-Regular.ttf");
        Lobster = Typeface.createFromAsset(context.getAssets(), "fonts/Lobster.ttf");
        RobotoSlab = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoSlab-Regular.ttf");
        GenBasR = Typeface.createFromAsset(context.getAssets(), "fonts/GenBasR.ttf");
        // With nothing saved, this gives day mode (0) and size 18.
        Font_color = prefs(context).getInt("fontcolor", 0);
        lIntFontSize = prefs(context).getInt("fontsize", 18);
        bAdFree = prefs(context).getBoolean("adfree", false);
    }

    /** Takes the font style the user chose in Settings. */
    public void fontstylecheck(Context context) {
        // Read from default preferences on every call; the value is "defaultfont" when no style
        // was ever saved.
        fontstyle = prefs(context).getString("fontstyle", "defaultfont");
    }

    public void setFontsize(Context context, int size, int counter) {
        // Changes only the in-memory size; the next loadresource replaces it with the stored
        // fontsize value.
        lIntFontSize = size;
    }

    public void setFontColor(Context context, int mode) {
        // Memory only, like setFontsize; the next loadresource replaces it with the fontcolor
        // preference.
        Font_color = mode;
    }

    /** Text-to-speech rate, 100 = normal. */
    public float getSpeechRate(Context context) {
        // Stored as an int percentage and widened to float, so a saved 150 returns 150.0f, not
        // 1.5.
        return prefs(context).getInt("speechrate", 100);
    }

    /** Text-to-speech pitch, 100 = normal. */
    public float getPitch(Context context) {
        return prefs(context).getInt("pitch", 100);
    }

    /** Remembers the update the user declined, so it is not offered again. */
    public void setversioncode(Activity activity, int versionCode) {
        // commit writes synchronously on the calling thread.
        prefs(activity).edit().putInt("availableVersionCode", versionCode).commit();
    }

    /** Remembers that the ad consent form has been dealt with. */
    public static void adrequestform(Activity activity, boolean done) {
        prefs(activity).edit().putBoolean("adrequestform", done).commit();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, which counts as offline; a
        // network that is still connecting also counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout. Large and xlarge screens count as tablets;
        // normal and small screens do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Density-independent pixels to pixels. */
    public static int Dp(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15, and 3 dp gives 4.5, which
        // rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The footer put under shared text. */
    public static String ShareString(Context context) {
        // The text is followed by a line break and one blank line, then app_name and playurl on
        // separate lines.
        return "\n\n" + context.getString(R.string.app_name) + "\n" + context.getString(R.string.playurl);
    }

    /** True when the app is not in the foreground. */
    public static boolean isBackgroundRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The process list can be null. That case, and a package not found in the list, both count
        // as background.
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.processName.equals(context.getPackageName())) {
                    // Any importance other than foreground, including visible, counts as
                    // background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    /** Counts one more interstitial shown on a screen (the counters HomePageActivity reads). */
    public static void increaseAdCount(Context context, String key) {
        // Builds a fresh wrapper over the same file. A counter never set reads 0, so the first
        // call stores 1.
        SharedPreferenceUtility store = SharedPreferenceUtility.getInstance(context);
        store.putInt(key, store.getInt(key) + 1);
    }

    public static void loadCASInterstitialAd(Context context, String key) {
        if (!bAdFree && manager != null) {
            manager.loadInterstitial();
        }
    }

    public static void showGoogleAd(Context context, LinearLayout layout, String adUnitId, String bannerType) {
        if (bAdFree || layout == null) {
            return;
        }
        // A new banner replaces whatever the layout held, and adView keeps only the latest Google
        // banner.
        AdView banner = new AdView(context);
        banner.setAdUnitId(adUnitId);
        adView = banner;
        layout.removeAllViews();
        layout.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }

    public static void showFbAd(Context context, LinearLayout layout, String placementId, String bannerType) {
        if (bAdFree || layout == null) {
            return;
        }
        // The Facebook banner takes its placement id in the constructor. Unlike the Google path,
        // it is not stored in adView.
        com.facebook.ads.AdView banner = new com.facebook.ads.AdView(context, placementId);
        layout.removeAllViews();
        layout.addView(banner);
        banner.loadAd();
    }

    public static void setGoogleBannerBigAd(Context context, LinearLayout layout, String adUnitId) {
        // Passes bannerType "2" and otherwise makes the same call as a normal Google banner.
        showGoogleAd(context, layout, adUnitId, "2");
    }

    public static void setFbBannerBigAd(Context context, LinearLayout layout) {
        // Always uses the fbBannerAd placement.
        showFbAd(context, layout, fbBannerAd, "2");
    }

    /** The app's own small key-value store (ad counters, location, the signed-in user id). */
    public static class SharedPreferenceUtility {
        private final SharedPreferences store;

        private SharedPreferenceUtility(Context context) {
            // Uses the application context, so the wrapper holds no activity. MODE_PRIVATE keeps
            // the file to this app.
            store = context.getApplicationContext().getSharedPreferences("SharedPreferenceUtility", Context.MODE_PRIVATE);
        }

        public static SharedPreferenceUtility getInstance(Context context) {
            // Each call builds a new wrapper, but all of them read and write the same file.
            return new SharedPreferenceUtility(context);
        }

        public String getString(String key) {
            // Missing keys read as "" here and as 0 in getInt, so an unset value cannot be told
            // apart from a stored empty string or zero.
            return store.getString(key, "");
        }

        public void putString(String key, String value) {
            // Every put commits synchronously, one write per call.
            store.edit().putString(key, value).commit();
        }

        public int getInt(String key) {
            return store.getInt(key, 0);
        }

        public void putInt(String key, int value) {
            store.edit().putInt(key, value).commit();
        }

        public void putBoolean(String key, boolean value) {
            store.edit().putBoolean(key, value).commit();
        }
    }

    /** The server's sign-in (LoginActivity). */
    public static String userlogin = strServerUrl + "userlogin";

    /** POSTs the fields form-encoded to the server; returns the reply, or "" unless the status is 200. */
    public static String post(String endpoint, Map<String, String> params) throws IOException {
        // Joins key=value pairs with "&", encoding only the values as UTF-8 form data, so a value
        // "a b" is sent as a+b. Pairs follow the map's iteration order, and a null value is sent
        // as the text "null".
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(param.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        byte[] bytes = body.toString().getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            // setDoOutput must be set before getOutputStream; it makes the request carry the body.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // Only a status of exactly 200 is read; a 201 or 204, for example, also returns "".
            if (conn.getResponseCode() != 200) {
                return "";
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder reply = new StringBuilder();
            String line;
            // readLine drops line breaks, so a reply spread over several lines comes back joined
            // into one line.
            while ((line = in.readLine()) != null) {
                reply.append(line);
            }
            in.close();
            return reply.toString();
        } finally {
            // Runs on every path, including a thrown IOException, so the connection is always
            // released.
            conn.disconnect();
        }
    }
}
