package com.soltanex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soltanex.BaseActivity;
import com.soltanex.iab.DataWrappers;
import com.soltanex.iab.IapConnector;
import com.soltanex.iab.PurchaseServiceListener;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.BibleApplication;
import java.util.List;
import java.util.Map;

public class HomePageActivity extends BaseActivity {
	GridView gridView;
	Context context;
	TextView loginTV, viewProfileTV;
	MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

	private SharedPreferences.Editor editor;

	List<String> nonConsumablesList, consumablesList, subsList;

	public static boolean continue_condtn = false;

	static String[] MENU_DESC;
	private String strPurchaseToken;

	public IapConnector iapConnector;

	AdView adviews;
	LinearLayout linearad;

	View homeSettingLayout;

	protected void onStart() {
		try {
			super.onStart();

			// Result code 2 is set on every start, so the caller gets 2 when this activity
			// finishes unless a later setResult replaces it.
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

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 rebuilds the grid whatever the request code was. SettingsActivity is
		// started with request code 1 for this path.
		if (resultCode == 1) {
			showgrid();
		}
		// Request code 5 is the one showSupport uses. A RESULT_OK from that screen starts the
		// purchase flow, but only once initPurchase has created iapConnector.
		if ((requestCode == 5) && (resultCode == RESULT_OK)) {
			if (iapConnector != null) {
				purchaseItem();
			}
		}
		// When ad-free, the grid switches to the paid menus. MENU_DESC is sized to the id array
		// handed to the adapter with it. If quiz is enabled but placement is neither "top" nor
		// "bottom", the current adapter stays.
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

	public void initPurchase() {
		String licenseKey = "YOUR_PLAY_LICENSE_KEY";
		iapConnector = new IapConnector(this, nonConsumablesList, consumablesList,
			subsList, licenseKey, true);

		iapConnector.addPurchaseListener(new PurchaseServiceListener() {
			@Override
			public void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
				// Only the "pro_001" product unlocks ad-free; other SKUs are ignored. itemOwned
				// runs before the acknowledgement, so the UI and preferences switch first.
				if (purchaseInfo.getSku().equals("pro_001")) {
					itemOwned(purchaseInfo.getPurchaseToken());
					iapConnector.getBillingService().purchaseAcknowledgement(purchaseInfo);
				}
			}

			@Override
			public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
				// A restored "pro_001" purchase is handled exactly like a new one, so ad-free
				// state comes back after a reinstall.
				if (purchaseInfo.getSku().equals("pro_001")) {
					itemOwned(purchaseInfo.getPurchaseToken());
					iapConnector.getBillingService().purchaseAcknowledgement(purchaseInfo);
				}
			}

			@Override
			public void onPricesUpdated(Map skuDetails) {}
		});
	}

	public void purchaseItem() {
		iapConnector.purchase(this, "pro_001");
	}

