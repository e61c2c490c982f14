/*
 * Drives MainActivity under Robolectric. One test resolves the launcher intent to this activity
 * and taps every button, checking which screen starts and, for quizzes, which category code is
 * passed. The other test changes the stored best scores while the screen is stopped and checks
 * that resuming it rewrites each button's label.
 */
package com.welrevio.nepalikoguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensEveryPartWithItsCategory() {
        // Resolving through the package manager also checks that MainActivity is the declared
        // launcher entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        int[] buttons = {R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent quiz = shadowOf(home).getNextStartedActivity();
            assertEquals(Questions.class.getName(), quiz.getComponent().getClassName());
            // Buttons c1 to c5 must pass "c1" to "c5", which is i + 1.
            assertEquals("c" + (i + 1), quiz.getStringExtra("com.example.nepali_test.MESSAGE"));
        }
        home.findViewById(R.id.abhyas).performClick();
        assertEquals(abhyas_activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.byakaran).performClick();
        assertEquals(byakaran_activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsEachBestScoreAndRefreshesWhenShownAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // No score has been stored yet, so 0 shows; the label has two spaces before the
        // parenthesis.
        assertEquals("वर्णविन्यास  (उत्कृष्ट: 0)", ((Button) home.findViewById(R.id.c4)).getText().toString());

        // Pausing and stopping first means the scores change while the screen is hidden, so only a
        // later onResume can show them.
        controller.pause().stop();
        String[] keys = QuizTest.SCORE_KEYS;
        for (int i = 0; i < keys.length; i++) {
            // commit writes synchronously, so the values are in place before resume; c1 gets 10
            // and c5 gets 14.
            context.getSharedPreferences("Score", Context.MODE_PRIVATE).edit().putInt(keys[i], 10 + i).commit();
        }
        // The restart path runs onResume again, which is where the labels are rebuilt.
        controller.restart().start().resume();
        String[] names = {"अर्थ", "पहिचान", "व्याकरण", "वर्णविन्यास", "पाठ"};
        int[] buttons = {R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(names[i] + "  (उत्कृष्ट: " + (10 + i) + ")", ((Button) home.findViewById(buttons[i])).getText().toString());
        }
    }
}
