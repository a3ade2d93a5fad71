package com.soltanex.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.soltanex.BaseActivity;
import com.soltanex.ReadingPlans.ReadingPlanDetails1;
import com.soltanex.adapter.HomepageShareAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.quiz.QuizSplashActivity;
import com.soltanex.swahilibible.BibleApplication;
import com.soltanex.swahilibible.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

public class HomePageActivity extends BaseActivity {
	private DataBaseHelper db;
	TextView share_Qs;
	private String messageToPost;
	Context context;
	public static boolean continue_condtn;
	String[] bookName;
	RelativeLayout imaqesLayout;
	SnowFallView mv;
	@SuppressWarnings("deprecation")
	Animation share_show, share_hide;
	View inflated_share;

	GridView gridView;
	TextView verseofday_txt, verseofday_txt_book, mtxt_quote;
	ImageView menuicon;
	String data_verse = "";
	String data1_book_ch = "";
	String facebookMessage;

	/**
	 * Shows a cancelable, indeterminate dialog and dismisses it in onPostExecute once the
	 * background step returns.
	 */
	private class SearchTask extends AsyncTask<String, Void, String> {

		ProgressDialog prog;

		@Override
		protected void onPreExecute() {
			prog = new ProgressDialog(HomePageActivity.this);
			prog.setTitle("Please wait..");
			prog.setIndeterminate(true);
			prog.setCancelable(true);
			prog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			if (prog != null)
				prog.dismiss();
		}

