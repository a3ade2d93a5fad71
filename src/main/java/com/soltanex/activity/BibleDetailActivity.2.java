package com.soltanex.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

// This file shows one part of the BibleDetailActivity class: its fields and the method that
// sets up the screen's views, buttons, audio playback and click handlers. The members below
// are declared elsewhere in the class and are used by this part:
//   public void addItemsOnSpinner_chapter(int i)
//   public void CallChapterDlg()
//   private void setPreference()
//   private void RefreshAds()
//   public void showsettings()
//   public void closeButtons()
//   public void openButtons()
//   private void ttsplaylist(int chpater)
//   public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>
//   public class BibleDetailViewpagerAdapter extends PagerAdapter
public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener,
		TextToSpeech.OnUtteranceCompletedListener {

	BibleDetailViewpagerAdapter viewpagerAdapter;
	int chappos;
	public int lIntflag;
	public int count;
	public int e;
	RelativeLayout coordinator;
	private RelativeLayout chapter_layout_option, bmark_layout,
			chapter_Bookmark_Layout;
	private RelativeLayout audio_layout, image_layout, share_layout,
			copy_layout;
	/**
	 * Static fields are shared by every instance of this activity. The latest instance to run
	 * setup overwrites them.
	 */
	public static RecyclerViewAdapter v_adapter;

	Button audio_playing_title;
	private RelativeLayout more_layout, notes_layout;
	private FloatingActionButton mActionButtonBmark, mActionButtonCopy,
			mActionButtonShare;
	private FloatingActionButton mActionButtonImage,
			mActionButtonChapterBookMark, mActionButtonGoToAudio,
			mActionButtonMore, mActionButtonNotes, mMenuButton;

	private TextView mActionButtonBmarkn, mActionButtonCopyn,
			mActionButtonSharen;
	private TextView mActionButtonImagen, mActiionButtonChapterBookMarkn,
			mActionButtonGoToAudion, mActionButtonMoren, mActionButtonNotesn;
	TextToSpeech tts;

	Animation animationfab_open;
	Animation animationfab_close;
	private int lIntchapter, lIntBookId;
	private int lIntVerse;
	String[] strbook_name;
	private Animation animShow, animHide;
	ViewPager viewPager;

	RelativeLayout next_rlayout, prev_rlayout, up_layout;
	Button txt_title;
	private DataBaseHelper db;
	ListView listview;
	CustomSpinner spim, mspinnerverse;
	ToggleButton audioTgleBtn, loopAudioTgle;
	ToggleButton mAudio;
	int sdk;

	Boolean verseofday_check;
	AdView appAdview;

	ImageView btnsettings, audio_backpress, audio_home_backpress,
			Audio_play_close;

	RecyclerView recyclerView_audioplay;
	/**
	 * Both toggles are static, so the listeners read whichever instance set them last.
	 */
	public static ToggleButton textPlay, ttsplay_Txt_ok_play;
	View inflatedsettingslayout, inflatedverse_audio_textlayout;
	int iVerseScroll;

	ImageView mnext, mprev;
	RecyclerView chptRecrV;
	ArrayList<String> verseNumber, verseList, listBM;
	private Cursor gcursor_chapter;
	static int chapterNoImg;

	Boolean isAllFabsVisible;

	Toolbar toolbar;
	LinearLayout linearad;

	int maxPriority;

	/**
	 * Sets up the reading screen's views, listeners, text-to-speech and ads. Most of the body sits
	 * in one try, so an exception at any step prints a stack trace and skips all later setup,
	 * including the pager buttons and title listener.
	 */
	private void OncreateItems() {
		try {
			linearad = (LinearLayout) findViewById(R.id.linear_ad);
			// A provider value of "1" shows the Google banner and any other value shows the
			// Facebook banner. An ad failure is printed and does not stop the setup below.
			if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
				MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd,
						MiddlewareInterface.bannerType);
			} else {
				MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd,
						MiddlewareInterface.bannerType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			TextView bookle = (TextView) findViewById(R.id.bookTV);
			TextView chapterle = (TextView) findViewById(R.id.chaptTV);

			bookle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(BibleDetailActivity.this,
								AllBooksChapterVerse.class);
						Bundle extras = new Bundle();
						// The zero-based pager item is sent as "chap". The label that was tapped
						// is told apart by flag: 1 for the book label, 2 for the chapter label.
						// The result comes back with request code 1.
						int chapter = (viewPager.getCurrentItem());
						int book = lIntBookId;
						extras.putInt("flag", 1);
						extras.putInt("book", book);
						extras.putInt("chap", chapter);
						extras.putInt("pagerLastPosition",
								viewPager.getCurrentItem());
						intent.putExtras(extras);
						startActivityForResult(intent, 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			chapterle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(BibleDetailActivity.this,
								AllBooksChapterVerse.class);
						Bundle extras = new Bundle();
						int chapter = (viewPager.getCurrentItem());
						int book = lIntBookId;
						extras.putInt("flag", 2);
						extras.putInt("book", book);
						extras.putInt("chap", chapter);
						extras.putInt("pagerLastPosition",
								viewPager.getCurrentItem());
						intent.putExtras(extras);
						startActivityForResult(intent, 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			toolbar = (Toolbar) findViewById(R.id.toolbar);
			maxPriority = 2;

			mActionButtonNotes = (FloatingActionButton) findViewById(R.id.notes1);
			mActionButtonNotesn = (TextView) findViewById(R.id.notes2);

			mActionButtonImage = (FloatingActionButton) findViewById(R.id.image1);
			mActionButtonImagen = (TextView) findViewById(R.id.image2);

			mActionButtonCopy = (FloatingActionButton) findViewById(R.id.copy1);
			mActionButtonCopyn = (TextView) findViewById(R.id.copy2);

			mActionButtonShare = (FloatingActionButton) findViewById(R.id.share1);
			mActionButtonSharen = (TextView) findViewById(R.id.share2);

			mActionButtonBmark = (FloatingActionButton) findViewById(R.id.bmark1);
			mActionButtonBmarkn = (TextView) findViewById(R.id.bmark2);

			mActionButtonMore = (FloatingActionButton) findViewById(R.id.more1);
			mActionButtonMoren = (TextView) findViewById(R.id.more2);

			mActionButtonChapterBookMark = (FloatingActionButton) findViewById(R.id.bookmarkchpaterbtn);
			mActionButtonGoToAudio = (FloatingActionButton) findViewById(R.id.gotoAudiobtn);
			mActiionButtonChapterBookMarkn = (TextView) findViewById(R.id.chapterbk_txt);
			mActionButtonGoToAudion = (TextView) findViewById(R.id.gotoaudio_txt);

			mMenuButton = (FloatingActionButton) findViewById(R.id.chapter_option);

			animationfab_open = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fab_open);

			animationfab_close = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fab_close);

			mMenuButton.startAnimation(animationfab_open);
			mMenuButton.setImageResource(R.drawable.add_plus_btn);

			txt_title = (Button) findViewById(R.id.title_sub);

			animShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);
			animHide = AnimationUtils.loadAnimation(this, R.anim.popup_hide);

			prev_rlayout = (RelativeLayout) findViewById(R.id.prev_rlayout);
			next_rlayout = (RelativeLayout) findViewById(R.id.next_rlayout);
			up_layout = (RelativeLayout) findViewById(R.id.uplayout);
			inflatedsettingslayout = (View) findViewById(R.id.inflatedsettingslayout);

			listview = (ListView) findViewById(R.id.biblelist);
			audioTgleBtn = (ToggleButton) findViewById(R.id.mainaudio);
			loopAudioTgle = (ToggleButton) findViewById(R.id.loopaudio);
			chptRecrV = (RecyclerView) findViewById(R.id.chptRecrV);

			LinearLayoutManager layoutManager = new LinearLayoutManager(
					getApplicationContext());
			// The chapter strip scrolls sideways.
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			chptRecrV.setLayoutManager(layoutManager);

			mMenuButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opening the menu disables pager swipes so the chapter cannot change while
					// the action buttons are shown. Closing the menu enables swipes again.
					if (!isAllFabsVisible) {
						openButtons();
						chapter_layout_option.setVisibility(View.VISIBLE);

						mMenuButton.setClickable(true);

						mMenuButton.startAnimation(animationfab_open);
						mMenuButton.setVisibility(View.VISIBLE);
						// Opening turns the button from 0 to 315 degrees and closing turns it from
						// 180 back to 0. fillAfter keeps the final angle after the 200 ms run.
						RotateAnimation rotate = new RotateAnimation(0, 360 - 45,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						rotate.setDuration(200);
						rotate.setFillAfter(true);
						rotate.setInterpolator(new LinearInterpolator());
						// A view runs one animation at a time, so this rotation replaces the
						// fab_open animation started above.
						mMenuButton.startAnimation(rotate);
						isAllFabsVisible = true;
						if (viewPager != null) {
							viewPager.setEnabled(false);
						}

					} else {
						closeButtons();
						RotateAnimation rotate = new RotateAnimation(180,
								0, Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						rotate.setDuration(200);
						rotate.setFillAfter(true);
						rotate.setInterpolator(new LinearInterpolator());
						mMenuButton.startAnimation(rotate);
						isAllFabsVisible = false;
						if (viewPager != null) {
							viewPager.setEnabled(true);
						}

					}

				}
			});

			// -1 marks book, chapter and verse as not yet chosen.
			lIntchapter = -1;
			lIntBookId = -1;
			lIntVerse = -1;

			int bookNo = -1;
			int pagerLastPosition = 1;

			try {
				db = new DataBaseHelper(this);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// This is non-null only when the activity is rebuilt after a configuration change. In
			// that case the intent extras are not read, bookNo stays -1 and the pager position
			// falls back to 1.
			Object objData = getLastCustomNonConfigurationInstance();

			try {
				verseofday_check = getIntent().getBooleanExtra(
						"verseofday_check", false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (objData == null) {
				try {
					// Bindex arrives as a string. If it is absent or not a number, bookNo stays -1
					// and the book setup below is skipped.
					bookNo = Integer.parseInt(getIntent().getExtras()
							.getString("Bindex"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (verseofday_check) {
					// flag_verse is converted to zero-based here. iVerseScroll = 1 marks that the
					// screen should scroll to that verse.
					lIntflag = getIntent().getExtras().getInt("flag_verse") - 1;
					iVerseScroll = 1;
				} else {
					// A missing "flag" extra gives -1.
					lIntflag = getIntent().getExtras().getInt("flag", -1);
				}

				pagerLastPosition = getIntent().getExtras().getInt("Bspos", 1);

			} else {
				// After a configuration change the position starts at 0, and the clamp below
				// raises it to 1.
				pagerLastPosition = 0;
			}

			strbook_name = getResources().getStringArray(R.array.Book);

			// Chapters are 1-based, so a position of 0 or less is raised to 1.
			if (pagerLastPosition < 1)
				pagerLastPosition = 1;

			// The chapter cursor, preferences and verse lists are created only for a positive book
			// number. Otherwise the lists stay null.
			if (bookNo > 0) {
				lIntBookId = bookNo;// book number
				chappos = pagerLastPosition;
				try {

					// db is created above. If that creation threw, this call fails and is caught
					// here.
					gcursor_chapter = db.getChapter(bookNo);
				} catch (Exception e) {
					e.printStackTrace();
				}

				setPreference();
				// Initialization of arraylists

				verseNumber = new ArrayList<String>();
				verseList = new ArrayList<String>();
				listBM = new ArrayList<String>();

			}
			try {
				// 1 selects the night selectors and 0 the day selectors. Any other value leaves
				// the title's layout defaults.
				if (MiddlewareInterface.Font_color == 1) {
					txt_title.setTextColor(ContextCompat.getColor(this,
							sg.bigo.ads.R.color.white));

					try {
						// setBackground exists only from API 16, so lower sdk values use the older
						// setBackgroundDrawable.
						if (sdk < 16) {
							txt_title.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.border_night_selector));
						} else {
							txt_title.setBackground(getResources().getDrawable(
									R.drawable.border_night_selector));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {

						XmlResourceParser xrp = getResources().getXml(
								R.color.txtnight_selector);
						ColorStateList csl = ColorStateList.createFromXml(
								getResources(), xrp);
						// The color state list replaces the plain color set just above. The plain
						// color only stays if the selector fails to parse.
						txt_title.setTextColor(csl);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (MiddlewareInterface.Font_color == 0) {
					txt_title.setTextColor(ContextCompat.getColor(this,
							sg.bigo.ads.R.color.black));
					try {
						if (sdk < 16) {
							txt_title
									.setBackgroundDrawable(getResources()
											.getDrawable(R.drawable.border_selector));
						} else {
							txt_title.setBackground(getResources().getDrawable(
									R.drawable.border_selector));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {

						XmlResourceParser xrp = getResources().getXml(
								R.color.txtcolorday_selector);
						ColorStateList csl = ColorStateList.createFromXml(
								getResources(), xrp);
						txt_title.setTextColor(csl);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Setting actionbar

			if (null != toolbar) {
				setSupportActionBar(toolbar);
				toolbar.setNavigationIcon(R.drawable.listicon_selector);

			}
			spim = (CustomSpinner) findViewById(R.id.spinner);
			mspinnerverse = (CustomSpinner) findViewById(R.id.spinnerverse);
			btnsettings = (ImageView) findViewById(R.id.setting_btn);
			ImageView mHomeImageView = (ImageView) findViewById(R.id.homeImg);
			try {
				mHomeImageView.setImageResource(R.drawable.home_selector);
			} catch (Exception e) {

				e.printStackTrace();
			}

			mHomeImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						Intent returnIntent = new Intent();

						// Result code 111 is returned to the caller before this screen closes.
						setResult(111, returnIntent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			audio_backpress = (ImageView) findViewById(R.id.audio_backpress);
			if (audio_backpress != null) {
				audio_backpress.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Speech is stopped before the audio layout is hidden and the reading view
						// returns. The other two close buttons below follow the same order.
						tts.stop();

						inflatedverse_audio_textlayout.setVisibility(View.GONE);
						coordinator.setVisibility(View.VISIBLE);
						if (viewPager != null) {
							viewPager.setEnabled(true);
							int viewpagercurrentPosition = viewPager
									.getCurrentItem();
							// setAdapter rebuilds the pages, so the current item is read first and
							// restored afterwards. This keeps the reader on the same chapter.
							viewPager.setAdapter(viewpagerAdapter);
							viewPager.setCurrentItem(viewpagercurrentPosition);
						}

						textPlay.setChecked(false);

					}
				});
			}

			mMenuButton.setVisibility(View.VISIBLE);

			Audio_play_close = (ImageView) findViewById(R.id.Audio_play_close);
			if (Audio_play_close != null) {
				Audio_play_close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						tts.stop();

						inflatedverse_audio_textlayout.setVisibility(View.GONE);
						coordinator.setVisibility(View.VISIBLE);
						if (viewPager != null) {
							viewPager.setEnabled(true);
							int viewpagercurrentPosition = viewPager
									.getCurrentItem();
							viewPager.setAdapter(viewpagerAdapter);
							viewPager.setCurrentItem(viewpagercurrentPosition);
						}

						textPlay.setChecked(false);

					}
				});
			}

			// The engine is not ready until onInit reports. The language is therefore set in the
			// callback.
			tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status == TextToSpeech.SUCCESS) {
						// An unsupported or missing US English voice is only logged. Later speech
						// calls still go to the engine.
						int result = tts.setLanguage(Locale.US);
						if (result == TextToSpeech.LANG_MISSING_DATA
								|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
							Log.e("TTS", "Language is not supported");
						}
					} else {
						Log.e("TTS", "Initilization Failed");
					}
				}
			});

			recyclerView_audioplay = (RecyclerView) findViewById(R.id.viewpager_audioplay);

			audio_playing_title = (Button) findViewById(R.id.audio_playing_title);
			if (audio_playing_title != null) {
				audio_playing_title.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CallChapterDlg();
					}
				});
			}

			audio_home_backpress = (ImageView) findViewById(R.id.audio_home_backpress);
			if (audio_home_backpress != null) {
				audio_home_backpress.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							tts.stop();

							inflatedverse_audio_textlayout
									.setVisibility(View.GONE);
							coordinator.setVisibility(View.VISIBLE);
							if (viewPager != null) {
								viewPager.setEnabled(true);
								int viewpagercurrentPosition = viewPager
										.getCurrentItem();
								viewPager.setAdapter(viewpagerAdapter);
								viewPager
										.setCurrentItem(viewpagercurrentPosition);
							}
							textPlay.setChecked(false);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			}

			textPlay = (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);
			ttsplay_Txt_ok_play = (ToggleButton) findViewById(R.id.ttsplay_Txt_ok_play);
			if (textPlay != null) {

				textPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// While speech is running, any change to the toggle is turned back off.
						// The setChecked call fires this listener again with isChecked false.
						if (tts.isSpeaking()) {
							textPlay.setChecked(false);

						} else {
							try {
								if (isChecked) {
									// The switch to the audio text layout happens only while the
									// reading view is still shown. Re-checking the toggle inside
									// the audio layout starts playback without hiding anything
									// again.
									if (coordinator.getVisibility() == View.VISIBLE) {
										coordinator.setVisibility(View.GONE);

										share_layout
												.setVisibility(View.GONE);
										copy_layout.setVisibility(View.GONE);
										bmark_layout.setVisibility(View.GONE);
										chapter_layout_option
												.setVisibility(View.GONE);
										notes_layout.setVisibility(View.GONE);
										image_layout.setVisibility(View.GONE);
										more_layout.setVisibility(View.GONE);
										audio_layout.setVisibility(View.GONE);
										chapter_Bookmark_Layout.setVisibility(View.GONE);
										inflatedverse_audio_textlayout
												.setVisibility(View.VISIBLE);
									}

									try {

										if (!tts.isSpeaking()) {
											int viewpagercurrentPosition = viewPager
													.getCurrentItem();

											// Pager items are zero-based and ttsplaylist takes a
											// 1-based chapter, so item 0 plays chapter 1.
											viewpagercurrentPosition++;
											ttsplaylist(viewpagercurrentPosition);
										} else {
											if (tts != null) {
												try {

													tts.stop();
													textPlay.setChecked(false);
												} catch (Exception e) {
													e.printStackTrace();
												}
											} else {
												if (tts.isSpeaking()) {
													int viewpagercurrentPosition = viewPager
															.getCurrentItem();

													viewpagercurrentPosition++;
													ttsplaylist(viewpagercurrentPosition);
												}
											}
										}

									} catch (Exception e) {
										e.printStackTrace();
									}

								} else {
									if (tts != null) {
										try {
											tts.stop();
											textPlay.setChecked(false);
										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}
				});
			}

			mAudio = (ToggleButton) findViewById(R.id.audio);

			mspinnerverse.setEnabled(true);
			spim.setEnabled(true);
			listview.setEnabled(true);

			txt_title.setEnabled(true);
			next_rlayout.setEnabled(true);
			prev_rlayout.setEnabled(true);
			btnsettings.setEnabled(true);

			btnsettings.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showsettings();
				}
			});

			txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			// Book ids are 1-based, so book 1 reads strbook_name[0]. The title is the book name, a
			// space, then the chapter number, for example "<name> 3".
			txt_title.setText(strbook_name[lIntBookId - 1] + " "
					+ pagerLastPosition);

			// chapterNoImg is static and holds the 1-based chapter shown at start.
			chapterNoImg = pagerLastPosition;
			addItemsOnSpinner_chapter(pagerLastPosition);

			mnext = (ImageView) findViewById(R.id.next);
			mprev = (ImageView) findViewById(R.id.prev);

			prev_rlayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						if (viewpagerAdapter != null) {
							if (viewPager != null) {
								int viewpagercurrentposition = viewPager
										.getCurrentItem();

								// ViewPager clamps a target below 0 to the first page, so pressing
								// this on chapter one leaves the page unchanged. The verse
								// highlight is still cleared.
								if (viewpagercurrentposition >= 0) {
									viewPager
											.setCurrentItem(viewpagercurrentposition - 1);
									// Changing page clears the selected verse background in the
									// shared adapter.
									v_adapter.removeSelectionbg();
									v_adapter.notifyDataSetChanged();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			next_rlayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						if (viewpagerAdapter != null) {
							int viewpagerCount = viewpagerAdapter.getCount();

							if (viewPager != null) {
								int viewpagercurrentRightPosition = viewPager
										.getCurrentItem();

								// A target past the last page is clamped by ViewPager to the last
								// page.
								if (viewpagerCount >= viewpagercurrentRightPosition) {
									viewPager
											.setCurrentItem(viewpagercurrentRightPosition + 1);
									v_adapter.removeSelectionbg();
									v_adapter.notifyDataSetChanged();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			txt_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					CallChapterDlg();
					RefreshAds();
				}

				// This local RefreshAds shadows the activity's own RefreshAds, so the call above
				// runs this one. The banner is reloaded only when the app is not ad-free.
				private void RefreshAds() {

					try {
						if (MiddlewareInterface.bAdFree) {
						} else {

							appAdview.loadAd(new AdRequest.Builder().build());

						}
					} catch (Exception e) {

						e.printStackTrace();
					}

				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
