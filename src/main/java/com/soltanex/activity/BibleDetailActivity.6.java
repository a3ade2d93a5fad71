package com.soltanex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows a book's chapters as ViewPager pages, with floating action buttons, a drawer and text to
 * speech; this activity is the speech engine's init and utterance-completed listener.
 */
public class BibleDetailActivity extends BaseActivity implements
		TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
	// DECLARING VARIABLES
	BibleDetailViewpagerAdapter viewpagerAdapter;

	RelativeLayout coordinator;
	View moreLayout,inflatedverse_audio_textlayout,inflatedsettingslayout;

	ArrayList<ArrayList<String>> fullChapterVerse,fullChapterVerseNum;

	private FloatingActionButton mActionButtonNotes,mActionButtonImage,mActionButtonCopy,mActionButtonShare,mActionButtonBmark,mActionButtonMore,mActionButtonGoToAudio,mActionButtonChapterBookMark,mMenuButton;
	private TextView mActionButtonNotesn,mActionButtonImagen,mActionButtonCopyn,mActionButtonSharen,mActionButtonBmarkn,mActionButtonMoren,mActionButtonGoToAudion,mActiionButtonChapterBookMarkn;

	private RelativeLayout notes_layout, image_layout, copy_layout,share_layout,bmark_layout,more_layout,chapter_Bookmark_Layout,audio_layout;
	public static ToggleButton textPlay;

	ToggleButton mAudio;

	private int lIntBookId;
	private int lIntchapter, lIntVerse;
	private String chapter;

	Toolbar toolbar;

	private DataBaseHelper db;

	RelativeLayout r_layout,toolbarRlayout,next_rlayout,prev_rlayout;

	Button txt_title;
	ViewPager viewPager;

	ImageView btnsettings;

	private DrawerLayout mDrawerLayout;

	public static SparseBooleanArray mSelectedItemsIds;
	public int currentPosition;

	ListView mDrawerList;

	int sdk;
	TextToSpeech tts;
	private Animation animHide;
	Animation animationfab_close;
	ArrayList<String> listBM;

	private ProgressBar progressBar;

	Boolean animationvisibleCheck,isAllFabsVisible;

	CustomSpinner spim, mspinnerverse;

	ListView listview;




	@Override
	public void onResume() {
		try {
			super.onResume();

			// Open floating buttons are closed on return, and the menu button is turned back from
			// 180 to 0 degrees.
			if (animationvisibleCheck) {
				animationvisibleCheck = false;
				closeButtons();
				if (viewPager != null) {
					viewPager.setEnabled(true);
				}
				closefloating();

				RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotate.setDuration(200);
				// fillAfter keeps the button at 0 degrees once the 200 ms turn ends.
				rotate.setFillAfter(true);
				rotate.setInterpolator(new LinearInterpolator());

				mMenuButton.startAnimation(rotate);
				isAllFabsVisible = false;
			}

			/**
			 * THIS IS TO HANDLE THE THEME
			 */
			try {
				// action bar theme color
				if (MiddlewareInterface.Font_color == 1) {
					// Font_color 1 is the dark theme, 0 the light one, 2 the default colours from
					// resources.
					toolbarRlayout.setBackgroundColor(Color.BLACK);
					toolbar.setBackgroundColor(Color.BLACK);

				} else if (MiddlewareInterface.Font_color == 0) {
					toolbarRlayout.setBackgroundColor(Color.parseColor("#d2e6ff"));
					toolbar.setBackgroundColor(Color.parseColor("#d2e6ff"));
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			try {
					if (MiddlewareInterface.Font_color == 1) {
						try {
							// setBackground exists only from Jelly Bean on; older versions need
							// setBackgroundDrawable.
							if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
								txt_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_night_selector));

							} else {
								txt_title.setBackground(getResources().getDrawable(R.drawable.border_night_selector));
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						r_layout.setBackgroundColor(ContextCompat.getColor(this, sg.bigo.ads.R.color.black));
						txt_title.setTextColor(ContextCompat.getColor(this, sg.bigo.ads.R.color.white));
						// The colour state list replaces the plain text colour set above; if it
						// cannot be read, the plain colour stays.
						try {
							XmlResourceParser xml2 = getResources().getXml(
									R.color.txtnight_selector);
							ColorStateList colorstateList2;
							colorstateList2 = ColorStateList.createFromXml(getResources(),
									xml2);
							txt_title.setTextColor(colorstateList2);
						}catch (Exception e){
							e.printStackTrace();
						}

					}

				if (MiddlewareInterface.Font_color == 0) {
						r_layout.setBackgroundColor(Color.WHITE);
						txt_title.setTextColor(ContextCompat.getColor(this, sg.bigo.ads.R.color.black));
					try {
						if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
							txt_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selector));

						} else {
							txt_title.setBackground(getResources().getDrawable(R.drawable.border_selector));
						}
					}catch (Exception e){
						e.printStackTrace();
					}

					try {
						XmlResourceParser xml = getResources().getXml(
								R.color.txtcolorday_selector);
						ColorStateList colorstateList;
						colorstateList = ColorStateList.createFromXml(getResources(),
								xml);
						txt_title.setTextColor(colorstateList);
					}catch (Exception e){
						e.printStackTrace();
					}

					}

				if (MiddlewareInterface.Font_color == 2) {
						r_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
						txt_title.setTextColor(ContextCompat.getColor(this, R.color.default_color));

					try {
						if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
							txt_title.setBackgroundResource(R.drawable.border_selector);

						} else {
							txt_title.setBackground(getResources().getDrawable(R.drawable.border_selector));
						}
					}catch (Exception e){
						e.printStackTrace();
					}

					try {
						XmlResourceParser xml = getResources().getXml(
								R.color.txtcolorday_selector);
						ColorStateList colorstateList;
						colorstateList = ColorStateList.createFromXml(getResources(),
								xml);
						txt_title.setTextColor(colorstateList);
					}catch (Exception e){
						e.printStackTrace();
					}

					}
			}catch (Exception e){
				e.printStackTrace();
			}

			// Any Font_color other than 0 or 1 gives the drawer the default background.
			if (MiddlewareInterface.Font_color == 0) {
				mDrawerList.setBackgroundColor(ContextCompat.getColor(this, sg.bigo.ads.R.color.white));
			}
			else if (MiddlewareInterface.Font_color == 1) {
				mDrawerList.setBackgroundColor(ContextCompat.getColor(this, sg.bigo.ads.R.color.black));

			} else {
				mDrawerList.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
			}

			/**
			 * THIS IS TO HANDLE THE THEME DONE
			 */

			/**
			 * THIS IS HANDLING THE BOOKMARKS, HIGHLIGHT PROPERLY IN CASE ADDED
			 */
			if (mDrawerList != null) {
				mDrawerList.invalidateViews();
			}
			// The pager is only rebuilt when it already has an adapter, so bookmarks and
			// highlights added elsewhere show on return.
			if (viewPager!=null&&viewPager.getAdapter()!=null){
				refreshAdapter();
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Reloads the bookmarks and highlights and rebuilds the pager adapter
	 * at the current page.
	 */
	private void refreshAdapter() {
		// runOnUiThread runs this at once when already on the UI thread, so bookmark texts are
		// added before the chapter and highlight texts below.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				List<Cursor> BMCursor_List = db.getBookMarks();
				try {
					for (int ark = 0; ark < BMCursor_List.size(); ark++) {
						Cursor mbm = BMCursor_List.get(ark);
						if (mbm.moveToFirst()) {
							do {
								String tb = mbm.getString(mbm
										.getColumnIndex("TB"));
								tb = tb.replace("<br>", "");
								listBM.add(tb);
							} while (mbm.moveToNext());
						}
					}

				}catch (Exception e){
					// stop collecting; the cursors are closed below
				} finally {
					// Every cursor is closed here, even when reading one of them threw part way.
					for (int ark = 0; ark < BMCursor_List.size(); ark++) {
						if (BMCursor_List.get(ark) != null) {
							BMCursor_List.get(ark).close();
						}
					}
				}
			}
		});

		try{
			// Each row gives the book id at index 0 and the chapter at index 1; all verse texts of
			// that chapter are added to listBM.
			ArrayList<ArrayList<String>> bm = db.getBookMarkChapter();
			for (int s = 0; s < bm.size(); s++) {
				int book_id = Integer.parseInt(bm.get(s).get(0));
				int chapterbk = Integer.parseInt(bm.get(s).get(1));
				Cursor cursor = db.getBible(book_id, chapterbk , -1);
				if (cursor.moveToFirst()) {
					do {
						String tb = cursor.getString(cursor.getColumnIndex("TB"));

						listBM.add(tb);

					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		try {


			if (viewPager != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						Cursor c = db.getChapter(lIntBookId);
						int position = viewPager.getCurrentItem();
						try{
							SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
							SharedPreferences.Editor editor = sharedpreferences.edit();
							// The saved "biblespos" is set to -1 before the adapter is rebuilt.
							editor.putInt("biblespos",-1);
							editor.commit();
						}catch (Exception e){
							e.printStackTrace();
						}
						ArrayList<ArrayList<String>> hl = new ArrayList<ArrayList<String>>();
						try {
							hl = new ArrayList<ArrayList<String>>();
							hl = db.getHighLight();
							for (int s = 0; s < hl.size(); s++) {
								// Highlight rows keep the book id at index 1 and the chapter at
								// index 2, unlike bookmark rows.
								int book_id = Integer.parseInt(hl.get(s).get(1));
								int chapterbk = Integer.parseInt(hl.get(s).get(2));

								Cursor cursor = db.getBible(book_id, chapterbk, -1);
								if (cursor.moveToFirst()) {
									do {
										String tb = cursor.getString(cursor.getColumnIndex("TB"));
										listBM.add(tb);
									} while (cursor.moveToNext());
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						if (c != null) {
							ArrayList<ArrayList<String>> verseNoteBool = new ArrayList<ArrayList<String>>();
							// The page count is the number of rows returned for the book's
							// chapters.
							viewpagerAdapter = new BibleDetailViewpagerAdapter(
									BibleDetailActivity.this, c.getCount(),
									fullChapterVerse, fullChapterVerseNum, listBM,
									-1, -1, 0,hl,verseNoteBool);

							viewPager.setAdapter(viewpagerAdapter);
							// setAdapter does not keep the page, so the page read before the
							// rebuild is restored here.
							viewPager.setCurrentItem(position);

						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// Method to close FAB buttons
	public void closeFAB(){
		try {
			animationvisibleCheck = false;
			closeButtons();
			if (viewPager != null) {
				viewPager.setEnabled(true);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}



	@Override
	public void onBackPressed() {
		try {
			if (inflatedverse_audio_textlayout.getVisibility() == View.VISIBLE) {
				try{
					tts.stop();
					inflatedverse_audio_textlayout.setVisibility(View.GONE);
					coordinator.setVisibility(View.VISIBLE);
					if (viewPager != null) {
						viewPager.setEnabled(true);
						int pos = viewPager.getCurrentItem();
						// Setting the same adapter again redraws the pages; the page is then put
						// back.
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(pos);
					}
					textPlay.setChecked(false);

				}catch (Exception e){
					e.printStackTrace();
				}
			} else if(inflatedsettingslayout.getVisibility() == View.VISIBLE){
				inflatedsettingslayout.setVisibility(View.GONE);
				// Controls turned off while settings show are turned on again here.
				inflatedsettingslayout.startAnimation(animHide);

				mspinnerverse.setEnabled(true);
				spim.setEnabled(true);
				listview.setEnabled(true);				
				txt_title.setEnabled(true);
				next_rlayout.setEnabled(true);
				prev_rlayout.setEnabled(true);
				btnsettings.setEnabled(true);
			}else if (tts.isSpeaking()) {
				tts.stop();
				animationvisibleCheck = false;
				closeButtons();
				finish();

			}else if(moreLayout.getVisibility() == View.VISIBLE){
				moreLayout.setVisibility(View.GONE);
				animationvisibleCheck = false;				
				closeButtons();
				if(viewPager!=null){
					viewPager.setEnabled(true);
					int pos = viewPager.getCurrentItem();
					viewPager.setAdapter(viewpagerAdapter);
					viewPager.setCurrentItem(pos);				
				}					

			} else if (animationvisibleCheck) {
				// the floating buttons are open
				animationvisibleCheck = false;
				closeButtons();
				if (viewPager != null) {
					viewPager.setEnabled(true);
					int pos = viewPager.getCurrentItem();
					viewPager.setAdapter(viewpagerAdapter);
					viewPager.setCurrentItem(pos);
				}

			} else if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
				mDrawerLayout.closeDrawer(Gravity.LEFT);

			} else{
				// The settings panel and floating buttons are reset before finishing.
				if(inflatedverse_audio_textlayout.getVisibility() != View.VISIBLE){
					inflatedsettingslayout.setVisibility(View.GONE);
					closeButtons();
					animationvisibleCheck = false;
					if(viewPager!=null){
						viewPager.setEnabled(true);
						int pos = viewPager.getCurrentItem();
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(pos);
					}

					try {
						finish();

					}catch (Exception e){
						e.printStackTrace();
					}
				}

			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void mCloseProgressBar() {
		try {
			// Only VISIBLE is changed; an INVISIBLE bar stays as it is.
			if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	private void mOpenProgressBar() {
		try {
			// Only a GONE bar is shown, so an INVISIBLE one stays hidden.
			if (progressBar.getVisibility() == View.GONE) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	// to initialize the text to speech
	@Override
	public void onInit(int status) {
		try {
			if (status == TextToSpeech.SUCCESS) {
				// The completion listener is set before the language is chosen, so it is in place
				// even when US English is missing.
				tts.setOnUtteranceCompletedListener(this);

				int result = tts.setLanguage(Locale.US);

				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TTS", "This Language is not supported");
				} else {
				// The audio toggle is enabled only when US English speech is available.
				if(mAudio!=null){
					mAudio.setEnabled(true);
				}
				}

			} else {
				Log.e("TTS", "Initilization Failed!");
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	public void closeImagesButtons(){
		try {
			mActionButtonImage.startAnimation(animationfab_close);
			mActionButtonImagen.startAnimation(animationfab_close);
			image_layout.setVisibility(View.GONE);
			mActionButtonImage.setClickable(false);
			mActionButtonImagen.setClickable(false);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	// METHOD FOR THE CLOSE BUTTON
	public void closeButtons() {
		// Speech is always stopped, even when the buttons stay open below.
		if (tts.isSpeaking()) {
			tts.stop();

		}

		// While verses are selected, the floating buttons stay open and clickable.
		if (mSelectedItemsIds != null && mSelectedItemsIds.size() > 0) {
			return;
		}


		mActionButtonNotes.startAnimation(animationfab_close);
		mActionButtonNotesn.startAnimation(animationfab_close);

		mActionButtonImage.startAnimation(animationfab_close);
		mActionButtonImagen.startAnimation(animationfab_close);

		mActionButtonCopy.startAnimation(animationfab_close);
		mActionButtonCopyn.startAnimation(animationfab_close);

		mActionButtonShare.startAnimation(animationfab_close);
		mActionButtonSharen.startAnimation(animationfab_close);

		mActionButtonBmark.startAnimation(animationfab_close);
		mActionButtonBmarkn.startAnimation(animationfab_close);

		mActionButtonMore.startAnimation(animationfab_close);
		mActionButtonMoren.startAnimation(animationfab_close);

		mActionButtonGoToAudio.startAnimation(animationfab_close);
		mActionButtonGoToAudion.startAnimation(animationfab_close);

		mActionButtonChapterBookMark.startAnimation(animationfab_close);
		// The chapter bookmark label gets no close animation; it is only made not clickable.
		mActiionButtonChapterBookMarkn.setClickable(false);

		// The button rows are hidden before their buttons are made not clickable.
		notes_layout.setVisibility(View.GONE);
		image_layout.setVisibility(View.GONE);
		bmark_layout.setVisibility(View.GONE);
		share_layout.setVisibility(View.GONE);
		copy_layout.setVisibility(View.GONE);
		more_layout.setVisibility(View.GONE);
		chapter_Bookmark_Layout.setVisibility(View.GONE);		
		audio_layout.setVisibility(View.GONE);

		mActionButtonNotes.setClickable(false);
		mActionButtonNotesn.setClickable(false);
		mActionButtonImage.setClickable(false);
		mActionButtonImagen.setClickable(false);
		mActionButtonCopy.setClickable(false);
		mActionButtonCopyn.setClickable(false);
		mActionButtonShare.setClickable(false);
		mActionButtonSharen.setClickable(false);
		mActionButtonBmark.setClickable(false);
		mActionButtonBmarkn.setClickable(false);
		mActionButtonMore.setClickable(false);
		mActionButtonMoren.setClickable(false);
		mActionButtonGoToAudio.setClickable(false);
		mActionButtonGoToAudion.setClickable(false);
		mActionButtonChapterBookMark.setClickable(false);		
		mActiionButtonChapterBookMarkn.setClickable(false);		
	}

	/**
	 * The items are split on "~", not on commas, parsed as ints and sorted ascending, e.g.
	 * "12~3~7" gives [3, 7, 12].
	 */
	public int[] listsorting(String commaSeparatedList) {

		int arrayInSort[] = new int[0];
		try{
			String[] items = commaSeparatedList.split("~");
			arrayInSort = new int[items.length];

			for (int i=0; i<items.length; i++) {
				arrayInSort[i] = Integer.parseInt(items[i]);
			}

			// sorting integer using bubble sort 
			for (int i = 0; i < arrayInSort.length; i++) {
				for (int j = 1; j < (arrayInSort.length - i); j++) {
					if (arrayInSort[j - 1] > arrayInSort[j]) {
						int temp = arrayInSort[j - 1];
						arrayInSort[j - 1] = arrayInSort[j];
						arrayInSort[j] = temp;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayInSort;
	}

	// opens the image share screen for the given verse
	public void openImgShare(String text, String bookV, int verse){
		try {

			// A verse fixed for this screen (not -1) takes the place of the verse passed in.
			if (lIntVerse != -1) {
				verse = lIntVerse;
			}
			String[] bookVSplit = bookV.split("~");
			// bookV holds the name and chapter split by "~", e.g. "Book~3" with verse 16 gives
			// "Book 3:16"; with no "~" the index 1 read throws and nothing opens.
			bookV = bookVSplit[0] + " " + bookVSplit[1] + ":" + verse;
			// The first character of text is dropped before it is passed on.
			String verseBuilder = text.substring(1);
			Intent intent = new Intent(getBaseContext(), ImageOptionActivity.class);

			Bundle b = new Bundle();
			b.putString("text", verseBuilder);
			b.putString("bookV", bookV);
			b.putInt("book", lIntBookId);
			b.putInt("chapter", lIntchapter);
			b.putInt("verse", verse);
			intent.putExtras(b);

			// Started with request code 1, and zoom_in as the entering animation with none for the
			// leaving screen.
			startActivityForResult(intent, 1);

			overridePendingTransition(R.anim.zoom_in, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
