package com.soltanex.activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.LinearLayout;
import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Home screen that loads the ad and quiz configuration into MiddlewareInterface's static fields,
 * then places a banner and shows the grid.
 */
public class HomePageActivity extends BaseActivity {

    /**
     * devideId, PACKAGE_NAME and versions are read on the background thread when the request map
     * is built. Whatever they hold at that moment is what gets sent.
     */
    LinearLayout linearad;
    String devideId;
    public String PACKAGE_NAME;
    String versions;
    /**
     * Only used inside the posted runnable, so its ad calls always run on the UI thread.
     */
    MiddlewareInterface AMI=MiddlewareInterface.GetInstance();
    private SharedPreferences.Editor editor;

    /**
     * Picks the configuration from the server reply, the cached reply, or fixed values, in that
     * order, then shows the banner on the UI thread. The params passed to execute are not read.
     */
    private class GetAdnewsforumValues extends AsyncTask<String, Void, String> {

        @Override
       protected String doInBackground(String... params) {
            try {
                // When online, the config is fetched and cached. When offline, only the cached
                // copy or the hard-coded values are used.
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    String model = android.os.Build.MODEL;
                    String os_version = android.os.Build.VERSION.RELEASE;
                    Map<String, String> data = new HashMap<String, String>();
                    data.put("bundleid", PACKAGE_NAME);
                    data.put("version", versions);
                    data.put("deviceos", "Android");
                    data.put("deviceid", devideId);
                    // Model and OS release are joined with "~". For example, model "ModelA" with
                    // release "11" is sent as "ModelA~11".
                    data.put("devicemodel", model + "~" + os_version);
                    data.put("onapp", "live");
                    String strAdresponse = "";
                    try {
                        // A network failure becomes an empty string, so it takes the same path as
                        // an empty reply: the cached copy is used, then hard-coded values if there
                        // is no cache.
                        strAdresponse = post(MiddlewareInterface.strAdsenseUserApi, data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        strAdresponse = "";
                    }
                    // Logs the full reply, or an empty string after a network failure.
                    Log.d("strAdresponse", strAdresponse);
                    // The reply is saved under "adresponse" before it is parsed, so any non-empty
                    // reply is cached even if it lacks a required key. The parse error then
                    // reaches the outer catch, returns null and skips the banner, and later runs
                    // with an empty reply or no network load the same cached text again.
                    if (!strAdresponse.equalsIgnoreCase("")) {
                        // The same "adresponse" key in the default preferences is read by both
                        // fallback branches, so renaming it here must be matched there.
                        SharedPreferences.Editor adresponse = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this).edit();
                        adresponse.putString("adresponse", strAdresponse);
                        adresponse.commit();
                        // This reads back the value just committed with the key's own text as
                        // default, so it yields the same string as the reply. commit writes
                        // synchronously, so the stored copy is already in place.
                        strAdresponse = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this).getString("adresponse", strAdresponse);
                        // A reply that is not a JSON object throws here, after it has already been
                        // stored.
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

                        // Quiz values are published before "googleadmob" and "facebookad" are
                        // read. If either object is absent, the quiz fields are already updated
                        // while every other field keeps its earlier value.
                        MiddlewareInterface.quizPlacement=quiz_position;
                        MiddlewareInterface.quizEnable=strQuizEnable;
                        MiddlewareInterface.quizURL=quiz_url;

                        JSONObject jadmob = jres.getJSONObject("googleadmob");
                        String bannerad = jadmob.getString("banner_ad");
                        String interstitialad = jadmob.getString("interstitial_ad");
                        String adaptiveBanner = jadmob.getString("adaptive_banner");
                        String nativeadsmall = "";
                        String nativeadbig = "";
                        // Only the native ad keys are optional and default to "". Every other key
                        // read with getString throws if it is absent.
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
                    } else {
                        // An empty reply falls back to the copy stored by an earlier successful
                        // request.
                        strAdresponse = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this).getString("adresponse", strAdresponse);
                        if (!strAdresponse.equalsIgnoreCase("")) {
                            // The cached text is parsed with the same required keys as a live
                            // reply, so a cache stored from a reply missing keys throws here each
                            // time.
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
                    // This inner catch absorbs any parse error from the cached copy, so unlike the
                    // online branch the task still goes on to show the banner. Static fields
                    // already assigned before the failing key keep their new values, and the rest
                    // keep what they held.
                    try {
                        // With no network, the cache is the only source. An empty default means
                        // nothing was ever stored.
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
                            String interstitialAdPresentCount = jres.getString("interstitial_ad");
                            String bannertype = jres.getString("bannertype");
                            String list_ad = jres.getString("list_ad");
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
                Log.e("HttpManager", "ClientProtocolException thrown" + e);
                return null;
            }
            try {
                // doInBackground runs off the main thread, so the view lookup and ad display are
                // posted to the UI thread. All MiddlewareInterface fields are assigned before this
                // post, so the runnable sees the values chosen above.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The banner goes into R.id.linear_ad of this activity's current
                            // layout. The lookup happens at post time, not when the task starts.
                            linearad = (LinearLayout) findViewById(R.id.linear_ad);
                            // The server's rowcount is overridden to "0" whenever list ads are
                            // off. This must stay ahead of showgrid so the grid reads the forced
                            // value.
                            if (MiddlewareInterface.listAdEnable.equalsIgnoreCase("0")) {
                                MiddlewareInterface.rowCount="0";
                            }
                            // Only "1", compared ignoring case, selects the Google path. Every
                            // other value, including an empty string, goes to the Facebook path.
                            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                                AMI.showGoogleAd(HomePageActivity.this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                            } else {
                                AMI.showFbAd(HomePageActivity.this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                            }
                            // If either ad call throws, the catch below skips showgrid as well, so
                            // the grid is shown only after the banner call returns normally.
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


            // The result is always null, and no onPostExecute is shown, so the work is done only
            // through the shared static fields and the posted runnable.
            return null;
        }
    }

}
