/*
 * Settings screen that loads stored preferences into its controls and writes each change straight
 * back to the default SharedPreferences, while also pushing font, colour and notification changes
 * through MiddlewareInterface and VerseNotificationHelper. onCreate wires every widget. The font
 * bar, reset button and OK button each end in a setFontsize call plus a "fontsize" write, and the
 * day/night switch ends in setFontColor plus "fontcolor" and "daynight" writes. Backup and restore
 * need the "login" flag and a connection; each then runs an AsyncTask that posts a form through
 * post() and parses a JSON reply. Backup reads bookmarks, notes and chapters from the database
 * before posting, while restore keeps the reply's fields on the activity and writes them to the
 * database once the task finishes. Notification state lives both in the "notify" preference and in
 * the static allowNotify, which the switch and the permission callback keep in step.
 */
package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.soltanex.BaseActivity;
import com.soltanex.LoginAndBackup.LoginActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;
import com.soltanex.versenotification.VerseNotificationHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * The String fields pass data between steps: the device details are filled once in onCreate and
 * reused by both tasks, the backup strings are built by getBookMarkAndNotes, and the strings read
 * from the restore reply are what the three restore methods consume.
 */
public class SettingsActivity extends BaseActivity {
	/**
	 * Last value picked on the brightness bar, raised to at least 20 once the bar is moved; it
	 * starts from the system setting, or 0 if that can't be read, and it is the value
	 * changeBrightness writes.
	 */
	private int brightness;
    private ContentResolver cResolver;
    private Window window;
    AdView adviews;
	String OS,deviceType,version,ipAdderss,backupBookmark,devideId,requestNotesbackup,requestChapterBackup,
			getBookmarkBackup,getNotesBackup,getBackupChapter,getBackupDate, getBackupID;
	TextView Lobster;

	TextView Playfair;
	TextView gentium;
	Switch Nighttglbtn;
	ImageButton btn_defaulttxts;
	/**
	 * counter is set to 5 in onCreate and passed unchanged to every setFontsize call in this
	 * activity.
	 */
	public int counter, flag;
	DataBaseHelper db;
	TextView fontsizetext;
	TextView defaultfont,robotosans;
	public TextView font_txt;
	/**
	 * Latest font bar position, updated on every progress change but applied only when the finger
	 * is lifted.
	 */
	private int fontsize;
	SeekBar fontbar;
	LinearLayout header;
	Button timing;

	/**
	 * Endpoints for the restore and backup posts, read from MiddlewareInterface when the activity
	 * object is created.
	 */
	public String urlRestore = MiddlewareInterface.restorebackupdata;
	public String userbackupdata = MiddlewareInterface.userbackupdata;
	public ProgressBar progressBar;
	/**
	 * Shared middleware instance used here for font size, font style and font colour changes.
	 */
	MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
	ImageView back_img, dash_board;
	Button btn_ok, btn_cancel, btnRestore, btnBackup;
	/**
	 * Request code that onRequestPermissionsResult compares against to recognise the notification
	 * permission request made by the push switch.
	 */
	private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 123;
	Switch btnPushOnOff;
	ToggleButton nighticon,notifyicon;
	com.facebook.ads.AdView fbBannerAd;
	static boolean allowNotify = true;
	Cursor cursor;
	TextView txt_title;
	LinearLayout linearad;
	public int count = 5;
	public int a = 5;
	public int b = 6;
	public int c = 7;
	public int d = 8;
	public int e = 9;
	/**
	 * Filled with the current time in onCreate; the time picker opens at this time, not at the
	 * stored notification time.
	 */
	private int mHour, mMinute;