	/**
	 * Marks the user ad-free in memory and in default preferences (the purchase token and
	 * "adfree"), hides the banner and shows the paid menu. An exception after the flag is set
	 * leaves bAdFree true.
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
            // apply() writes in the background, so a read straight after may still see the old
            // values on disk.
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
            // Reads the token that itemOwned stored. If none was ever stored this is "".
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

	private void callInApp()
		{
		try
			{
			purchaseItem();
			} catch (Exception e) {
            e.printStackTrace();
			}
		}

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
			// The profile link and the Login/Logout label follow the "login" preference. This is
			// skipped while loginTV is null.
			if (this.loginTV != null) {
				SharedPreferences prefs =
					 android.preference.PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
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

	private void RefreshAds()
	{
		try
		{
			// A banner is loaded only when not ad-free. With bannerType "1" nothing is loaded into
			// adviews here.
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

	private void callListView(int flag)
	{
		try
		{
			Intent i = new Intent(HomePageActivity.this, BibleListView.class);
			Bundle extras = new Bundle();
			extras.putInt("flag", flag);
			// pos -1 and spos 0 are fixed for the plain list entry, unlike callContinue, which
			// takes them from preferences.
			extras.putInt("pos", -1);
			extras.putInt("spos", 0);
			extras.putString("title", "title");
			i.putExtras(extras);
			startActivity(i);
		} catch (Exception localException) {}
	}

	private void callContinue()
	{
		try
		{
			SearchTask searchTasks = new SearchTask();
			// SearchTask only shows a cancellable progress dialog and dismisses it when its empty
			// background step returns. SERIAL_EXECUTOR queues it behind any other AsyncTask.
			searchTasks.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[0]);

			// continue_condtn is static and is never reset here, so it stays true for anything
			// reading it after the first continue.
			continue_condtn = true;
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this);
			int bibleflag = pref.getInt("bibleflag", 0);
			int biblepos = pref.getInt("biblepos", 0);
			int pos = 0;
			int spos = pref.getInt("biblespos", 0);

			Intent i = new Intent(HomePageActivity.this, BibleListView.class);
			if (bibleflag == 1) {
				// With bibleflag 1 the saved biblepos is shifted down by 39 before it is sent as
				// "pos"; any other flag passes it unchanged. For example, biblepos 45 with flag 1
				// gives pos 6, and with flag 0 gives pos 45.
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

	private void callForum(int flag)
	{
		try
		{
			SearchTask searchTasks = new SearchTask();
			searchTasks.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[0]);

			Intent i = new Intent(HomePageActivity.this, ForumActivity.class);
			// NEW_TASK lets the forum start without depending on this activity's task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			Bundle extras = new Bundle();
			extras.putInt("flag_forum", flag);
			i.putExtras(extras);
			startActivity(i);
		} catch (Exception localException) {}
	}

	/**
	 * Formats the SDK level and release name, for example 31 and "12" give "31 (12)".
	 */
	public static String getAndroidVersion()
	{
		String release = Build.VERSION.RELEASE;
		int sdkVersion = Build.VERSION.SDK_INT;
		return sdkVersion + " (" + release + ")";
	}

	private void showSupport()
	{
		try
		{
			Intent SupportIntent = new Intent(HomePageActivity.this, AboutusActivity.class);
			// Request code 5 is what lets onActivityResult start a purchase when this screen
			// returns RESULT_OK.
			startActivityForResult(SupportIntent, 5);
			int fcounts = MiddlewareInterface.SharedPreferenceUtility.getInstance(this.getApplicationContext()).getInt("AboutusAd");

			// Interstitial rule shared by the screens: only when enabled ("1") and the provider is
			// "1". A per-screen counter below interstitialAdPresentCount loads with that screen's
			// key. With a count of 3, counters 0, 1 and 2 load. A count of "0" loads with an empty
			// key. A non-numeric count makes parseInt throw, and the catch swallows it.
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



	private void showNotes()
	{
		try
		{
			Intent Intent = new Intent(this, NotesActivity.class);
			Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent);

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

	private void showHighlight()
	{
		Intent l = new Intent(HomePageActivity.this, Highlight.class);
		startActivity(l);

		int fcounts = MiddlewareInterface.SharedPreferenceUtility.getInstance(this.getApplicationContext()).getInt("HighlightAd");
		// This method has no try, so a non-numeric interstitialAdPresentCount throws out of
		// showHighlight after Highlight has already started.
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

	private void showSettings()
	{
		try
		{
			Bundle extras = new Bundle();
			extras.putInt("flag", 2);
			// Resources are loaded before SettingsActivity starts. Request code 1 pairs with the
			// result-code-1 grid refresh.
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

	private void Audioplay()
	{
		// On API 31 and above, READ_PHONE_STATE must be granted before the audio screen opens.
		// Otherwise only the permission request is made and the screen is not opened in this call.
		// The field context is cast to Activity, so it must hold an Activity. Below API 31 the
		// screen opens directly.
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
	 * Placeholder background task whose only visible effect is the progress dialog. doInBackground
	 * always returns null.
	 */
	private class SearchTask extends AsyncTask<String, Void, String>
	{
		ProgressDialog prog;

		protected void onPreExecute()
		{
			this.prog = new ProgressDialog(HomePageActivity.this);
			this.prog.setTitle("Please wait..");
			this.prog.setIndeterminate(true);
			this.prog.setCancelable(true);
			this.prog.show();
		}

		protected void onPostExecute(String parm)
		{
			if (this.prog != null) {
				this.prog.dismiss();
			}
		}

		protected String doInBackground(String... params)
		{
			return null;
		}
	}
}
