/*
 * Drives the audio reading screen together with the MusicService that speaks its chapters. The
 * tests check playback, chapter and book moves, the foreground notification's actions and the
 * call-state listener. Each test first creates the service and gives it a database through the
 * static MusicService.serviceDB. Only then does it open the screen on book 19, page 0. The tests
 * read shared state through static fields: MusicService.tts, AudioBibleActivity.playPauseToggle
 * and speechRate. Clicks are followed by idling the main looper, so that posted work and
 * broadcasts run before anything is asserted.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.swahilibible.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioBibleActivityTest.SpeakingTextToSpeech.class)
public class AudioBibleActivityTest {

    /** Robolectric's engine, speaking from speak() until stop() as a real one does while its queue plays. */
    @Implements(TextToSpeech.class)
    public static class SpeakingTextToSpeech extends ShadowTextToSpeech {
        @Implementation
        protected boolean isSpeaking() {
            // Code that polls isSpeaking to decide the play or pause state would otherwise always
            // see an idle engine.
            return !isStopped();
        }
    }

    /**
     * Kept so that the service can be destroyed after each test. One test also destroys it
     * mid-test, to check that speech is shut down.
     */
    private ServiceController<MusicService> controller;
    private MusicService service;
    private AudioBibleActivity activity;

    @Before
    public void startServiceAndScreen() throws Exception {
        // As the home screen does: start the service and hand it the database.
        controller = Robolectric.buildService(MusicService.class).create();
        service = controller.get();
        // Assigned before the activity is built, so that anything its setup asks of the service
        // finds a database.
        MusicService.serviceDB = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // As the reader does: Zaburi, page 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioBibleActivity.class)
                .putExtra("condition", true).putExtra("book", 19).putExtra("chapter", 0);
        // setup() runs create, start and resume, so the title and verse list are filled in before
        // any test acts.
        activity = Robolectric.buildActivity(AudioBibleActivity.class, intent).setup().get();
    }

    @After
    public void stopService() {
        // Its "TRACKS" receiver would otherwise outlive the test in the shared LocalBroadcastManager.
        controller.destroy();
    }

    /**
     * Drains the main looper after the click, so that handlers, broadcasts and notification
     * updates posted by the click have run before the caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the engine held in the static MusicService.tts. Its list accumulates every utterance
     * queued so far.
     */
    private List<String> spoken() {
        return shadowOf(MusicService.tts).getSpokenTextList();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.audio_title)).getText().toString();
    }

    @Test
    public void playReadsTheChapterAndPauseStopsIt() {
        // The chapter extra is a 0-based page, so page 0 of book 19 is shown as chapter 1.
        assertEquals("Zaburi 1", title());
        // The rate is stored as a percentage and read when playback starts: 150 becomes a rate of
        // 1.5.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("speechrate", 150).commit();
        click(R.id.audio_play);
        // There is one utterance per verse: twelve for this chapter, whose last verse is index 11
        // of currentVerse_speak in another test.
        assertEquals(12, spoken().size());
        assertEquals(1.5f, AudioBibleActivity.speechRate, 0f);
        assertTrue(AudioBibleActivity.playPauseToggle.isChecked());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // actions[0] is the play/pause control, labelled for the action it will take next.
        assertEquals("Pause", shown.actions[0].title.toString());
        assertEquals("Zaburi 1", shown.extras.getString(Notification.EXTRA_TEXT));

        // A second click on the same toggle pauses playback.
        click(R.id.audio_play);
        assertTrue(shadowOf(MusicService.tts).isStopped());
        assertFalse(AudioBibleActivity.playPauseToggle.isChecked());
        assertEquals("Play", shadowOf(service).getLastForegroundNotification().actions[0].title.toString());
    }

    @Test
    public void theToggleTurnsBackToPlayAtTheChaptersEndAndTheServiceReleasesItsSpeech() {
        // Idling afterwards lets whatever the service posts once it is ready run before play is
        // pressed.
        service.onInit(TextToSpeech.SUCCESS); // as the engine does once it is ready
        shadowOf(Looper.getMainLooper()).idle();
        // Clicked without click(), so that the looper can be stepped one task at a time below
        // instead of drained.
        activity.findViewById(R.id.audio_play).performClick();
        // Stepping stops as soon as anything is queued, which leaves later posted tasks pending.
        while (spoken().isEmpty()) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // until the service queues the chapter
        }
        MusicService.tts.stop(); // the engine speaks it all: nothing is left to speak
        shadowOf(Looper.getMainLooper()).idle(); // as it reports each verse done
        // The engine now reports it is not speaking, so the service's end-of-chapter handling
        // turns the toggle back to Play.
        assertFalse(AudioBibleActivity.playPauseToggle.isChecked());

        // Destroying the service must shut the engine down, not merely stop it.
        controller.destroy();
        assertTrue(shadowOf(MusicService.tts).isShutdown());
    }

    @Test
    public void choosingAChapterWhilePlayingReadsIt() {
        click(R.id.audio_play);
        Spinner chapters = (Spinner) activity.findViewById(R.id.audio_chapter);
        // Position 22 is chapter 23. The selection listener only runs once the looper is idled
        // below.
        chapters.setSelection(22);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Zaburi 23", title());
        // While playing, the new chapter is queued straight away, so its last verse is the last
        // utterance.
        assertEquals("Maandishi ya mfano ya Zaburi sura ya 23.", spoken().get(spoken().size() - 1));

        Spinner books = (Spinner) activity.findViewById(R.id.audio_book);
        // Choosing book position 0 rebuilds the chapter and verse lists; that book's first chapter
        // has five verses.
        books.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mwanzo 1", title());
        assertEquals(5, ((ListView) activity.findViewById(R.id.audio_verses)).getAdapter().getCount());
    }

    @Test
    public void nextAndPreviousCrossIntoTheNeighbouringBook() {
        // Previous from the first chapter of book 19 goes to the last chapter of the book before
        // it.
        click(R.id.audio_prev);
        assertEquals("Ayubu 42", title());
        click(R.id.audio_play);
        // Next from that last chapter crosses back into book 19, and because playback is on, it
        // speaks the chapter.
        click(R.id.audio_next);
        assertEquals("Zaburi 1", title());
        // The last utterance equals the twelfth entry of the static list the screen speaks from.
        assertEquals(AudioBibleActivity.currentVerse_speak.get(11), spoken().get(spoken().size() - 1));

        ((Spinner) activity.findViewById(R.id.audio_book)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // At the first chapter of the first book there is nothing earlier, so the title stays
        // where it is.
        click(R.id.audio_prev);
        assertEquals("Mwanzo 1", title());
    }

    @Test
    public void notificationPlayPauseAndDismissReachTheService() throws Exception {
        click(R.id.audio_play);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // Sends the action's pending intent as the system would on a tap. The intent reaches the
        // service, which pauses.
        shown.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(MusicService.tts).isStopped());
        assertFalse(AudioBibleActivity.playPauseToggle.isChecked());

        // Read again, because the pause posts a new notification whose first action now resumes.
        shown = shadowOf(service).getLastForegroundNotification();
        shown.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(MusicService.tts).isStopped());

        // Dismissing the notification fires its delete intent. The service stops speaking, stops
        // itself and clears audioPlaying.
        shown.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(MusicService.tts).isStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(MusicService.audioPlaying);
    }

    @Test
    public void callStateIsHeardOnlyOnceThePhonePermissionIsGranted() {
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE, the call registers no listener and instead requests the
        // permission with the service's request code.
        service.initTelephoneManager(activity, AudioBibleActivity.playPauseToggle);
        assertNull(shadowOf(phone).getListener());
        assertEquals(MusicService.REQUEST_READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Once the permission is granted, the same call registers the service's own
        // phoneStateListener.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        service.initTelephoneManager(activity, AudioBibleActivity.playPauseToggle);
        assertEquals(service.phoneStateListener, shadowOf(phone).getListener());
    }
}
