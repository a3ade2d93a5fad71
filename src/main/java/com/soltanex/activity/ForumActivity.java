/*
 * Shows one of three web pages in a WebView, chosen by the integer extra flag_forum. A value of 1
 * loads the forum URL held in MiddlewareInterface. A value of 2 loads the app's website and makes
 * the title open it in a browser. Any other value loads a map search for churches near a saved
 * location. A banner ad is placed in linear_ad at creation, and each finished page load calls
 * RefreshAds. The back key steps back through web history before it leaves the activity.
 */
package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;
import java.util.List;

public class ForumActivity extends BaseActivity{
	private ProgressBar mProgress;
	private WebView mWebView;
	private Handler mHandler = new Handler();

	MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.forum);

		try {
			linearad = (LinearLayout) findViewById(R.id.linear_ad);

			// A serviceProvider of "1" selects the Google banner, and every other value, including
			// empty, takes the showFbAd path. An exception here is only printed, so the rest of
			// the screen is still built.
			if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
				MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
			} else {
				MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			ImageView img_back_arrow_forum = (ImageView) findViewById(R.id.forum_backimg);
			img_back_arrow_forum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			TextView txt_title= (TextView) findViewById(R.id.ml_title1);

			txt_title.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
			// A missing extra reads as 0, which falls through to the nearby-churches branch below.
			int flag_forum= getIntent().getIntExtra("flag_forum", 0);


			// The dashboard icon does the same as the back arrow: it finishes the activity and
			// returns to whatever screen launched it.
			ImageView img_forum_dashboard = (ImageView)findViewById(R.id.forum_dashboard);
			img_forum_dashboard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			mProgress = (ProgressBar) findViewById(R.id.progress_bar);
			mWebView = (WebView) findViewById(R.id.webview);
			WebSettings webSettings = mWebView.getSettings();
			// Saved passwords and form data stay off, and JavaScript is on for every page. Zoom
			// starts off and is turned on only in the website and map branches, not for the forum.
			webSettings.setSavePassword(false);
			webSettings.setSaveFormData(false);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			// The bar stays visible until a page finishes or fails to load.
			mProgress.setVisibility(View.VISIBLE);
			// This client is active for the loads started below, but the anonymous client set at
			// the end of onCreate replaces it.
			mWebView.setWebViewClient(new HelloWebViewClient());
			if (flag_forum == 1) {
				mWebView.loadUrl(MiddlewareInterface.strForumUrl);
			}
			else if (flag_forum ==2)
			{

				txt_title.setText("www.scripturehub.example");
				// Tapping the title hands the website address to whichever app handles
				// ACTION_VIEW, outside this WebView.
				txt_title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Uri uri_ourwebsite = Uri.parse(MiddlewareInterface.ourwebsite);
						Intent intent_ourwebsite = new Intent(Intent.ACTION_VIEW, uri_ourwebsite);
						startActivity(intent_ourwebsite);
					}
				});
				mWebView.loadUrl(MiddlewareInterface.ourwebsite);
				mWebView.getSettings().setBuiltInZoomControls(true);
				mWebView.getSettings().setSupportZoom(true);
			}
			else {


				txt_title.setText("kanisa jirani");

				// Each provider check has its own try, so a failure on one leaves only that flag
				// false and does not skip the other check. When both are false, the dialog offers
				// the location settings screen. The dialog does not block, so the map below is
				// still loaded either way.
				LocationManager lm = (LocationManager)getApplicationContext()
						.getSystemService(Context.LOCATION_SERVICE);
				boolean gps_enabled = false;
				boolean network_enabled = false;
				try {
					gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
				} catch (Exception ex) {}

				try {
					network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				} catch (Exception ex) {}

				if (!gps_enabled && !network_enabled) {
					// notify user
					AlertDialog.Builder dialog = new AlertDialog.Builder(ForumActivity.this);
					dialog.setMessage(getResources().getString(R.string.gps_network_not_enabled));
					dialog.setPositiveButton(getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface paramDialogInterface, int paramInt) {
							Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(myIntent);
						}
					});
					dialog.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						}
					});
					dialog.show();
				}

                String mapUrl="";
				// Longitude is read from the key "Lagtitude" and latitude from "Latitude". Only
				// the latitude decides which URL is used.
				String Longitude = MiddlewareInterface.SharedPreferenceUtility.getInstance(ForumActivity.this).getString("Lagtitude");
				String Latitude= MiddlewareInterface.SharedPreferenceUtility.getInstance(ForumActivity.this).getString("Latitude");

               // For example, a latitude of "-6.8" and a longitude of "39.3" put "-6.8,39.3,14z"
               // after the @ of the churches search, which means zoom level 14. An empty longitude
               // with a non-empty latitude still takes this branch.
               if (!Latitude.equalsIgnoreCase("")) {
				   mapUrl = "https://www.google.com/maps/search/churches/@" + Latitude + "," + Longitude + ",14z/data=!3m1!4b1";
				   mWebView.loadUrl(mapUrl);
				   mWebView.getSettings().setBuiltInZoomControls(true);
				   mWebView.getSettings().setSupportZoom(true);
			   }else {
				   mWebView.loadUrl("https://www.google.com/maps/search/churches/@");
				   mWebView.getSettings().setBuiltInZoomControls(true);
				   mWebView.getSettings().setSupportZoom(true);
			   }
			}

		}catch (Exception e)
		{
			// Any failure during setup is only logged. The activity stays open with whatever was
			// set up before the failure.
			Log.d("SSSS",e.toString());
		}


		// This replaces HelloWebViewClient. From here on, link clicks, page starts and errors get
		// the default WebViewClient handling. Only this page-finished hook runs, and it hides the
		// progress bar and refreshes the banner.
		mWebView.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
				mProgress.setVisibility(View.GONE);
				RefreshAds();
			}
		});

	}
	LinearLayout linearad;
	AdView adviews;
	ArrayList<List<String>> arrayListad;
	List<String> getListAds;
	/**
	 * Does nothing when bAdFree is set. Otherwise, for any banner type other than "1", it loads a
	 * new request into adviews. Every exception is dropped silently, so a failed refresh leaves
	 * the current banner as it is.
	 */
	private void RefreshAds()
	{
		try {
			if (!MiddlewareInterface.bAdFree) {

				if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {
					AdRequest.Builder adRequestBuilderbanner = new AdRequest.Builder();
				} else {
					AdRequest.Builder adRequestBuilderbanner = new AdRequest.Builder();
					adviews.loadAd(adRequestBuilderbanner.build());

				}
			}

		}catch (Exception ex)
		{

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while the WebView has history, and only leaves the
		// activity once there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Loads each clicked URL in the same WebView instead of handing it to another app. It drives
	 * the progress bar: shown when a page starts, hidden when the page finishes or an error is
	 * reported.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			mProgress.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
		                            String description, String failingUrl) {

			mProgress.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			mProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * Confirms each JavaScript alert at once and returns true, so no dialog appears and the page's
	 * script carries on.
	 */
	final class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
		                         final JsResult result) {
			result.confirm();
			return true;
		}
	}

	/**
	 * Posts through mHandler so that the WebView call runs on the thread that created the handler,
	 * the main thread. The posted call runs the page's wave() function.
	 */
	final class DemoJavaScriptInterface {

		public void clickOnAndroid() {
			mHandler.post(new Runnable() {
				public void run() {
					mWebView.loadUrl("javascript:wave()");
				}
			});
		}
	}

	public void onScaleChanged(WebView view, float oldScale, float newScale) {
	}
}
