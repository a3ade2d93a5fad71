package com.soltanex.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

/**
 * Reader screen whose pages sit in a ViewPager, with a settings panel for font size, day/night
 * colours and screen brightness.
 */
public class BibleDetailActivity extends BaseActivity implements
		TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

	public int counter;
	public int e;
	int valueChange;
	TextView fontsizetext;

	CustomSpinner mspinnerverse, spim;

	Boolean animationvisibleCheck;

	LinearLayout secondLayout;
	BibleDetailViewpagerAdapter viewpagerAdapter;
	RelativeLayout prev_rlayout, next_rlayout;
	MiddlewareInterface AMI;
	boolean isplays, isclose;
	private Animation animShow, animHide;
	ViewPager viewPager;
	View inflatedsettingslayout;

	TextView txtfont, font_txt;
	ImageButton btn_defaulttxts, btnDefaultMode, btnDayMode, btnNightMode;
	Button txt_title, btn_cancel, btn, audio_playing_title;
	SeekBar fontbar;
	Switch switchButton;
	ImageView btnsettings, tick_img;
	ListView listview;

	private int fontsize;
	private int brightness;
	private ContentResolver cResolver;
	private Window window;
	ToggleButton Nighttglbtn;

	/**
	 * Opens the settings panel and binds its controls. While it is open, the list, title,
	 * prev/next and settings button are disabled; only the tick handler turns them back on. Any
	 * exception is logged, and the listeners after the failing step stay unbound.
	 */
	public void showsettings() {
		try {

			isplays = false;
			isclose = false;
			listview.setEnabled(false);
			txt_title.setEnabled(false);
			next_rlayout.setEnabled(false);
			prev_rlayout.setEnabled(false);
			btnsettings.setEnabled(false);
			inflatedsettingslayout.setVisibility(View.VISIBLE);
			RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(200);
			rotate.setFillAfter(true);
			rotate.setInterpolator(new LinearInterpolator());
			tick_img.startAnimation(rotate);
			// Kept in its own try so a failure here still lets the panel animate in.
			try {
				if (animationvisibleCheck) {
					animationvisibleCheck = false;
					closeButtons();

					if (viewPager != null) {
						viewPager.setEnabled(true);
						int currentItem = viewPager.getCurrentItem();
						// Setting the adapter again rebuilds the pages so they pick up the current
						// settings. setAdapter moves the pager back to the first page, so the
						// index is saved first and restored after.
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(currentItem);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			inflatedsettingslayout.startAnimation(animShow);

			txtfont = (TextView) findViewById(R.id.txt_font);
			font_txt = (TextView) findViewById(R.id.txt_font_new);
			font_txt.setText("18");

			TextView reading = (TextView) findViewById(R.id.fonttxt1);
			TextView font = (TextView) findViewById(R.id.Reading1);
			TextView deviceeees = (TextView) findViewById(R.id.Device);

			reading.setTypeface(MiddlewareInterface.tf_MyriadPro);
			font.setTypeface(MiddlewareInterface.tf_MyriadPro);
			deviceeees.setTypeface(MiddlewareInterface.tf_MyriadPro);

			fontsizetext = (TextView) findViewById(R.id.fontsizetext);
			fontsizetext.setTypeface(MiddlewareInterface.tf_MyriadPro);
			font_txt.setText("18");

			btn_cancel = (Button) findViewById(R.id.btn_cancel);
			btn = (Button) findViewById(R.id.btn_ok);
			audio_playing_title = (Button) findViewById(R.id.audio_playing_title);

			btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					valueChange = 11;
				}
			});

			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					valueChange = 11;
					OnOk();
				}
			});

			// Get SeekBar From The Layout
			fontbar = (SeekBar) findViewById(R.id.fontbar);
			// The range is 0..30, but onProgressChanged never lets fontsize go below 12.
			fontbar.setProgress(18);
			fontbar.setMax(30);
			fontsizetext.setText("18");
			fontsizetext.setTextSize(18);

			fontbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					try {

						// Despite its name, OnCancel applies and saves the size. It runs only when
						// the thumb is released, not on every step of the drag.
						OnCancel(fontsize);
						fontsizetext.setText("" + fontsize);
						fontsizetext.setTextSize(fontsize);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
											  boolean fromUser) {

					// Floor at 12: a progress of 5 gives 12, while 25 stays 25.
					if (progress <= 12) {
						fontsize = 12;
					} else {
						fontsize = progress;
					}

				}
			});
			SharedPreferences spinnerPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// The switch and Nighttglbtn both start from the same "daynight" flag, which Day() and
			// Night() write.
			boolean darkmode = spinnerPrefs.getBoolean("daynight", false);


			switchButton.setChecked(darkmode);
			switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {

					if (isChecked) {
						Night();
					} else {
						Day();
					}
					try {

						// Only colour modes 0 and 1 repaint the backgrounds. Mode 2 leaves them as
						// they are.
						if (MiddlewareInterface.Font_color == 1) {

							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, sg.bigo.ads.R.color.black));
							secondLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, sg.bigo.ads.R.color.black));
							ImageView settings = (ImageView) findViewById(R.id.setting_btn);
							settings.setBackgroundColor(Color.BLACK);

						} else if (MiddlewareInterface.Font_color == 0) {
							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, sg.bigo.ads.R.color.white));
							secondLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, sg.bigo.ads.R.color.white));

							RelativeLayout v = (RelativeLayout) findViewById(R.id.relchap);
							RelativeLayout ve = (RelativeLayout) findViewById(R.id.relver);

							ImageView settings = (ImageView) findViewById(R.id.setting_btn);
							settings.setBackgroundColor(Color.parseColor("#d2e6ff"));
							v.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
							ve.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
						}
						int currentItem = viewPager.getCurrentItem();
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(currentItem);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			SeekBar brightbar = (SeekBar) findViewById(R.id.brightbar);

			try {
				cResolver = getContentResolver();
				window = getWindow();

				//  set brightness step according to maximum brightness
				brightbar.setMax(255);
				//  Set the interval length to 1
				brightbar.setKeyProgressIncrement(1);

				// If the setting can't be read, brightness keeps its earlier value, which is 0 on
				// first use, and the bar starts there.
				try {
					//  get the current system brightness
					brightness = Settings.System.getInt(cResolver,
							Settings.System.SCREEN_BRIGHTNESS);
				} catch (Settings.SettingNotFoundException e) {
					//  Log if the brightness can't be read.
					Log.e("Error", "Cannot access system brightness");
					e.printStackTrace();
				}
				//  Set the current brightness to SeekBar
				brightbar.setProgress(brightness); 
				brightbar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							//  If the brightness changes...
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								// Floor at 20: a progress of 5 stores 20.
								if (progress <= 20) {
									brightness = 20;
								} else {
									brightness = progress;
								}

							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							//  When the user releases the bar...
							public void onStopTrackingTouch(SeekBar seekBar) {
								//  Set the system brightness using the brightness variable value

								try {
									// Writing system settings needs the user's grant. Without it,
									// the grant screen opens and this drag is not applied, so the
									// user must drag again after granting.
									boolean settingsCanWrite = Settings.System.canWrite(getApplicationContext());
									if (!settingsCanWrite) {
										Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
										intent.setData(Uri.parse("package:"
												+ getPackageName()));
										// Needed because the start uses the application context's
										// settings check, not an activity result flow.
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
										Toast.makeText(BibleDetailActivity.this, "Enable App Permission to access the Mobile brightness", Toast.LENGTH_LONG).show();
									} else {
										changeBrightness();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}

							// Changes both the system-wide value and this window's value, so the
							// effect shows at once.
							public void changeBrightness() {
								Settings.System.putInt(cResolver,
										Settings.System.SCREEN_BRIGHTNESS,
										brightness);
								//  Apply the changes to the current Window attribute
								WindowManager.LayoutParams layoutpars = window
										.getAttributes();
								// Window brightness is a 0..1 fraction: 128 / 255 gives about
								// 0.50.
								layoutpars.screenBrightness = brightness / (float) 255;
								window.setAttributes(layoutpars);
								Settings.System.putInt(getContentResolver(),
										Settings.System.SCREEN_BRIGHTNESS,
										brightness);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

			btnDefaultMode = (ImageButton) findViewById(R.id.btn_default);
			btnDayMode = (ImageButton) findViewById(R.id.btn_day);
			btnNightMode = (ImageButton) findViewById(R.id.btn_night);
			btn_defaulttxts = (ImageButton) findViewById(R.id.btn_defaulttxts);
			SharedPreferences spinnerPrefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			boolean darkmode1 = spinnerPrefs1.getBoolean("daynight", false);

			Nighttglbtn = (ToggleButton) findViewById(R.id.Nighttglbtn);
			Nighttglbtn.setChecked(darkmode1);


			Nighttglbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {
					if (isChecked) {
						Night();
					} else {
						Day();
					}

					try {

						if (MiddlewareInterface.Font_color == 1) {

							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, sg.bigo.ads.R.color.black));
							secondLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, sg.bigo.ads.R.color.black));
							ImageView settings = (ImageView) findViewById(R.id.setting_btn);
							settings.setBackgroundColor(Color.BLACK);

						} else if (MiddlewareInterface.Font_color == 0) {
							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, sg.bigo.ads.R.color.white));
							secondLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, sg.bigo.ads.R.color.white));

							RelativeLayout v = (RelativeLayout) findViewById(R.id.relchap);
							RelativeLayout ve = (RelativeLayout) findViewById(R.id.relver);

							ImageView settings = (ImageView) findViewById(R.id.setting_btn);
							settings.setBackgroundColor(Color.parseColor("#d2e6ff"));
							v.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
							ve.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
						}
						int currentItem = viewPager.getCurrentItem();
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(currentItem);

					} catch (Exception e) {
						e.printStackTrace();
					}


				}
			});

			btn_defaulttxts.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rotates the reset icon half a turn. setFillAfter keeps it turned once the
					// animation ends.
					RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					rotate.setDuration(400);
					rotate.setFillAfter(true);
					rotate.setInterpolator(new LinearInterpolator());
					btn_defaulttxts.startAnimation(rotate);
					valueChange = 11;
					// Restores size 18 on the slider, the preview, the middleware and in the
					// "fontsize" pref, then rebuilds the pages.
					fontbar.setProgress(18);
					fontsizetext.setText("18");
					fontsizetext.setTextSize(18);
					AMI.setFontsize(BibleDetailActivity.this, 18, counter);
					font_txt.setText("18");
					onResume();
					SharedPreferences spinnerPrefs = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
					SharedPreferences.Editor prefsEditor = spinnerPrefs.edit();
					prefsEditor.putInt("fontsize", 18);
					prefsEditor.commit();
					if (viewPager != null) {
						int currentItem = viewPager.getCurrentItem();
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(currentItem);
					}
				}
			});
			// Marks the current mode button: 0 is day, 1 is night, 2 is default.
			if (MiddlewareInterface.Font_color == 0) {
				btnDayMode.setSelected(true);
			} else if (MiddlewareInterface.Font_color == 1) {
				btnNightMode.setSelected(true);
			} else if (MiddlewareInterface.Font_color == 2) {
				btnDefaultMode.setSelected(true);
			}
			btnDayMode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Day();
				}
			});
			btnNightMode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Night();
				}
			});
			btnDefaultMode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Default();
				}
			});

			// Closes the panel and re-enables the controls that showsettings disabled. It also
			// enables both spinners, which showsettings never disabled. The tick turns back 0→180,
			// undoing the 180→0 turn made on open.
			tick_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						inflatedsettingslayout.setVisibility(View.GONE);
						inflatedsettingslayout.startAnimation(animHide);
						isplays = true;
						mspinnerverse.setEnabled(true);
						spim.setEnabled(true);
						listview.setEnabled(true);
						txt_title.setEnabled(true);
						next_rlayout.setEnabled(true);
						prev_rlayout.setEnabled(true);
						btnsettings.setEnabled(true);
						RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						rotate.setDuration(200);
						rotate.setFillAfter(true);
						rotate.setInterpolator(new LinearInterpolator());
						tick_img.startAnimation(rotate);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies and saves a font size, then rebuilds the pages. Sizes under 12 are neither applied
	 * nor saved, but the pages are still rebuilt.
	 */
	private void OnCancel(int fontsize) {
		try {

			if (fontsize >= 12) {
				AMI.setFontsize(BibleDetailActivity.this, fontsize,
						counter);
				// Calls onResume directly so the activity re-runs its resume logic with the new
				// size.
				onResume();
				SharedPreferences spinnerPrefs = PreferenceManager
						.getDefaultSharedPreferences(BibleDetailActivity.this);
				SharedPreferences.Editor prefsEditor = spinnerPrefs.edit();
				prefsEditor.putInt("fontsize", fontsize);
				// commit() writes to disk before returning, so the new value is stored before the
				// pages are rebuilt.
				prefsEditor.commit();
				font_txt.setText("" + fontsize);
			}

			if (viewPager != null) {
				int currentItem = viewPager.getCurrentItem();
				viewPager.setAdapter(viewpagerAdapter);
				viewPager.setCurrentItem(currentItem);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ignores the slider and always applies and saves size 20.
	 */
	private void OnOk() {
		try {
			AMI.setFontsize(BibleDetailActivity.this, 20, counter);
			onResume();
			SharedPreferences spinnerPrefs = PreferenceManager
					.getDefaultSharedPreferences(BibleDetailActivity.this);
			SharedPreferences.Editor prefsEditor = spinnerPrefs.edit();
			prefsEditor.putInt("fontsize", 20);
			prefsEditor.commit();
			font_txt.setText("" + 20);
			
			if (viewPager != null) {
				int currentItem = viewPager.getCurrentItem();
				viewPager.setAdapter(viewpagerAdapter);
				viewPager.setCurrentItem(currentItem);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets colour mode 0 and clears "daynight", so both toggles show day the next time the panel
	 * opens.
	 */
	private void Day() {
		try {
			AMI.setFontColor(BibleDetailActivity.this, 0);
			SharedPreferences spinnerPrefs = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
			SharedPreferences.Editor prefsEditor = spinnerPrefs.edit();

			prefsEditor.putInt("fontcolor", 0);
			prefsEditor.putBoolean("daynight", false);

			prefsEditor.commit();

			onResume();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets colour mode 1 and sets "daynight". This mirrors Day().
	 */
	private void Night() {
		try {
			AMI.setFontColor(BibleDetailActivity.this, 1);
			SharedPreferences spinnerPrefs = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
			SharedPreferences.Editor prefsEditor = spinnerPrefs.edit();

			prefsEditor.putInt("fontcolor", 1);
			prefsEditor.putBoolean("daynight", true);

			prefsEditor.commit();

			onResume();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets colour mode 2 and makes its button the only one selected. It leaves "daynight"
	 * unchanged, so the toggles keep their last day/night state.
	 */
	private void Default() {
		try {
			if (!btnDefaultMode.isSelected()) {
				btnDefaultMode.setSelected(true);
				btnDayMode.setSelected(false);
				btnNightMode.setSelected(false);
			}

			AMI.setFontColor(BibleDetailActivity.this, 2);
			onResume();
			SharedPreferences spinnerPrefs = PreferenceManager
					.getDefaultSharedPreferences(BibleDetailActivity.this);
			SharedPreferences.Editor prefsEditor = spinnerPrefs.edit();
			prefsEditor.putInt("fontcolor", 2);
			prefsEditor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
