/*
 * Drives Questions under Robolectric. started builds a quiz for one category and presses play. The
 * helpers find an option button by its answer letter, read the snackbar after the main looper
 * runs, and confirm that Result was started and the quiz finished. The tests cover each category's
 * questions and database, scoring and its messages, the end after the last question, the timer,
 * lifecycle changes, submit and report, and saving the best score. The three static arrays are
 * parallel by index, and HomeTest reuses SCORE_KEYS.
 */
package com.welrevio.nepalikoguide;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Index i links a category code, its preferences key and its question count; for example, "c3"
     * goes with "byakarad" and 31.
     */
    static final String[] CATEGORIES = {"c1", "c2", "c3", "c4", "c5"};
    static final String[] SCORE_KEYS = {"aartha", "pahichan", "byakarad", "barnabinyas", "paath"};
    static final int[] COUNTS = {39, 77, 31, 69, 36};

    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<Questions> started(String category) {
        Intent intent = new Intent(context, Questions.class).putExtra("com.example.nepali_test.MESSAGE", category);
        ActivityController<Questions> controller = Robolectric.buildActivity(Questions.class, intent).setup();
        // The quiz only begins after play is tapped, so every test starts from here.
        controller.get().findViewById(R.id.play_button).performClick();
        return controller;
    }

    private Questions play(String category) {
        return started(category).get();
    }

    private static Button option(Questions quiz, String letter) {
        int[] ids = {R.id.OptionA, R.id.OptionB, R.id.OptionC, R.id.OptionD};
        // indexOf maps the letter to a button; "C" gives 2, which is OptionC.
        return quiz.findViewById(ids["ABCD".indexOf(letter)]);
    }

    private static Button wrongOption(Questions quiz) {
        // Any letter other than the answer works: A, or B when the answer is A.
        return option(quiz, quiz.answer.equals("A") ? "B" : "A");
    }

    private static String snackbar(Questions quiz) {
        // The snackbar is posted to the main looper, so it is run before the text is read.
        shadowOf(getMainLooper()).idle();
        TextView text = quiz.findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    private Intent startedResult(Questions quiz) {
        Intent intent = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Result.class.getName(), intent.getComponent().getClassName());
        // Starting Result must also finish the quiz screen.
        assertTrue(quiz.isFinishing());
        return intent;
    }

    @Test
    public void playShowsEachCategoryQuestionFromItsDatabase() {
        for (int i = 0; i < CATEGORIES.length; i++) {
            Questions quiz = play(CATEGORIES[i]);
            assertEquals(View.GONE, quiz.findViewById(R.id.play_button).getVisibility());
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.donut_progress).getVisibility());
            assertTrue(quiz.toolbar.getMenu().findItem(R.id.submit).isVisible());
            // The screen brings its bar to the front; it must stay above the content.
            int[] bar = new int[2], ring = new int[2];
            quiz.toolbar.getLocationInWindow(bar);
            quiz.findViewById(R.id.donut_progress).getLocationInWindow(ring);
            // The bar's bottom edge must be at or above the top of the progress ring.
            assertTrue(bar[1] + quiz.toolbar.getHeight() <= ring[1]);
            assertEquals(COUNTS[i], quiz.list.size());
            int id = quiz.list.get(0);
            // The same id is read from all five helpers and the i-th text is kept, so the question
            // shown must come from the category's own database.
            String[] row = {quiz.aartha.readQuestion(id), quiz.pahichan.readQuestion(id), quiz.byakaran.readQuestion(id),
                    quiz.barnabinyas.readQuestion(id), quiz.paath.readQuestion(id)};
            assertEquals(row[i], ((TextView) quiz.findViewById(R.id.Questions)).getText().toString());
            assertEquals(View.VISIBLE, option(quiz, quiz.answer).getVisibility());
            assertTrue(option(quiz, quiz.answer).getText().length() > 0);
        }
    }

    @Test
    public void tapScoresTheQuestionOnScreen() {
        Questions quiz = play("c2");
        option(quiz, quiz.answer).performClick();
        assertEquals(1, quiz.correct);
        assertEquals("सहि उत्तर । ☺", snackbar(quiz));

        // Read before the wrong tap, because that tap moves on and the message must quote the
        // answer of the question that was just answered.
        String right = option(quiz, quiz.answer).getText().toString();
        String question = ((TextView) quiz.findViewById(R.id.Questions)).getText().toString();
        wrongOption(quiz).performClick();
        assertEquals(1, quiz.correct);
        assertEquals("गलत उत्तर । \nसहि उत्तर \"" + right + "\" हो ।", snackbar(quiz));
        assertTrue(!question.equals(((TextView) quiz.findViewById(R.id.Questions)).getText().toString()));
        assertEquals(3, quiz.attempted);
    }

    @Test
    public void answeringTheLastQuestionOpensTheResultAndShowsTheAd() {
        ShadowLog.clear();
        Questions quiz = play("c3");
        java.util.HashSet<String> asked = new java.util.HashSet<>();
        // 31 is the c3 count; every question is answered correctly.
        for (int i = 0; i < 31; i++) {
            asked.add(((TextView) quiz.findViewById(R.id.Questions)).getText().toString());
            option(quiz, quiz.answer).performClick();
        }
        // 31 distinct texts mean no question was asked twice.
        assertEquals(31, asked.size());
        Intent result = startedResult(quiz);
        assertEquals(31, result.getIntExtra("correct", -1));
        assertEquals(31, result.getIntExtra("attemp", -1));
        assertTrue(ShadowLog.getLogsForTag("TAG").toString().contains("The ad was shown."));
    }

    @Test
    public void timerRunningOutEndsTheQuiz() {
        Questions quiz = play("c1");
        option(quiz, quiz.answer).performClick();
        // The time limit falls between 24 and 26 seconds: the quiz is still open at 24 and has
        // ended by 26, with 1 correct and attemp 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(24));
        assertNotNull(quiz.timer);
        assertTrue(!quiz.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent result = startedResult(quiz);
        assertEquals(1, result.getIntExtra("correct", -1));
        assertEquals(2, result.getIntExtra("attemp", -1));
    }

    @Test
    public void quizStillEndsOnTheResultAfterTheScreenWasOffOrPaused() {
        ActivityController<Questions> controller = started("c1");
        Questions quiz = controller.get();
        // Pausing, stopping and resuming must not break the countdown; the quiz still ends on
        // Result.
        controller.pause().stop().restart().start().resume().pause().resume();
        option(quiz, quiz.answer).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertEquals(1, startedResult(quiz).getIntExtra("correct", -1));
    }

    @Test
    public void submitEndsEarlyAndReportOpensMail() {
        Questions quiz = play("c5");
        shadowOf(quiz).clickMenuItem(R.id.action_report);
        Intent chooser = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // One wrong answer followed by submit gives 0 correct and attemp 2.
        wrongOption(quiz).performClick();
        shadowOf(quiz).clickMenuItem(R.id.submit);
        Intent result = startedResult(quiz);
        assertEquals(0, result.getIntExtra("correct", -1));
        assertEquals(2, result.getIntExtra("attemp", -1));
    }

    @Test
    public void bestScoreIsKeptOnlyWhenBeaten() {
        SharedPreferences score = context.getSharedPreferences("Score", Context.MODE_PRIVATE);
        // A stored 5 for paath beats the single right answer, so c5 keeps 5 while the other
        // categories save 1.
        score.edit().putInt("paath", 5).commit();
        for (int i = 0; i < CATEGORIES.length; i++) {
            Questions quiz = play(CATEGORIES[i]);
            option(quiz, quiz.answer).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(26));
            assertEquals(i == 4 ? 5 : 1, score.getInt(SCORE_KEYS[i], 0));
        }
    }
}
