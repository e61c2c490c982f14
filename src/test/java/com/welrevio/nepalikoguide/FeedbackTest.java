/*
 * check drives a single screen through the feedback menu, both outcomes of the rating sheet, each
 * of its three dismiss controls, the fallback from store to web address, and finally the back key.
 * Each test builds one screen and hands it to check. The helpers consume started intents in order,
 * open the sheet from the menu, and register fake handlers for view intents. A step in check
 * depends on the intents and dialogs that the steps before it left behind.
 */
package com.welrevio.nepalikoguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The feedback mail and the rating sheet, on each screen that offers them.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * The two listing addresses the sheet may open; tests compare the data string of the started
     * intent against them.
     */
    private static final String STORE = "market://details?id=com.welrevio.nepalikoguide";
    private static final String WEB = "http://play.google.com/store/apps/details?id=com.welrevio.nepalikoguide";

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static Intent mail(Activity activity) {
        // getNextStartedActivity removes the oldest recorded start, so each call consumes one
        // intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Only the first recipient is checked.
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        return mail;
    }

    private static Dialog openSheet(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        // getLatestDialog returns the most recently shown dialog, which is the sheet just opened
        // from the menu.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    // Rates as a user's touch does: the listener hears fromUser = true.
    private static void rate(Dialog sheet, float stars) {
        RatingBar bar = bar(sheet);
        bar.setRating(stars);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    private static void installs(String uri) {
        // A fake activity that resolves ACTION_VIEW for this uri, so the screen can find a handler
        // for it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Listing";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    private static void check(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        assertEquals("Nepali Ko Guide(Feedback)", mail(activity).getStringExtra(Intent.EXTRA_SUBJECT));

        Dialog sheet = openSheet(activity);
        // A rating set in code, without the listener being told it came from the user, must start
        // nothing.
        bar(sheet).setRating(1);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // 3 stars leads to the mail, whose subject quotes the rating as "3.0"; the rating panel
        // hides and the sheet stays open.
        rate(sheet, 3);
        assertEquals("Feedback For Nepali Ko Guide(3.0 star Rating)", mail(activity).getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(View.GONE, sheet.findViewById(R.id.linear_layout_rate).getVisibility());
        assertTrue(sheet.isShowing());

        // Each of the three controls must close the sheet.
        for (int id : new int[]{R.id.button_later, R.id.button_never, R.id.relativeLayout_close_rate_gialog}) {
            sheet = openSheet(activity);
            sheet.findViewById(id).performClick();
            assertFalse(sheet.isShowing());
        }

        // No store app: the web address opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on and only the web address registered, the store intent cannot
        // resolve, so a 4-star rating must fall back to WEB and close the sheet.
        installs(WEB);
        sheet = openSheet(activity);
        rate(sheet, 4);
        assertEquals(WEB, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(sheet.isShowing());
        // Once the store address resolves too, 5 stars opens STORE instead.
        installs(STORE);
        rate(openSheet(activity), 5);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        // Turned off again so the back-key step below is unaffected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        sheet = openSheet(activity);
        // Back on the open sheet closes it and finishes the whole screen.
        sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(sheet.isShowing());
        assertTrue(activity.isFinishing());
    }

    private static RatingBar bar(Dialog sheet) {
        return sheet.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
    }

    @Test
    public void resultScreen() {
        // Result reads the correct and attemp extras, so both are supplied.
        check(Robolectric.buildActivity(Result.class, intent(Result.class).putExtra("correct", 1).putExtra("attemp", 2)).setup().get());
    }

    @Test
    public void lessonList() {
        check(Robolectric.buildActivity(abhyas_activity.class).setup().get());
    }

    @Test
    public void lessonPage() {
        // "tika" is one lesson's page key.
        check(Robolectric.buildActivity(abhyas_webview.class, intent(abhyas_webview.class).putExtra("aabhyas", "tika")).setup().get());
    }

    @Test
    public void grammarList() {
        check(Robolectric.buildActivity(byakaran_activity.class).setup().get());
    }
}
