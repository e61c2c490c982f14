/*
 * Robolectric tests of the Result activity. Each test builds the activity from an intent carrying
 * correct and attempted counts, then reads back the count text views and the animation chosen for
 * the score's percentage band.
 */
package com.welrevio.nepalikoguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    /**
     * The extras must use the keys "correct" and "attemp". setup() runs the activity through
     * create, start and resume, so its views are filled before any test reads them.
     */
    private static Result show(int correct, int attempted) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Result.class)
                .putExtra("correct", correct).putExtra("attemp", attempted);
        return Robolectric.buildActivity(Result.class, intent).setup().get();
    }

    private static String text(Result result, int id) {
        // The views hold their numbers with two leading spaces, so the expected strings keep that
        // padding.
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCountsAndPlaysItsAnimation() {
        Result result = show(7, 9);
        assertEquals("  9", text(result, R.id.attempted));
        assertEquals("  7", text(result, R.id.correct));
        // Incorrect is derived as attempted minus correct: 9 - 7 = 2.
        assertEquals("  2", text(result, R.id.incorrect));
        assertEquals("Score  :  7", text(result, R.id.score));
        LottieAnimationView you = result.findViewById(R.id.you2);
        // Robolectric leaves the window hidden; shown, as on the phone, the animation plays.
        you.getDrawable().setVisible(true, false);
        assertTrue(you.isAnimating());
    }

    @Test
    public void thePercentageBandPicksTheAnimation() {
        // The pairs sit on each side of the band edges: 39 and 40, and 79 and 80 out of 100. {0,
        // 1} checks that zero correct lands in the same band as 39%.
        int[][] cases = {{39, 100}, {40, 100}, {69, 100}, {79, 100}, {80, 100}, {0, 1}};
        int[] animations = {R.raw.sad, R.raw.cheers, R.raw.cheers, R.raw.bombu, R.raw.wink, R.raw.sad};
        for (int i = 0; i < cases.length; i++) {
            Result result = show(cases[i][0], cases[i][1]);
            LottieAnimationView you = result.findViewById(R.id.you2);
            // assertSame compares instances, so the test relies on the factory returning the same
            // composition object the view loaded for that raw resource; the case index names the
            // failing row.
            assertSame("case " + i, LottieCompositionFactory.fromRawResSync(result, animations[i]).getValue(), you.getComposition());
        }
    }
}