	// Stores the notification preference when the push toggle is clicked
	View.OnClickListener notifyToggleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only a click from the view with id toggleButton1 is handled. The icon is synced to
			// the clicked state, "notify" is committed, and onResume is called directly so the
			// activity's resume work runs again with the new value.
			if (v.getId() == R.id.toggleButton1) {
				try {
					boolean isChecked = ((ToggleButton) v).isChecked();
					notifyicon.setChecked(isChecked);
					if (isChecked) {
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
						editor.putBoolean("notify", true);
						editor.commit();
						onResume();
					} else {
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
						editor.putBoolean("notify", false);
						editor.commit();
						onResume();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		// This first block fetches the header views and wires the back and home icons, both of
		// which just call onBackPressed; a failure here is logged and the rest of onCreate still
		// runs.
		try {

			back_img = (ImageView)findViewById(R.id.imgviewback);
			txt_title=(TextView)findViewById(R.id.txtnotes);
			header=(LinearLayout)findViewById(R.id.header);
			dash_board=(ImageView)findViewById(R.id.mainpage);
			txt_title.setTextSize(25);
			txt_title.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
			txt_title.setText("Settings");

			back_img.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					onBackPressed();
				}
			});
			dash_board.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					onBackPressed();
				}
			});
			linearad = (LinearLayout)findViewById(R.id.linear_ad);
			
			} 
		catch (Exception e1) {
			try {
				e1.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
				return;
			}
			}
		// Everything below sits in one try: an exception at any step is logged and every later
		// step, including listener wiring and ad setup, is skipped.
		try {
		RelativeLayout Fontset = (RelativeLayout)findViewById(R.id.fontset);
		
		// Both flags are cleared on each creation, and the buttons below set one of them to true
		// just before opening LoginActivity, so a true value can only come from a later click that
		// needed a login.
		MiddlewareInterface.backupClick=false;
		MiddlewareInterface.restoreClick=false;
		
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
	    btnRestore = (Button)findViewById(R.id.restore_btn);
	    btnRestore.setTypeface(MiddlewareInterface.tf_MyriadPro);
	    
	    btnBackup = (Button)findViewById(R.id.backup_btn);
	    btnBackup.setTypeface(MiddlewareInterface.tf_MyriadPro);

		// If the helper can't be built, db stays null; getBookMarkAndNotes checks for that, while
		// getBookmark and the restore methods fail inside their own try blocks.
		try {
			db = new DataBaseHelper(this);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Device details are worked out once here and sent with every backup and restore request;
		// ipAdderss is set to an empty string and is not included in either request.
		if (MiddlewareInterface.isTablet(getApplicationContext())) {

		    			deviceType = "Tablet";
		    		}
		    		else{
		    			deviceType = "Mobile";
		    		}

	    	    	devideId = getDeviceID();
	    			OS = "Android";

	    			version= getAndroidVersion();

	    			ipAdderss="";

	    			   	    // Backup needs the stored "login" flag (default false) and a
	    			   	    // connection. Logged in but offline only shows a toast; not logged in
	    			   	    // opens LoginActivity instead of posting.
	    			   	    btnBackup.setOnClickListener(new OnClickListener() {
	    						
	    						public void onClick(View v) {
	    							try {
	    								SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    								Boolean login = false;
	    								login = pref.getBoolean("login",login);
	    								if (login) {
	    									if (MiddlewareInterface.isOnline(getApplicationContext())) {
	    											new postBookmarkBackup().execute("");
	    									} 
	    									else
	    										Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
	    								}
	    								else {
	    									MiddlewareInterface.backupClick=true;
	    									Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
	    									startActivity(intent);
	    								}

									} catch (Exception e) {
										e.printStackTrace();
									}
	    						}
	    					});

	    			    	    // Same gate as backup, but this starts postRestoreValues, which
	    			    	    // writes the server's data into the local database when it
	    			    	    // finishes.
	    			    	    btnRestore.setOnClickListener(new OnClickListener() {
	    						
	    						public void onClick(View v) {
	    							try {
	    								SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    								Boolean login = false;
	    								login = pref.getBoolean("login",login);
	    								if (login) {
	    									if (MiddlewareInterface.isOnline(getApplicationContext())) {
	       											new postRestoreValues().execute("");
	       									} 
	   										else
	   											Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
	    								}
	   	    							else {
		    									MiddlewareInterface.restoreClick=true;
	    										Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
	    										startActivity(intent);
	    									}
	    									
									} catch (Exception e) {
										e.printStackTrace();
									}
	    						}
	    					});

	    				
										btn_cancel = (Button) findViewById(R.id.btn_cancel);
										btn_defaulttxts = (ImageButton) findViewById(R.id.btn_defaulttxts);

										font_txt = (TextView) findViewById(R.id.txt_font_new);
										// font_txt shows the size actually in use. It changes only
										// when a size is applied, so it can differ from the
										// preview text under the bar.
										font_txt.setText(MiddlewareInterface.lIntFontSize + "");

										fontsizetext = (TextView) findViewById(R.id.fontsizetext);
										fontsizetext.setTypeface(MiddlewareInterface.tf_MyriadPro);

										TextView Reading1 = (TextView) findViewById(R.id.Reading1);
										TextView Fonttxt1 = (TextView) findViewById(R.id.fonttxt1);
										TextView Device = (TextView) findViewById(R.id.Device);
									TextView Reading = (TextView) findViewById(R.id.Reading);
									TextView Timing = (TextView) findViewById(R.id.timing);
									TextView restore_text = (TextView)findViewById(R.id.restore_text);

										Reading1.setTypeface(MiddlewareInterface.tf_MyriadPro);
										Fonttxt1.setTypeface(MiddlewareInterface.tf_MyriadPro);
										Device.setTypeface(MiddlewareInterface.tf_MyriadPro);
										Reading.setTypeface(MiddlewareInterface.tf_MyriadPro);
										restore_text.setTypeface(MiddlewareInterface.tf_MyriadPro);
										Timing.setTypeface(MiddlewareInterface.tf_MyriadPro);

										defaultfont = (TextView) findViewById(R.id.defaultfont);
										defaultfont.setTypeface(MiddlewareInterface.tf_MyriadPro);
										Playfair = (TextView) findViewById(R.id.Playfair);
										Playfair.setTypeface(MiddlewareInterface.PlayfairDisplay_Regular);
										Lobster = (TextView) findViewById(R.id.Lobster);
										Lobster.setTypeface(MiddlewareInterface.Lobster);
										robotosans = (TextView) findViewById(R.id.robotosans);
										robotosans.setTypeface(MiddlewareInterface.RobotoSlab);
										gentium = (TextView) findViewById(R.id.gentium);
										gentium.setTypeface(MiddlewareInterface.GenBasR);

										// The stored style picks which label is highlighted; with
										// no stored value the default "null" matches none of the
										// keys, so every label stays grey.
										final SharedPreferences objPrefs = PreferenceManager.getDefaultSharedPreferences(this);
										final String fontstyle = objPrefs.getString("fontstyle", "null");
										fontstylebutton(fontstyle);
										
										// Each style label saves its key and then re-highlights.
										// These key strings must match the ones fontstylebutton
										// compares against, ignoring case.
										defaultfont.setOnClickListener(new OnClickListener() {
										
											public void onClick(View v) {
												fontchange("defaultfont");
												fontstylebutton("defaultfont");
												
											}
										});
										
										Playfair.setOnClickListener(new OnClickListener() {
											
											public void onClick(View v) {
												fontchange("Playfair");
												fontstylebutton("Playfair");
												
												
											}
										});
										Lobster.setOnClickListener(new OnClickListener() {
											
											public void onClick(View v) {
												fontchange("Lobster");
												fontstylebutton("Lobster");
												
												
											}
										});
										robotosans.setOnClickListener(new OnClickListener() {
											
											public void onClick(View v) {
												fontchange("robotosans");
												fontstylebutton("robotosans");
												
												
											}
										});
										gentium.setOnClickListener(new OnClickListener() {
											
											public void onClick(View v) {
												fontchange("gentium");
												fontstylebutton("gentium");
												
												
											}
										});
										
										
										nighticon = (ToggleButton) findViewById(R.id.nighticon);
										notifyicon = (ToggleButton) findViewById(R.id.notifyicon);
										fontbar = (SeekBar) findViewById(R.id.fontbar);

										// The bar runs from 0 to 30 and starts at the size in use,
										// with the preview text drawn at that size.
										fontbar.setMax(30);

										fontbar.setProgress(MiddlewareInterface.lIntFontSize);
										fontsizetext.setText(MiddlewareInterface.lIntFontSize + "");
										fontsizetext.setTextSize(MiddlewareInterface.lIntFontSize);

										fontbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
												
												public void onStopTrackingTouch(SeekBar seekBar) {
													try {
														// applyFontSize ignores sizes below 12, but the preview
														// text still shows them.
														applyFontSize(SettingsActivity.this.fontsize);
														SettingsActivity.this.fontsizetext.setText(SettingsActivity.this.fontsize + "");
														SettingsActivity.this.fontsizetext.setTextSize(SettingsActivity.this.fontsize);

													} catch (Exception e) {
														e.printStackTrace();
													}
												}
												
												public void onStartTrackingTouch(SeekBar seekBar) {}
												
												// Both branches store the raw progress, so a
												// position of 8 reaches fontsize as 8 and is only
												// filtered later by applyFontSize.
												public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
													if (progress <= 12) {
												        SettingsActivity.this.fontsize = progress;
												    } else {
												        SettingsActivity.this.fontsize = progress;
												    }
												    
												} 
										});

										// Reset: the icon turns half a turn about its centre over
										// 400 ms and keeps that pose, the banner is refreshed, and
										// then size 16 is applied to the bar, the preview, the
										// middleware, the current-size label and the stored
										// "fontsize" together.
										btn_defaulttxts.setOnClickListener(new View.OnClickListener() {

											public void onClick(View v) {

												RotateAnimation rotate = new RotateAnimation(
									                0, 180,
									                Animation.RELATIVE_TO_SELF, 0.5f,
									                Animation.RELATIVE_TO_SELF, 0.5f
									                );
									              rotate.setDuration(400);
									              rotate.setFillAfter(true);
									              rotate.setInterpolator(new LinearInterpolator());
									              btn_defaulttxts.startAnimation(rotate);

																		RefreshAds();
																		// The listener is already attached, so setProgress
																		// fires onProgressChanged and fontsize also becomes
																		// 16.
																		fontbar.setProgress(16);

																		fontsizetext.setText("16");
																		fontsizetext.setTextSize(16);

																		AMI.setFontsize(SettingsActivity.this, 16, counter);

																		font_txt.setText("16");

																		onResume();
																		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();
																		editor.putInt("fontsize" , 16);
																		editor.commit();
												}
											});
										
										btn_ok = (Button) findViewById(R.id.btn_ok);

										// counter is fixed at 5 here, and every later setFontsize
										// call passes it on.
										counter = 5;

										timing = (Button)findViewById(R.id.time);
										timing.setTypeface(MiddlewareInterface.tf_MyriadPro);
										
										final Calendar c = Calendar.getInstance();
										mHour = c.get(Calendar.HOUR_OF_DAY);
										mMinute = c.get(Calendar.MINUTE);
										
										// The stored time defaults to "06:00" and is written back
										// at once, so the key exists even before the user picks a
										// time.
										final SharedPreferences timeprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
										final String storedTime = timeprefs.getString("notificationtime","06:00");
										
											SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
											editor.putString("notificationtime",storedTime);
											editor.commit();


										// The stored time is 24-hour "HH:mm" and is shown in
										// 12-hour form: "18:30" becomes "06:30 PM", with the AM/PM
										// marker taken from the default locale.
										SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
										Date date = null;
										try {
											date = sdf.parse(storedTime);
										} catch (ParseException e) {
											e.printStackTrace();
										}
										
										String new_time = new SimpleDateFormat("hh:mm aa").format(date);
										timing.setText(new_time);
										
									
										timing.setOnClickListener(new View.OnClickListener() {
									        @Override
									        public void onClick(View v) {
									        	try {

									            // The picker opens at the time captured when
									            // onCreate ran and uses 12-hour mode, which is what
									            // the false argument selects.
									            TimePickerDialog tpd = new TimePickerDialog(SettingsActivity.this, new OnTimeSetListener() {

													@Override
													public void onTimeSet(TimePicker view, int hourOfDay, int minute) {


														// hourformat gives the zero-padded form kept in
														// preferences, so 7 and 5 become "07:05"; the
														// display string below is built separately.
														String new_time = hourformat(hourOfDay, minute);

														String Alarm_time;
														// Alarm_time is unpadded, for example "7:5".
														// SimpleDateFormat parses it leniently as 07:05,
														// which then formats as "07:05 AM".
														Alarm_time = hourOfDay+":"+minute;

														DateFormat sdf = new SimpleDateFormat("HH:mm");
														Date date = null;
														try {
															date = sdf.parse(Alarm_time);
														} catch (ParseException e) {
															e.printStackTrace();
														}

														String display_time = new SimpleDateFormat("hh:mm aa").format(date);

														// The time is saved whether or not notifications are
														// on; the hour and minute passed to the scheduler
														// are unpadded strings such as "7" and "5".
														SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
														editor.putString("notificationtime",new_time);
														editor.commit();

														final String hr = String.valueOf(hourOfDay);
														final String min = String.valueOf(minute);

														// allowNotify is static: onCreate loads it from
														// "notify" and the switch keeps it in step. With
														// notifications off, the time is saved but nothing is
														// scheduled.
														if(allowNotify) {
															VerseNotificationHelper.scheduleRepeatingRTCNotificationVerse(getApplicationContext(), hr, min);

															VerseNotificationHelper.enableBootReceiverVerse(getApplicationContext());
														}

														timing.setText(display_time);

													}
												},mHour, mMinute, false);
									            tpd.show();
									        	} catch (Exception e) {
													e.printStackTrace();
												}
									        }
									    });

			// Before the switch reads "notify", a missing POST_NOTIFICATIONS grant overwrites it, so
			// on Android 13 and later a revoked permission shows as off; with the grant the user's
			// own choice stays. This block must stay ahead of the read below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// apply() writes to disk in the background but updates the in-memory preferences
				// at once, so the read just below already sees the new value.
				SharedPreferences.Editor editorNotify = PreferenceManager.getDefaultSharedPreferences(this).edit();

				if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
					editorNotify.putBoolean("notify", false);
				} else {
					// With the grant, the current value is written back unchanged, and it defaults
					// to true when the key is absent.
					editorNotify.putBoolean("notify", PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notify", true));
				}

				editorNotify.apply();
			}

			// Both switches get their stored state before their listeners are attached, so the
			// setChecked calls here do not run Night, Day or NotificationChangedTrue.
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
										Boolean notifyOn = false;
										notifyOn = pref.getBoolean("notify", true);
										allowNotify = notifyOn;
										boolean daynight = pref.getBoolean("daynight", false);
									
										Nighttglbtn = (Switch) findViewById(R.id.Nighttglbtn);
										Nighttglbtn.setChecked(daynight);
										nighticon.setChecked(daynight);
										Nighttglbtn
												.setOnCheckedChangeListener(new OnCheckedChangeListener() {

													public void onCheckedChanged(
															CompoundButton buttonView,
															boolean isChecked) {

														// The icon toggle only mirrors the switch; Night and
														// Day store the choice themselves.
														if (isChecked) {
															Night();
															nighticon.setChecked(true);
															// Night
														} else {
															Day();
															nighticon.setChecked(false);
														}
													
													}
												});

										btnPushOnOff = (Switch) findViewById(R.id.toggleButton1);

										btnPushOnOff.setChecked(notifyOn);
										notifyicon.setChecked(notifyOn);
										
										btnPushOnOff
												.setOnCheckedChangeListener(new OnCheckedChangeListener() {

													public void onCheckedChanged(
															CompoundButton buttonView,
															boolean isChecked) {
														

														if(isChecked) {
															if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
																if (ContextCompat.checkSelfPermission(SettingsActivity.this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
																	// Without the permission, only the request is made.
																	// "notify", allowNotify and the switch are then set
																	// in onRequestPermissionsResult.
																	ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION_REQUEST_CODE);
																}
																else{
																	// NotificationChangedTrue writes "notify" and
																	// reschedules before the static flag is updated
																	// here.
																	NotificationChangedTrue(isChecked);
																	allowNotify = true;
																}
															} else {
																NotificationChangedTrue(isChecked);
																allowNotify = true;

															}

														}
														else{
															// Turning notifications off needs no permission:
															// "notify" is set to false, scheduling is rerun, and
															// allowNotify follows.
															NotificationChangedTrue(isChecked);
															allowNotify = false;
														}


													}
												});

				// The bar maps directly onto the system's 0 to 255 brightness scale, one step per
				// key press.
				final SeekBar brightbar = (SeekBar)findViewById(R.id.brightbar);

										try {
					            /***
					             *  Get the current system brightness
					             */
					            cResolver = getContentResolver();

					            brightbar.setMax(255);
					            brightbar.setKeyProgressIncrement(1);

					            // Get the current window
					            window = getWindow();                            
					            try {
					                
					                // If the setting can't be read, brightness stays 0 and the bar
					                // starts at 0.
					                brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);

					            } catch (SettingNotFoundException e) {
					                Log.e("Error", "Cannot access system brightness");
					                e.printStackTrace();
					            }
					            // Set the progress of the seek bar based on the system's brightness
					            brightbar.setProgress(brightness);
					      
					            brightbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					               
					                // Brightness is applied only when the finger is lifted.
					                // Without permission to write system settings, the system
					                // permission screen for this package opens instead and the
					                // picked value is not applied.
					                @SuppressWarnings("deprecation")
					                public void onStopTrackingTouch(SeekBar seekBar) {
					                    try {
					                        // Check if the permission is enabled to modify system settings
					                        if(Settings.System.canWrite(getApplicationContext())){
					                            changeBrightness();
					                           
					                        }else{
					                            // Ask permission and modify brightness
					                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
					                            intent.setData(Uri.parse("package:" + getPackageName()));
					                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					                            startActivity(intent);
					                            
					                            Toast.makeText(SettingsActivity.this, "Enable App Permission to access the Mobile brightness", Toast.LENGTH_LONG).show();
					                        }
					                    }catch (Exception e){
					                        e.printStackTrace();
					                    }
					                }

					                // Writes the system brightness and also sets this window's
					                // brightness as a fraction of 255, so a value of 128 gives
					                // 128/255 ≈ 0.50.
					                public void changeBrightness() {
					                    // Set the system brightness using the brightness variable value
					                    Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS,brightness);
					                    // Get the current window attributes
					                    WindowManager.LayoutParams layoutpars = window.getAttributes();
					                    // Set the brightness of this window
					                    layoutpars.screenBrightness = brightness / (float)255;
					                    // Apply attribute changes to this window
					                    window.setAttributes(layoutpars);
					                    
					                    Settings.System.putInt(getContentResolver(),
					                			Settings.System.SCREEN_BRIGHTNESS, brightness);
					                }
					                
					                public void onStartTrackingTouch(SeekBar seekBar) {
					                }

					                // Positions up to 20 are raised to 20, so the darkest level
					                // applied is 20/255 ≈ 0.08.
					                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					                    
					                    // set a minimum brightness level
					                    if(progress<=20){
					                        brightness = 20;
					                    }else{
					                        brightness = progress;
					                    }
					                }               
					            });                         
					        }
					        catch (Exception e){
					            e.printStackTrace();
					        }


										btn_cancel.setOnClickListener(new OnClickListener() {

											public void onClick(View v) {
												
											}
										});
										
										// OK raises the size in use by 2 through OnOk.
										btn_ok.setOnClickListener(new OnClickListener() {

											public void onClick(View v) {

												OnOk();
											}
										});
			
											try {
												
												// A serviceProvider of "1" selects showGoogleAd; any
												// other value selects showFbAd. Both fill the same
												// linearad container.
												if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
													
													MiddlewareInterface.showGoogleAd(SettingsActivity.this,linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
												} 
												else {
												
													MiddlewareInterface.showFbAd(SettingsActivity.this,linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
												}
											
											} catch (Exception e) {
												e.printStackTrace();
											}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

 /**
  * Commits the chosen style key before asking the middleware to check styles, so fontstylecheck
  * runs after the new value is stored.
  */
 private void fontchange(String prefstyle){
	 final SharedPreferences fontstyle = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this);
		Editor editor = fontstyle.edit();
    	editor.putString("fontstyle", prefstyle);
    	editor.commit();
    	
		
		AMI.fontstylecheck(SettingsActivity.this.getApplicationContext());
		
}

 /**
  * Greys all five labels, then darkens the one whose key matches, ignoring case; an unknown key
  * leaves all five grey.
  */
 private void fontstylebutton(String style){
	 gentium.setTextColor(Color.parseColor("#a4b0be"));
		defaultfont.setTextColor(Color.parseColor("#a4b0be"));
		Playfair.setTextColor(Color.parseColor("#a4b0be"));
		robotosans.setTextColor(Color.parseColor("#a4b0be"));
		Lobster.setTextColor(Color.parseColor("#a4b0be"));
		if(style.equalsIgnoreCase("defaultfont")){
			defaultfont.setTextColor(Color.parseColor("#293343"));
		}else if(style.equalsIgnoreCase("Playfair")){
			Playfair.setTextColor(Color.parseColor("#293343"));
		}else if(style.equalsIgnoreCase("Lobster")){
			Lobster.setTextColor(Color.parseColor("#293343"));
		}else if(style.equalsIgnoreCase("robotosans")){
			robotosans.setTextColor(Color.parseColor("#293343"));
		}else if(style.equalsIgnoreCase("gentium")){
			gentium.setTextColor(Color.parseColor("#293343"));
		}
		
		
  }

	/**
	 * Pads the hour and the minute to two digits, so 9 and 0 give "09:00". The second pair of
	 * format calls gets an already padded string with no specifiers as its pattern, so each
	 * returns that string unchanged.
	 */
	@SuppressLint("SimpleDateFormat")
	private String hourformat(int hourOfDay, int minute) {
		String H = null;
		String M = null;
		try {
			String hourPattern = String.format("%02d", hourOfDay);
			String minutePattern = String.format("%02d", minute);
			H = String.format(hourPattern, hourOfDay);
			M = String.format(minutePattern, minute);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	  return H + ":" + M;
	 }

		/**
		 * Applies a size only when it is at least 12, and then the middleware, the stored
		 * "fontsize" and the current-size label all change together. A size of 11 changes nothing,
		 * and 12 is applied.
		 */
		private void applyFontSize(int fontsize)
		{
			try {
			int fontSize = MiddlewareInterface.lIntFontSize;

			if (fontsize >= 12) {

				AMI.setFontsize(SettingsActivity.this, fontsize, counter);
				onResume();
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();
				editor.putInt("fontsize", fontsize);
				editor.commit();

				font_txt.setText(fontsize + "");
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		
	    /**
	     * Steps the size in use up by 2 and refuses any result above 30. From 28 it becomes 30;
	     * from 29 the result 31 is over the limit and nothing changes.
	     */
	    private void OnOk() {
	    	try {
				int fontSize = MiddlewareInterface.lIntFontSize + 2;

				if (fontSize <= 30) {
					AMI.setFontsize(SettingsActivity.this, fontSize, counter);
					onResume();
					font_txt.setText(fontSize + "");
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();
					editor.putInt("fontsize", fontSize);
					editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	    /**
	     * Refreshes the banner, sets colour mode 0 in the middleware and stores "fontcolor" 0 with
	     * "daynight" false; onCreate reads "daynight" to set the switch, so the two keys are
	     * written together.
	     */
	    private void Day() {
	    	try {
				RefreshAds();
				AMI.setFontColor(this, 0);
				
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
				editor.putInt("fontcolor", 0);
				editor.putBoolean("daynight", false);
				editor.commit();
	    		
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	
			
		}

		/**
		 * The counterpart of Day: colour mode 1, "fontcolor" 1 and "daynight" true, written in one
		 * commit.
		 */
		private void Night() {
			try{
				
				RefreshAds();

				AMI.setFontColor(this, 1);

				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
				editor.putInt("fontcolor", 1);
				editor.putBoolean("daynight", true);
				editor.commit();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Stores the switch state in "notify", calls onResume directly, syncs the icon and then
		 * calls scheduleFromPreferences. commit() is synchronous, so the new value is persisted
		 * before scheduling runs. allowNotify is not touched here; the callers set it afterwards.
		 */
		public void NotificationChangedTrue(boolean isChecked) 
		{
			try{
				if (isChecked) 
				{
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					editor.putBoolean("notify", true);
					editor.commit();
					onResume();

				} 
				else 
				{
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					editor.putBoolean("notify", false);

					editor.commit();
					onResume();
				}
				notifyicon.setChecked(isChecked);
				VerseNotificationHelper.scheduleFromPreferences(getApplicationContext());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	   	}
		
		/**
		 * Requests a fresh banner only when the app isn't ad-free and the shared adView exists;
		 * otherwise nothing happens.
		 */
		private void RefreshAds(){
			try{
				if (!MiddlewareInterface.bAdFree) 
		    	{
					if (MiddlewareInterface.adView != null ) 
				    {
						AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
						
						 AdRequest adRequest = adRequestBuilder.build();						 
						 MiddlewareInterface.adView.loadAd(adRequest);						 
						
					}
		    	}
				
			} catch (Exception e) {
				e.printStackTrace();
			}	
	    	
			
		}
		
		/**
		 * Returns the platform ANDROID_ID string, which both requests send as deviceid.
		 */
		private  String getDeviceID() {

			return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		/**
		 * Builds a label such as "Android SDK: 33 (13)" from the SDK level and the release name.
		 */
		public  String getAndroidVersion() {

			String release = null;
			int sdkVersion =0;
			try {

				release = Build.VERSION.RELEASE;
				sdkVersion = Build.VERSION.SDK_INT;
			}
			catch (Exception e) {
				e.printStackTrace();
	            }
			return "Android SDK: " + sdkVersion + " (" + release +")";
		}

		/**
		 * Sends params as an application/x-www-form-urlencoded POST and returns the reply body on
		 * HTTP 200. Values are URL-encoded as UTF-8, but keys are appended as given, so {a=1, b=x
		 * y} becomes "a=1&b=x+y" in the map's iteration order. A non-200 reply or any exception,
		 * including the IllegalArgumentException for a bad URL, yields an empty string, so callers
		 * test for "".
		 */
		@SuppressLint("DefaultLocale") 
		public  String post(String endpoint, Map<String, String> params) throws IOException {
			String status = "";
			try {
			
				URL url;
				try {

					url = new URL(endpoint);

				} catch (MalformedURLException e) {

					throw new IllegalArgumentException("invalid url: " + endpoint);
				}

				StringBuilder bodyBuilder = new StringBuilder();
				Iterator<Entry<String, String>> iterator = params.entrySet().iterator();

				while (iterator.hasNext()) {
					Entry<String, String> param = iterator.next();
					// String.valueOf turns a null value into the text "null" rather than failing.
					bodyBuilder.append(param.getKey()).append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));

					if (iterator.hasNext()) {
						bodyBuilder.append('&');
					}
				}

				String body = bodyBuilder.toString();

				Log.v("ServerUtillis", "Posting '" + body + "' to " + url);

				byte[] bytes = body.getBytes();
				HttpURLConnection conn = null;

					try {

					Log.e("URL", "> " + url);
					conn = (HttpURLConnection) url.openConnection();
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					// Fixed-length streaming needs the exact byte count up front, which is why the
					// body is turned into bytes before the connection is opened.
					conn.setFixedLengthStreamingMode(bytes.length);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

					// post the request
					OutputStream out = conn.getOutputStream();
					out.write(bytes); 
					out.close();

					// handle the response
					int responseCode = conn.getResponseCode();

					if (responseCode ==  HttpURLConnection.HTTP_OK) {

						BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						String line;
						StringBuffer responseOutput = new StringBuffer();

						// Lines are joined without their line breaks before the callers parse the
						// text as JSON.
						while ((line = in.readLine()) != null) {

							responseOutput.append(line);
						}
						in.close();

						status = responseOutput.toString();
					} else {

						status = "";
					}
					Log.d("statusss", responseCode + "");
				} finally {

					// The connection is released here whatever happened, including when writing or
					// reading threw.
					if (conn != null) {

						conn.disconnect();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
        	} 
			return status;
		}

		
		/**
		 * Fills the three backup strings from the database. Notes and chapters are skipped when db
		 * is null, which leaves their previous values.
		 */
		private void getBookMarkAndNotes(){
			try {
		    	getBookmark();
				if(db!=null){
					requestNotesbackup=db.getNotesForBackup();
					requestChapterBackup=db.getChapterForBackup();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private void getBookmark() {
			try {
				List<Cursor> listcursor_bookMarks = null;
				int listsizeAll = 0;
				backupBookmark = null;
				try {
					listcursor_bookMarks = db.getBookMarks();
					// If getBookMarks fails or db is null, the count drops to 0, no bookmark is
					// added and backupBookmark stays null.
					listsizeAll = listcursor_bookMarks.size();
				} catch (Exception e) {
					e.printStackTrace();
					listsizeAll = 0;
				}

				ArrayList<String> arrayTitle = new ArrayList<String>();
				ArrayList<String> arrayDate = new ArrayList<String>();
				ArrayList<String> arrayVerseValue = new ArrayList<String>();

				for (int i = 0; i < listsizeAll; i++) {
					Cursor bookmarkCursor = listcursor_bookMarks.get(i);
					if (bookmarkCursor != null) {
						try {
						if (bookmarkCursor.moveToFirst()) {

							do {
								String NKJ = bookmarkCursor.getString(bookmarkCursor.getColumnIndex("NKJ")).replace("<br>", "");
								arrayTitle.add(NKJ);

								String Version = bookmarkCursor.getString(bookmarkCursor.getColumnIndex("Version")).replace("<br>", "");
								arrayVerseValue.add(Version);

								int book =  bookmarkCursor.getShort(bookmarkCursor.getColumnIndex("Book"));
								int chapter = bookmarkCursor.getShort(bookmarkCursor.getColumnIndex("Chapter"));
								int version =  bookmarkCursor.getShort(bookmarkCursor.getColumnIndex("Version"));

								String alldata =book+":"+chapter+":"+version;
								// The separator depends on the cursor index i, not on the row: "^"
								// follows rows of every cursor except the last one in the list.
								if(listsizeAll==i+1)
								backupBookmark = backupBookmark+alldata;
								else
									backupBookmark = backupBookmark+alldata+"^";
								// backupBookmark starts as null, so the first append gives
								// "null5:3:2^"; this replace strips the "null" and leaves
								// "5:3:2^".
								backupBookmark = backupBookmark.replace("null", "");

							} while (bookmarkCursor.moveToNext());
						}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				Cursor curDate = db.getdate();
				if (curDate != null ) {

					if  (curDate.moveToFirst()) {

						do {

							String date = curDate.getString(curDate.getColumnIndex("Date"));

							arrayDate.add(date);

						} while (curDate.moveToNext());
					}
				}
			} catch (Exception e) {
				Log.d("SSSSS", "111=" + e.toString());
			}
			
		}
		
	    /**
	     * Reads the chapter string kept from the last restore reply; if it is null, the split
	     * throws and the whole method is skipped through its catch.
	     */
	    private void restoreChapter() {
			try {
				String[] chaparr = getBackupChapter.split("\\^");

				for (int i = 0; i < chaparr.length; i++) {
					// Each chapter entry is "bookv~chap", as getChapterForBackup writes it, and
					// entries are "^"-separated. Nothing is checked before setChapter, so every
					// entry is passed on.
					String[] chaprealdata = chaparr[i].split("~");

					String bookv = chaprealdata[0];
					// An entry without "~" makes this index throw, which ends the loop at that
					// entry; entries before it are already stored.
					String chap = chaprealdata[1];
					db.setChapter(chap, bookv);
				}
			} catch (Exception e) {
				e.printStackTrace();
	        }
		}
	    
	    /**
	     * Entries are "notes~date" separated by "^". A note is inserted only when getNotestStatus
	     * returns -1 for that date and text; any other value skips it. A malformed entry throws
	     * and stops the loop there.
	     */
	    private void restoreNotes() {
			try {
				String[] notesarry = getNotesBackup.split("\\^");

				for (int i = 0; i < notesarry.length; i++) {
					String[] notesaryrealdata = notesarry[i].split("~");
					String notes = notesaryrealdata[0];
					String date = notesaryrealdata[1];
					int status = db.getNotestStatus(date,notes);
					if(status==-1)
					db.setResoreNotes(notes, date);
				}
			} catch (Exception e) {
				e.printStackTrace();
	        }
		}
	    
	    /**
	     * split("^") is a regex whose caret matches only at the start of the input, so it returns
	     * the whole string as one element; the inner split on a literal caret does the real
	     * separation. For "5:3:2^1:1:4" that gives "5:3:2" and "1:1:4", each parsed into book,
	     * chapter and version and stored with setBookMark(..., 0). Empty pieces, such as the one
	     * after a trailing "^", are skipped, and a non-numeric field throws and ends the restore
	     * at that point.
	     */
	    private void restoreBookmark() {
			try {
				String[] bookmarks = getBookmarkBackup.split("^");
				ArrayList<String> arrayData = new ArrayList<String>();
				
				for (int i = 0; i < bookmarks.length; i++) {
					String data = bookmarks[i];
					if(!data.equalsIgnoreCase("")){
					arrayData.add(data);
					}
				}

				int backupCount = arrayData.size();
				String[] bookmarkBackup = new String[backupCount];

				for (int i = 0; i < arrayData.size(); i++) {
					bookmarkBackup[i] = arrayData.get(i);
				}
				for (int i = 0; i < backupCount; i++) {
					String bookmarkData = bookmarkBackup[i];
					if(!bookmarkData.equalsIgnoreCase("")){
						String[] data = bookmarkData.split("\\^") ;
						for (int j = 0; j < data.length; j++) {
							String part = data[j];
							if(!part.equalsIgnoreCase("")){
								String[] fields = part.split(":") ;
								
								int book = Integer.parseInt(fields[0]);
									int chapt = Integer.parseInt(fields[1]);
									int version = Integer.parseInt(fields[2]);
									db.setBookMark(book, chapt, version, 0);
							}
						}
					}

				}
				

			} catch (Exception e) {
				e.printStackTrace();
	        }
		}
	
	@Override
	public void onBackPressed() {
		InterstitialAd interstitialAd = MiddlewareInterface.googleInterstitialAdView;
		super.onBackPressed();
		}
	
	/**
	 * Restore task: the bar is shown on the main thread, the request and JSON parsing run in the
	 * background, and the database writes happen back on the main thread in onPostExecute.
	 */
	private class postRestoreValues extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			try {
				progressBar.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
	        }
		}

		@Override
		protected String doInBackground(String... urls) {
			try {
				// When offline, nothing is sent and no field changes, but onPostExecute still runs
				// the restore methods on whatever the fields held before.
				if (MiddlewareInterface.isOnline(getApplicationContext())) {
					String responseString = "";
					Map<String, String> mapParams = new HashMap<String, String>();

					// Only identity and device fields are sent; the user id comes from the
					// middleware's preference store.
					mapParams.put("userid", MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString(MiddlewareInterface.responseUserid));
					mapParams.put("devicetype", deviceType);
					mapParams.put("deviceid", devideId);
					mapParams.put("deviceos", OS);
					mapParams.put("osversion", version);

					try {
						responseString = post(urlRestore, mapParams);
					} catch (IOException e) {
						e.printStackTrace();
					}

					Log.d("responseRestore",responseString);

					if(!responseString.equalsIgnoreCase("")){
						// The reply is stored under "responseRestore" and read back before
						// parsing; the read returns what was just committed.
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
				    	editor.putString("responseRestore",responseString);
				    	editor.commit();

						final SharedPreferences setValues = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						String savedResponse =  setValues.getString("responseRestore", responseString);
						
						JSONObject jsono = new JSONObject(savedResponse);
						
						// Each key is optional, and a missing key leaves its field as it was after
						// an earlier restore.
						if (jsono.has("backupid")) {

							getBackupID =  jsono.getString("backupid");

						}
						if (jsono.has("userid")) {

							String userid =  jsono.getString("userid");
					    	
					    	MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString(MiddlewareInterface.responseUserid, userid);
							
						}
						if (jsono.has("bookmarkdata")) {

							getBookmarkBackup =  jsono.getString("bookmarkdata");
						}
						if (jsono.has("chapterdata")) {

							getBackupChapter =  jsono.getString("chapterdata");

						}
						if (jsono.has("notesdata")) {

							getNotesBackup =  jsono.getString("notesdata");

						}
						if (jsono.has("backupdate")) {

							getBackupDate =  jsono.getString("backupdate");

						}
						// "status" must be numeric: a non-numeric value throws
						// NumberFormatException, which ends parsing, so "info" is then not shown.
						int statusCode = 0;
						if (jsono.has("status")) {
							String status = jsono.getString("status");

							statusCode = Integer.parseInt(status);
						}
						if (jsono.has("info")) {

							final String info =  jsono.getString("info");
							
							
							// Toasts must be shown on the main thread, so the message is posted
							// there from the background thread.
							runOnUiThread(new Runnable() {
								
								
								public void run() {
									Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
									
								}
							});

						}
						
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs on the main thread even after a failed or skipped request. Each restore method
		 * catches its own errors, so the progress bar is still hidden.
		 */
		@Override
		protected void onPostExecute(String result) {
			try {
				restoreBookmark();
				restoreNotes();
				restoreChapter();
				progressBar.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	
	/**
	 * Backup task: the local data is read in onPreExecute on the main thread, so it is complete
	 * before doInBackground builds the request from those fields.
	 */
	private class postBookmarkBackup extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			try {
				if(progressBar!=null)
				progressBar.setVisibility(View.VISIBLE);
				getBookMarkAndNotes();		
			} catch (Exception e) {
				e.printStackTrace();
	        }
		}

		@Override
		protected String doInBackground(String... urls) {
			try {
				String responseUserbackup = "";
				Map<String, String> mapParams = new HashMap<String, String>();
				
				try {
					// With no bookmark rows, backupBookmark is null: replace throws, the catch
					// logs it, and post then sends the value as the text "null".
					backupBookmark = backupBookmark.replace("null", "");
				} catch (Exception e) {
					e.printStackTrace();
		        }

				mapParams.put("userid", MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString(MiddlewareInterface.responseUserid));
				mapParams.put("bookmarkdata", backupBookmark);
				mapParams.put("chapterdata", requestChapterBackup);
				mapParams.put("notesdata", requestNotesbackup);
				mapParams.put("devicetype", deviceType);
				mapParams.put("deviceid", devideId);
				mapParams.put("deviceos", OS);
				mapParams.put("osversion", version);

				try {
					responseUserbackup = post(userbackupdata,
							mapParams);        				
				} catch (IOException e) {
					e.printStackTrace();
				}

				Log.d("responseUserbackup",responseUserbackup);

				// As with restore, a non-empty reply is saved under "responseUserbackup" and
				// parsed; a "userid" in it replaces the stored one, and "info" is shown as a
				// toast.
				if(!responseUserbackup.equalsIgnoreCase("")){
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			    	editor.putString("responseUserbackup",responseUserbackup);
			    	editor.commit();

					final SharedPreferences setValues = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					String savedResponse =  setValues.getString("responseUserbackup", responseUserbackup);
					
					JSONObject jsono = new JSONObject(savedResponse);
					
					if (jsono.has("userid")) {

						String userid =  jsono.getString("userid");
				    	
				    	MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString(MiddlewareInterface.responseUserid, userid);
						
					}
					int statusCode = 0;
					if (jsono.has("status")) {
						String status = jsono.getString("status");

						statusCode = Integer.parseInt(status);
					}
					
					if (jsono.has("info")) {

						final String info =  jsono.getString("info");
						
						
						runOnUiThread(new Runnable() {
							
							
							public void run() {
								Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
								
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Hides the bar whether or not the post succeeded; no result is passed on, since
		 * doInBackground always returns null.
		 */
		@Override
		protected void onPostExecute(String result) {
			try {
				if(progressBar!=null)
				progressBar.setVisibility(View.GONE);

			} catch (Exception e) {
				e.printStackTrace();
	        }
		}

	}

	/**
	 * Handles only the push switch's request. An empty grantResults, as when the request is
	 * interrupted, counts as denied. If the request is denied, setChecked(false) changes the
	 * switch and fires its listener, which runs NotificationChangedTrue(false). If it is granted,
	 * the switch is already on, so no listener runs and the scheduling call at the end does the
	 * work.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		SharedPreferences.Editor editorNotify = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();

		if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				editorNotify.putBoolean("notify", true);
				allowNotify = true;
			} else {
				editorNotify.putBoolean("notify", false);
				allowNotify = false;
			}
			editorNotify.apply();
			btnPushOnOff.setChecked(allowNotify);
			notifyicon.setChecked(allowNotify);
			VerseNotificationHelper.scheduleFromPreferences(getApplicationContext());
		}

	}
}