		@Override
		protected String doInBackground(String... strings) {
			return null;
		}
	}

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
			// The stored start date must use "d/M/yyyy". If the key is absent, today is used. If
			// parsing fails, sdate stays null and the loop below fails into the outer catch.
			String startdate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(
					"planstartdate", searchdate);
			try {
				sdate = f.parse(startdate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			f = new SimpleDateFormat("yyyy-MM-dd");
			// Builds one date per entry of the chapter list: entry i is start plus i days, and
			// edate ends as the last of them. With an empty list, edate stays null and the month
			// block below stops inside its own try.
			for (int i = 0; i < isArrayListsCountChap.size(); i++) {
				// Formatting and parsing back drops the time of day, so every added day lands at
				// midnight. After the first pass, f is "d/M/yyyy" instead of "yyyy-MM-dd".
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
				// Number of month changes between start and end. Example: 15/1/2024 plus 40 days
				// ends on 23/2/2024, giving 1; since the start day is not 1, MONTHS becomes 2.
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
						// From the second month on, f is "MMM yyyy", so the round trip above snaps
						// to the first of the start month. This is why later months record day "1"
						// and only the first keeps the real start day.
						f = new SimpleDateFormat("MMM yyyy");
						SimpleDateFormat e = new SimpleDateFormat("M");
						SimpleDateFormat g = new SimpleDateFormat("yyyy");
						SimpleDateFormat h = new SimpleDateFormat("d");
						Date sta = new Date(c.getTimeInMillis());
						String searchdate5 = f.format(sta);
						String sd2 = e.format(sta);
						String y = g.format(sta);
						String s2 = h.format(sta);
						months.add(searchdate5);
						mon.add(sd2);
						years.add(y);
						if (i == 0) {
							sdays.add(s2);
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
						SimpleDateFormat e = new SimpleDateFormat("M");
						SimpleDateFormat g = new SimpleDateFormat("yyyy");
						SimpleDateFormat h = new SimpleDateFormat("d");
						Date sta = new Date(c.getTimeInMillis());
						String searchdate5 = f.format(sta);
						String sd2 = e.format(sta);
						String y = g.format(sta);
						String s2 = h.format(sta);
						months.add(searchdate5);
						mon.add(sd2);
						years.add(y);
						if (i == 0) {
							sdays.add(s2);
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

	private void verseOftheHistory() {
		try {
			ArrayList<String> VerseHistoryHeading = new ArrayList<String>();
			ArrayList<String> VerseHistoryDescription = new ArrayList<String>();
			ArrayList<String> VerseHistoryChapter = new ArrayList<String>();

			// Each row is read as heading, description and chapter at indexes 0 to 2. Only the
			// most recent row is opened for sharing.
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

	public void openImgShare(String text, String bookV, int verse) {
		try {
			Bundle b;
			// '#' in the book reference is shown as a space.
			bookV = bookV.replace("#", " ");
			Intent img = new Intent(getBaseContext(), ImageOptionActivity.class);
			b = new Bundle();
			b.putString("text", text);
			b.putString("bookV", bookV);
			b.putInt("verse", verse);
			b.putBoolean("verseHistory", true);
			img.putExtras(b);
			// Request code 1. The verseHistory flag is always true from here.
			startActivityForResult(img, 1);
			overridePendingTransition(R.anim.zoom_in, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void dailyReading() {
		try {

			new SearchTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            // Static flag, set before the daily reading screen starts.
            continue_condtn = true;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this);
			// Each value falls back to 1 when nothing has been saved yet.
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
			// Finishing removes the home page from the back stack, so back from the daily reading
			// does not return here.
			finish();
		} catch (Exception e) {
		}
	}

	private void searchwords(int i) {

		Intent passage = new Intent(HomePageActivity.this, WordsearchActivity.class);
		Bundle b = new Bundle();
		b.putInt("flag", i);
		passage.putExtras(b);
		startActivity(passage);
		int WordSearchAd = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt(
				"WordSearchAd");
		if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1"))
			if (WordSearchAd < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
					// requireNonNull throws before any load if the application's ad manager is not
					// yet set.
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

	private void quiz() {
		Intent passage = new Intent(HomePageActivity.this, QuizSplashActivity.class);
		startActivity(passage);
	}

	public static Bitmap loadResizedBitmap(Resources resource, int id, int width, int height, boolean bilinearFiltering) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		// calculate inSampleSize here
		// once inSampleSize is determined, decode the image
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated. If they stay at 0, the method returns null.
		BitmapFactory.decodeResource(resource, id, options);
		if (options.outHeight > 0 && options.outWidth > 0) {
			options.inJustDecodeBounds = false;
			// Sampling starts at 2 and grows while both scaled sides still exceed the target; the
			// step back below leaves the last size that kept both sides above it. Example:
			// 1000x800 to 300x200 tries 2 and 3, stops at 4 (250 is not above 300) and decodes
			// with 3, about 333x266.
			options.inSampleSize = 2;
			while ((options.outWidth / options.inSampleSize) > width
					&& (options.outHeight / options.inSampleSize) > height) {
				options.inSampleSize++;
			}

			options.inSampleSize--;

			Bitmap bitmap = BitmapFactory.decodeResource(resource, id, options);
			// When the flag is set, the decoded image is stretched to exactly width x height.
			// Otherwise its size follows only from the sample size.
			if (bitmap != null && bilinearFiltering) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
				return bitmap;
			}
			return bitmap;
		} else {
			return null;
		}
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	private void share_types(View view_share) {
		try {
			// The home controls stay disabled while the popup is shown. close_Popup and the close
			// button re-enable the same five views.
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

					// Only the first row ("Share") acts. It shares first and then hides the popup.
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

	private void close_Popup() {
		inflated_share.setVisibility(View.GONE);
		inflated_share.startAnimation(share_hide);
		gridView.setEnabled(true);
		mtxt_quote.setEnabled(true);
		menuicon.setEnabled(true);
		verseofday_txt.setEnabled(true);
		verseofday_txt_book.setEnabled(true);
	}

	private void Others_Share() {
		try {
			// Example: "Verse~x<br/>Gen 1:1<br/>" becomes "<br/>Verse<br/>" plus the share string,
			// then the tags below turn into newlines or are removed.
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
					+ getResources().getString(com.firebase.ui.auth.R.string.app_name) + " 4.0"));
		} catch (Exception e) {
		}
	}

	private String getData(String data) {
		try {
			// Keeps only the text before the first '~' and frames it with "<br/>" before adding
			// the share string. If anything here throws, the input comes back unchanged.
			data = "<br/>" + data.split("[~]")[0];
			data = data + "<br/>";
			data = data + MiddlewareInterface.ShareString(this);
		} catch (Exception e) {
		}
		return data;
	}

	@Override
	public void onBackPressed() {
		// Back closes one layer per press: the snowfall view first, then the share popup, and only
		// then the exit dialog.
		if(mv.getVisibility()==View.VISIBLE){
			mv.setVisibility(View.GONE);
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
            showExitDialogWithBanner();
        }
	}

	private void showExitDialogWithBanner() {
		try {


			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			View dialogView = inflater.inflate(R.layout.dialog_exit_banner, null);

			builder.setView(dialogView);
			// Not cancelable, so only the two buttons can close the dialog.
			builder.setCancelable(false);

			LinearLayout exitAdContainer = dialogView.findViewById(R.id.exitAdContainer);


			// Provider "1" uses Google ads, anything else uses Facebook ads. In both cases banner
			// types "1" and "2" get the large banner.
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

}
