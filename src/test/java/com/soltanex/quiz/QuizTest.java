/*
 * Plays the quiz under Robolectric: splash, ten questions, results, answer review, statistics,
 * replay and next level. It also covers resuming at a saved level, a double tap on the last
 * answer, the paid-level gate, the perfect-score celebration and the night colours. Robolectric
 * does not start activities itself, so each screen is built by hand from the intent the previous
 * screen started, read with next. The quiz keeps its level, purchase and colour state in static
 * fields, so freshQuiz resets them before every test. Answers go through tap, a real touch, so
 * disabled views ignore them.
 */
package com.soltanex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * These are the answer views in order. Answer number n from the question data maps to
     * OPTIONS[n - 1].
     */
    private static final int[] OPTIONS = {R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4};

    /**
     * Static fields outlive each test in the same JVM, so without this reset a level reached or
     * set in one test would carry into the next.
     */
    @Before
    public void freshQuiz() {
        QuizSplashActivity.nIndex = 1;
        QuizSplashActivity.nQuizSetsPurchased = 0;
        QuizSplashActivity.nQuizAllSetsPurchased = 0;
        MiddlewareInterface.nCurrentLevel = 1;
        MiddlewareInterface.Font_color = 0;
    }

    @Test
    public void aGameRunsFromTheSplashThroughTenQuestionsToItsResults() throws Exception {
        QuizSplashActivity splash = Robolectric.buildActivity(QuizSplashActivity.class).setup().get();
        assertEquals("Level 1", text(splash, R.id.quiz_level));
        ((EditText) splash.findViewById(R.id.quiz_name)).setText("Asha");
        tap(splash.findViewById(R.id.quiz_start));
        // Building the question screen from the splash's start intent carries the typed name
        // across.
        QuestionActivity quiz = Robolectric.buildActivity(QuestionActivity.class, next(splash)).setup().get();
        assertEquals("Asha", text(quiz, R.id.name_tv));

        // The questions are read straight from the quiz database and compared one by one with what
        // the screen shows.
        List<Question> questions = levelQuestions();
        for (int i = 0; i < 10; i++) {
            assertEquals("Question " + (i + 1) + "/10", text(quiz, R.id.question_num));
            assertEquals((i + 1) + ". " + questions.get(i).getQuestion(), text(quiz, R.id.question));
            // The first seven answers are right and the last three wrong, which gives the expected
            // 7/10.
            boolean right = i < 7;
            // A wrong option is the next one round the four: answer 4 gives 4 % 4 + 1 = 1, and
            // answer 2 gives 3.
            int option = right ? questions.get(i).getAnswer() : questions.get(i).getAnswer() % 4 + 1;
            View chosen = quiz.findViewById(OPTIONS[option - 1]);
            tap(chosen);
            int expected = right ? R.drawable.green_clr_view : R.drawable.red_clr_view;
            // The chosen view's background must come from the green drawable for a right answer
            // and from the red one for a wrong answer.
            assertEquals(expected, shadowOf(chosen.getBackground()).getCreatedFromResId());
            // Moves the main looper's clock on by a second so the delayed step to the next
            // question runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        EndGameActivity end = Robolectric.buildActivity(EndGameActivity.class, next(quiz)).setup().get();
        assertEquals("7/10", text(end, R.id.endgameResult));
        assertEquals("Level 1", text(end, R.id.level_score));

        tap(end.findViewById(R.id.view_ans_btn));
        AnswersActivity answers = Robolectric.buildActivity(AnswersActivity.class, next(end)).setup().get();
        LinearLayout rows = answers.findViewById(R.id.list_rows);
        // 30 rows for 10 questions means three per question. Child 1 lies in the first question's
        // group, answered right, and child 28 in the last question's group, answered wrong.
        assertEquals(30, rows.getChildCount());
        assertEquals(ContextCompat.getColor(answers, R.color.green), ((TextView) rows.getChildAt(1)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(answers, R.color.red), ((TextView) rows.getChildAt(28)).getCurrentTextColor());

        tap(end.findViewById(R.id.statistics_btn));
        Statistics stats = Robolectric.buildActivity(Statistics.class, next(end)).setup().get();
        assertEquals("Asha: 7/10", text(stats, R.id.list_title));
        assertEquals("Asha - Level 1: 7/10", ((TextView) ((LinearLayout) stats.findViewById(R.id.list_rows)).getChildAt(0)).getText().toString());

        // Play again and next level are both tapped on the same results screen, and each started
        // intent is read back on its own.
        tap(end.findViewById(R.id.playagain_btn));
        QuestionActivity again = Robolectric.buildActivity(QuestionActivity.class, next(end)).setup().get();
        assertEquals("Level 1", text(again, R.id.level_tv));
        assertEquals("1. " + questions.get(0).getQuestion(), text(again, R.id.question));

        tap(end.findViewById(R.id.next_level));
        // Next level both starts a question screen and raises nIndex from 1 to 2.
        Intent nextLevel = next(end);
        assertEquals(QuestionActivity.class.getName(), nextLevel.getComponent().getClassName());
        assertEquals(2, QuizSplashActivity.nIndex);
        QuestionActivity level2 = Robolectric.buildActivity(QuestionActivity.class, nextLevel).setup().get();
        assertEquals("Level 2", text(level2, R.id.level_tv));
        assertEquals("1. " + levelQuestions().get(0).getQuestion(), text(level2, R.id.question));
    }

    @Test
    public void theSplashResumesAtTheLastLevelReached() {
        // Saves level 3 and a comma-separated name list. The splash is expected to show that level
        // and the last name.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("last_level", 3).putString("names", "Guest,Juma").commit();
        QuizSplashActivity splash = Robolectric.buildActivity(QuizSplashActivity.class).setup().get();
        assertEquals("Level 3", text(splash, R.id.quiz_level));
        assertEquals("Juma", text(splash, R.id.quiz_name));
        tap(splash.findViewById(R.id.quiz_start));
        QuestionActivity quiz = Robolectric.buildActivity(QuestionActivity.class, next(splash)).setup().get();
        assertEquals("1. " + levelQuestions().get(0).getQuestion(), text(quiz, R.id.question));
    }

    @Test
    public void aSecondTapOnTheLastAnswerEndsTheGameOnce() {
        QuizSplashActivity splash = Robolectric.buildActivity(QuizSplashActivity.class).setup().get();
        tap(splash.findViewById(R.id.quiz_start));
        QuestionActivity quiz = Robolectric.buildActivity(QuestionActivity.class, next(splash)).setup().get();
        for (int i = 0; i < 10; i++) {
            tap(quiz.findViewById(R.id.ans1));
            tap(quiz.findViewById(R.id.ans1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (i < 9) {
                assertEquals("Question " + (i + 2) + "/10", text(quiz, R.id.question_num));
            }
        }
        assertEquals(EndGameActivity.class.getName(), next(quiz).getComponent().getClassName());
        // A second queued start here would mean the double tap ended the game twice.
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void levelsAboveTheFreeTwentyWaitForAPurchase() {
        // Level 20 with no sets bought. Next level must show a toast and stay put, without
        // starting a screen or raising nIndex.
        QuizSplashActivity.nIndex = 20;
        MiddlewareInterface.nCurrentLevel = 20;
        // Builds the results screen straight from the extras it reads: score, level and name.
        Intent result = new Intent(RuntimeEnvironment.getApplication(), EndGameActivity.class)
                .putExtra("score", 8).putExtra("level", 20).putExtra("name", "Asha");
        EndGameActivity end = Robolectric.buildActivity(EndGameActivity.class, result).setup().get();
        tap(end.findViewById(R.id.next_level));
        assertEquals("Purchase set 1", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(end).getNextStartedActivity());
        assertEquals(20, QuizSplashActivity.nIndex);
    }

    @Test
    public void aPerfectScoreCelebratesBeforeTheButtonsWork() {
        Intent result = new Intent(RuntimeEnvironment.getApplication(), EndGameActivity.class)
                .putExtra("score", 10).putExtra("level", 1).putExtra("name", "Asha");
        EndGameActivity end = Robolectric.buildActivity(EndGameActivity.class, result).setup().get();
        RelativeLayout layout = end.findViewById(R.id.endgame_Rlayout);
        // The celebration is expected as the last two children: the animated picture on top and
        // the snow view under it.
        ImageView congrats = (ImageView) layout.getChildAt(layout.getChildCount() - 1);
        assertTrue(congrats.getDrawable() instanceof GifAnimationDrawable);
        View snow = layout.getChildAt(layout.getChildCount() - 2);
        // Draws the snow view once into an off-screen 320x420 bitmap, so its drawing code runs.
        snow.draw(new Canvas(Bitmap.createBitmap(320, 420, Bitmap.Config.ARGB_8888)));
        assertFalse(end.findViewById(R.id.next_level).isEnabled());
        // Back dismisses the celebration and re-enables the buttons instead of leaving the screen.
        end.onBackPressed();
        assertTrue(end.findViewById(R.id.next_level).isEnabled());
    }

    @Test
    public void atNightTheResultReadsLightOnTheBlackScreen() {
        // Font_color 1 is the night setting that this test expects to turn the results text white.
        MiddlewareInterface.Font_color = 1;
        Intent result = new Intent(RuntimeEnvironment.getApplication(), EndGameActivity.class)
                .putExtra("score", 6).putExtra("level", 1).putExtra("name", "Asha");
        EndGameActivity end = Robolectric.buildActivity(EndGameActivity.class, result).setup().get();
        assertEquals(Color.WHITE, ((TextView) end.findViewById(R.id.endgameResult)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) end.findViewById(R.id.level_score)).getCurrentTextColor());
    }

    /**
     * Opens, reads and closes the quiz database on each call. Any exception becomes an
     * AssertionError, so the test fails instead of skipping.
     */
    private static List<Question> levelQuestions() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        try {
            db.createDataBase();
            db.openDataBase();
            return db.getQuestionSet(10);
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            db.close();
        }
    }

    /** A finger down and up on the view, as a user taps it; a disabled view takes no click. */
    private static void tap(View v) {
        // Sends a down and then an up event at point (1,1). Idling afterwards runs whatever the
        // click posted before the test checks the screen.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        // Removes the oldest started intent from the queue, so each call moves on to the next
        // start. A null intent fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent != null);
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
