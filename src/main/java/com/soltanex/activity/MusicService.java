/*
 * Bound service that reads the selected Bible chapter aloud with the platform text-to-speech
 * engine. It mirrors the playback state in a media-style notification and in AudioBibleActivity's
 * play/pause toggle. speak_Verse_settings loads the chapter from serviceDB and queues one
 * utterance per verse, starting at AudioBibleActivity.playfrom. Local "TRACKS" broadcasts carry
 * play and destroy requests, and a call-state listener stops speech during calls. Much of the
 * state is static and shared with AudioBibleActivity. serviceDB and the toggle must be set, and
 * the engine initialised, before speech starts.
 */
package com.soltanex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

public class MusicService extends Service implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

	private final IBinder musicBind = new MusicBinder();
	/**
	 * Created in onCreate and shut down in onDestroy. Queued speech only plays once onInit has
	 * reported success.
	 */
	public static TextToSpeech tts;

	/**
	 * Set only when onInit succeeds.
	 */
	public int check_ttsComplete;
	/**
	 * Set true when speaking starts. Set false on a pause from the notification, on destroy, or
	 * when a call interrupts.
	 */
	public static boolean audioPlaying;
	public static Boolean audioPass;
	public static boolean audioBibleActivity;
	/**
	 * These values serve both as the actions of the notification PendingIntents and as the
	 * "actionname" values the local receiver compares.
	 */
	public static final String ACTION_PLAY = "actionplay";
	public static final String ACTION_DESTROY_SERVICE = "destroy";

	public static String selectedBookName = "Mwanzo";
	public static int selectedChapter;
	public static String bookTitle;

	private static final int NotificationID = 1005;
	public static NotificationManager notificationManager;

	int currentVerse;
	int currentBook;
	int currentChapter;
	/**
	 * Never assigned in this class, so it must be set before speak_Verse_settings runs, because
	 * that method queries it.
	 */
	public static DataBaseHelper serviceDB;

	public static int REQUEST_READ_PHONE_STATE = 101;

	/**
	 * Maps a verse index, written as a string, to the verse text. Each speak_Verse_settings call
	 * creates it empty again, and getsequenceCurrent_Chapter fills it.
	 */
	static HashMap<String, String> speak;

	public final String TAG = "MusicService";

	/**
	 * Handing out MusicService.this lets a client in the same process call methods such as
	 * speak_Verse_settings directly.
	 */
	public class MusicBinder extends Binder {
		MusicService getService() {

			return MusicService.this;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return musicBind;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Registered through LocalBroadcastManager, so only in-process broadcasts sent through
		// that manager with action "TRACKS" reach it. onDestroy unregisters it.
		LocalBroadcastManager.getInstance(this).registerReceiver(broadcastNotificationReceiver, new IntentFilter("TRACKS"));

		// The engine starts asynchronously and reports to onInit on this instance.
		tts = new TextToSpeech(this, this);
	}

	public BroadcastReceiver broadcastNotificationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String actionName = intent.getExtras().getString("actionname");

			// ACTION_PLAY works as a toggle. If speech is running, it stops and clears the toggle;
			// otherwise it restarts reading through speak_Verse_settings. The notification is then
			// rebuilt to show the new state.
			if (actionName.equals(ACTION_PLAY)) {

				if (tts.isSpeaking()) {
					tts.stop();
					audioPlaying=false;
					AudioBibleActivity.playPauseToggle.setChecked(false);
				} else {
					speak_Verse_settings();
				}
				startNotification();
			} else if (actionName.equals(ACTION_DESTROY_SERVICE)) {
				if (tts.isSpeaking()) {
					tts.stop();
				}

				// For a bound service, stopSelf only ends the service once no clients remain
				// bound.
				MusicService.this.stopSelf();
				audioPlaying=false;
				Log.d(TAG, "onReceive: destroy from notification called");
			}
		}
	};

	public void setPlaybackState(boolean isPlaying) {
		// Update the playback state (playing or not playing)
		this.isPlaying = isPlaying;
		Log.d("this.isPlaying", "" + this.isPlaying);
	}

	private static RemoteViews contentView;
	private static NotificationCompat.Builder mBuilder;
	private boolean isPlaying = false;
	private static Notification notification;
	private MediaSessionCompat mediaSession;
	/**
	 * Rebuilds the whole notification from the current static state on every call instead of
	 * editing a previous one. Exceptions are only printed, which leaves whatever notification was
	 * last posted.
	 */
	public void startNotification() {
		try {

			NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "notify_001");

			// With SINGLE_TOP, tapping the notification reuses an AudioBibleActivity already at
			// the top of its task instead of stacking a new one.
			Intent intent = new Intent(getApplicationContext(), AudioBibleActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.bigText("verseurl");
			bigTextStyle.setBigContentTitle("Today's Bible Verse");
			bigTextStyle.setSummaryText("Text in detail");



			// audioPlaying picks the Pause or Play action and keeps the activity toggle in step.
			if (audioPlaying) {
				builder.addAction(R.drawable.ic_pause_black, "Pause", getPendingIntentPlay());
				AudioBibleActivity.playPauseToggle.setChecked(true);
			} else {
				builder.addAction(R.drawable.ic_play_black, "Play", getPendingIntentPlay());
				AudioBibleActivity.playPauseToggle.setChecked(false);

			}

			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img4);

			builder.setContentIntent(contentIntent);
			builder.setSmallIcon(R.drawable.baseline_menu_book_24);
			builder.setLargeIcon(bitmap);
			builder.setPriority(NotificationCompat.PRIORITY_HIGH);
			builder.setContentTitle( "Audio Bible");
			// Flags are set on a throwaway notification, not the one shown
			builder.build().flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_SHOW_LIGHTS;
			builder.setContentText(bookTitle);
			builder.setDeleteIntent(getPendingIntentDelete());
			// The session is created once, reused by later calls, and released in onDestroy.
			if (mediaSession == null) {
				mediaSession = new MediaSessionCompat(getApplicationContext(), TAG);
			}
			mediaSession.setMetadata(new MediaMetadataCompat.Builder()
					.putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Audio Bible")
					.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, bookTitle)
					.build());

			// Index 0 is the single action added above, so the compact view shows only the
			// Play/Pause button.
			builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
					.setShowActionsInCompactView(0));


			NotificationManager mNotificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Channels are required from API 26. Creating the same id again on later calls does
			// not add a second channel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel channel = new NotificationChannel("Your_channel_id", "HolyBible Notification", NotificationManager.IMPORTANCE_HIGH);
				mNotificationManager.createNotificationChannel(channel);
				builder.setChannelId("Your_channel_id");
			}
 			// This posts the notification and puts the service in the foreground. When paused,
 			// stopForeground(false) takes the service out of the foreground but leaves the
 			// notification on screen. Dismissing it then fires the delete intent.
 			startForeground(2, builder.build());

			if (!audioPlaying) {
				stopForeground(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both PendingIntents use request code 0, but their actions differ, so they stay distinct.
	 * FLAG_UPDATE_CURRENT refreshes an existing one instead of creating a duplicate.
	 */
	protected PendingIntent getPendingIntentPlay() {
		Intent intent = new Intent(getApplicationContext(), MusicNotificationBroadcastReceiver.class)
				.setAction(ACTION_PLAY);
		return PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	protected PendingIntent getPendingIntentDelete() {
		Intent intent = new Intent(getApplicationContext(), MusicNotificationBroadcastReceiver.class)
				.setAction(ACTION_DESTROY_SERVICE);
		return PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Starts reading from the position kept in AudioBibleActivity: it stops current speech, marks
	 * playback on, posts the notification, then queues the verses. A chapter of 0 shows as chapter
	 * 1 in the title; for example, the default book with chapter 0 gives "Mwanzo 1".
	 */
	public void speak_Verse_settings() {
		try {

			if(AudioBibleActivity.getcurrent_chapter==0)
			{
				selectedChapter=1;
			}
			else {

				selectedChapter = AudioBibleActivity.getcurrent_chapter;
			}
			bookTitle = selectedBookName + " " + selectedChapter;

			tts.setPitch(AudioBibleActivity.pitch);
			Log.d("pitch", "" + AudioBibleActivity.pitch);
			tts.setSpeechRate(AudioBibleActivity.speechRate);
			speak = new HashMap<String,String>();

			if (tts.isSpeaking()){
				tts.stop();
			}
			AudioBibleActivity.playPauseToggle.setChecked(true);
			audioPlaying=true;
			startNotification();
			Cursor cur;

			// Each row's TB column, with <br> removed, becomes one entry of currentVerse_speak.
			// The finally block closes the cursor even when reading fails.
			cur = serviceDB.getBible(AudioBibleActivity.getcurrent_book, AudioBibleActivity.getcurrent_chapter, AudioBibleActivity.getcurrent_verse);
			AudioBibleActivity.currentVerse_speak = new ArrayList<>();

			try {
				if (cur.moveToFirst()) {
					do {
						{
							String translations = cur.getString(cur.getColumnIndex("TB"));
							translations = translations.replace("<br>", "");

							AudioBibleActivity.currentVerse_speak.add(translations);

						}
					} while (cur.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cur != null) {
					cur.close();
				}
			}


			// The position falls back to 1, 1, 1 only when all three values are 0. A partly zero
			// position passes through unchanged; for example, book 3 with chapter 0 and verse 0
			// queries chapter 0.
			int currentBook1 = 1, currentChapter1 = 1, currentVerse1 = 1;
			if (AudioBibleActivity.getcurrent_book == 0 && AudioBibleActivity.getcurrent_chapter == 0 && AudioBibleActivity.getcurrent_verse == 0) {
				currentBook1 = 1;
				currentChapter1 = 1;
				currentVerse1 = 1;
			} else {
				currentBook1 = AudioBibleActivity.getcurrent_book;
				currentChapter1 = AudioBibleActivity.getcurrent_chapter;
				currentVerse1 = AudioBibleActivity.getcurrent_verse;
			}

			currentBook = currentBook1;
			currentChapter = currentChapter1;
			currentVerse = currentVerse1;

			StringBuilder text = getsequenceCurrent_Chapter(serviceDB, currentBook, currentChapter, currentVerse);

			// Verses are joined with "~" and split back apart, so each one is queued as its own
			// utterance after the last. A "~" inside verse text splits it further, and empty
			// pieces are skipped. The utterance id makes the engine call onUtteranceCompleted.
			StringTokenizer verseTokens = new StringTokenizer(text.toString(), "~");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, TAG);

			while (verseTokens.hasMoreTokens()) {
				tts.speak(verseTokens.nextToken(), TextToSpeech.QUEUE_ADD, params);
			}
			// Once the verses are queued, any pending timer in AudioBibleActivity is cancelled and
			// cleared.
			if (AudioBibleActivity.timing != null) {
				AudioBibleActivity.timing.cancel();
				AudioBibleActivity.timing = null;
			}
		} catch (Exception e)

		{
			e.printStackTrace();

		}
	}


	/**
	 * Builds the text from verse index playfrom to the end of the list, adding "~" after each
	 * verse and recording each verse in speak under its index. With five verses and playfrom 2,
	 * the result is "v2~v3~v4~". A playfrom at or past the list size gives an empty builder. A
	 * failure before the builder exists returns null.
	 */
	public StringBuilder getsequenceCurrent_Chapter(DataBaseHelper bdhelp,int currentBook, int currentChapter, int currentVerse) {
		StringBuilder text = null;
		try {
			Cursor cur;

			cur = bdhelp.getBible(currentBook, currentChapter, currentVerse);
			AudioBibleActivity.currentVerse_speak = new ArrayList<>();

			try {
				if (cur.moveToFirst()) {
					do {
						{
							String translations = cur.getString(cur.getColumnIndex("TB"));
							translations = translations.replace("<br>", "");

							AudioBibleActivity.currentVerse_speak.add(translations);

						}
					} while (cur.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cur != null) {
					cur.close();
				}
			}



			text = new StringBuilder();
			for (int i = AudioBibleActivity.playfrom; i < AudioBibleActivity.currentVerse_speak.size(); i++) {

				text.append(AudioBibleActivity.currentVerse_speak.get(i) + "~");
				speak.put(String.valueOf(i), AudioBibleActivity.currentVerse_speak.get(i));
			}
			Log.d("Verse", "" + text);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return text;
	}

	@Override
	public void onInit(int status) {

		try {


			if (status == TextToSpeech.SUCCESS) {

				tts.setOnUtteranceCompletedListener(this);
				int result;
				check_ttsComplete = status;
				// The device's default locale is used. Missing or unsupported language data is
				// only logged.
				result = tts.setLanguage(Locale.getDefault());

				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TTS", "Language is not supported");
				}
			} else {
				Log.e("TTS", "Initilization Failed");
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onUtteranceCompleted(String utteranceId) {
		try {
			// The toggle is cleared only when nothing is left speaking, so finishing one verse
			// mid-chapter does not flip it. The engine calls this off the main thread, so the
			// toggle is cleared on its own thread.
			if (!tts.isSpeaking()) {
				AudioBibleActivity.playPauseToggle.post(new Runnable() {
					public void run() {
						AudioBibleActivity.playPauseToggle.setChecked(false);
					}
				});
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Stores the activity's toggle for the service to drive, then listens for call-state changes.
	 * On API 31 and above, this call registers the listener only if READ_PHONE_STATE is already
	 * granted. Otherwise it asks for the permission instead, which needs context to be an
	 * Activity.
	 */
	public void initTelephoneManager(Context context, ToggleButton tbPlayPause) {

		AudioBibleActivity.playPauseToggle=tbPlayPause;

		TelephonyManager telephony = (TelephonyManager)
				context.getSystemService(Context.TELEPHONY_SERVICE);

		String networkCountryIso = telephony.getNetworkCountryIso();
		String simCountryIso = telephony.getSimCountryIso();

		networkCountryIso.isEmpty();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			} else {
				ActivityCompat.requestPermissions((Activity)context,new String[]{Manifest.permission.READ_PHONE_STATE},REQUEST_READ_PHONE_STATE);
			}
		} else {
			if (telephony != null) {
				telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
		}
	}
	/**
	 * Stops speech when a call rings or is answered, and clears the toggle and audioPlaying.
	 * Nothing here resumes speech when the call ends. Events with a null number are ignored, and a
	 * failure while stopping is rethrown unchecked.
	 */
	public PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (incomingNumber != null) {
				if (state != TelephonyManager.CALL_STATE_IDLE) {
					if (state == TelephonyManager.CALL_STATE_RINGING) {
						if (tts.isSpeaking()) {
							try {
								tts.stop();

								AudioBibleActivity.playPauseToggle.setChecked(false);
								audioPlaying=false;
							} catch (Exception e) {
								throw new RuntimeException(e);
							}

						}
					} else if (state != TelephonyManager.CALL_STATE_IDLE) {
						if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
							if (tts.isSpeaking()) {
								try {
									tts.stop();
									AudioBibleActivity.playPauseToggle.setChecked(false);
									audioPlaying=false;
								} catch (Exception e) {
									throw new RuntimeException(e);
								}
							}
						}
					}
				}
			}

			super.onCallStateChanged(state, incomingNumber);
		}
	};

	@Override
	public void onDestroy() {
		try {

			// Undoes the registrations from onCreate and initTelephoneManager so that the receiver
			// and call listener do not outlive the service.
			if(broadcastNotificationReceiver !=null) {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastNotificationReceiver);
			}
			Log.d(TAG, "onDestroy: notification broadcast receiver unregistered");
			TelephonyManager telephony = (TelephonyManager)
					getSystemService(Context.TELEPHONY_SERVICE);
			if (telephony != null) {
				telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			}

			// Only on API 26 and above are speech stopped, the foreground notification removed and
			// audioPlaying reset here; the engine is shut down below on every version.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if (tts.isSpeaking()) {
					tts.stop();
				}
				stopForeground(true);
				Log.d(TAG, "stop foreground called");
				if (notificationManager != null) {
					notificationManager.cancelAll();
				}
				audioPlaying = false;
			}
			// After shutdown the static tts still points to the stopped engine until the next
			// onCreate creates a new one.
			tts.shutdown();
			if (mediaSession != null) {
				mediaSession.release();
			}
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
