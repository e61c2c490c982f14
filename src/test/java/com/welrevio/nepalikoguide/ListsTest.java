/*
 * Taps rows in the lesson and grammar RecyclerViews, takes the intent that was started, builds the
 * page activity from it, and checks the page's title and asset. Other tests cover how lesson pages
 * route links to other hosts, back navigation through page history, and when the interstitial ad
 * shows. The tall 2000dp screen qualifier lays out every row, so findViewHolderForAdapterPosition
 * returns a holder for each position instead of null. Ad display is detected only through the
 * "TAG" log line.
 */
package com.welrevio.nepalikoguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;

/**
 * The lesson and grammar lists, the pages they open, and their ads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ListsTest {
    /**
     * performClick on the row's root view reaches the adapter's click listener.
     */
    private static void tap(Activity list, int listId, int position) {
        RecyclerView rows = list.findViewById(listId);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String rowText(Activity list, int listId, int position, int textId) {
        RecyclerView rows = list.findViewById(listId);
        TextView text = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(textId);
        return text.getText().toString();
    }

    // Opens the page that the list started, and checks its title and that its asset exists.
    private static WebView open(Class<? extends Activity> page, Intent intent, String title) throws Exception {
        // setup runs the page through create, start and resume, so the URL is already loaded.
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/"));
        try (InputStream in = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // Reading one byte proves the asset exists and is not empty.
            assertTrue(in.read() >= 0);
        }
        return webView;
    }

    @Test
    public void eachLessonOpensItsOwnPageUnderItsTitle() throws Exception {
        abhyas_activity list = Robolectric.buildActivity(abhyas_activity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertEquals(16, rows.getAdapter().getItemCount());
        java.util.Set<String> pages = new java.util.HashSet<>();
        for (int position = 0; position < 16; position++) {
            tap(list, R.id.rv_list, position);
            Intent intent = shadowOf(list).getNextStartedActivity();
            assertEquals(abhyas_webview.class.getName(), intent.getComponent().getClassName());
            // The expected title is the text the list showed in R.id.main for that row.
            WebView webView = open(abhyas_webview.class, intent, rowText(list, R.id.rv_list, position, R.id.main));
            pages.add(shadowOf(webView).getLastLoadedUrl());
        }
        // 16 distinct URLs mean no two lessons open the same page.
        assertEquals(16, pages.size());
    }

    @Test
    public void lessonPageKeepsOtherHostsOutsideAndBackWalksItsHistory() throws Exception {
        Intent intent = new Intent().putExtra(abhyas_activity.RESULT, "klara");
        abhyas_webview page = Robolectric.buildActivity(abhyas_webview.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        // A false result keeps this host inside the WebView and starts nothing, while a true
        // result for the other host hands it to an outside app through ACTION_VIEW.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.exame.com/a"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://example.org/b"));
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("http://example.org/b"), outside.getData());

        // A followed link, as the phone records it.
        shadowOf(webView).pushEntryToHistory("file:///android_asset/klara.html");
        // The history now ends on tika, so the first back returns to klara and the second finishes
        // the page.
        shadowOf(webView).pushEntryToHistory("file:///android_asset/tika.html");
        page.onBackPressed();
        assertEquals("file:///android_asset/klara.html", webView.getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void grammarTopicsOpenTheirPagesAndHeadersOpenNothing() throws Exception {
        byakaran_activity list = Robolectric.buildActivity(byakaran_activity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.add_header);
        // 9 rows: the headers at positions 0 and 3 and seven topics.
        assertEquals(9, rows.getAdapter().getItemCount());
        assertEquals("१. शब्द भण्डार", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("२. व्याकरण", ((TextView) rows.findViewHolderForAdapterPosition(3).itemView).getText().toString());
        // Topic numbers appear in R.id.forground; the title is in R.id.main.
        assertEquals("१.१", rowText(list, R.id.add_header, 1, R.id.forground));
        java.util.Set<String> pages = new java.util.HashSet<>();
        for (int position = 0; position < 9; position++) {
            tap(list, R.id.add_header, position);
            Intent intent = shadowOf(list).getNextStartedActivity();
            if (position == 0 || position == 3) {
                // A header tap starts no screen.
                assertNull(intent);
                continue;
            }
            assertEquals(webview.class.getName(), intent.getComponent().getClassName());
            WebView webView = open(webview.class, intent, rowText(list, R.id.add_header, position, R.id.main));
            pages.add(shadowOf(webView).getLastLoadedUrl());
        }
        // Seven distinct pages, one for each topic key in webview.
        assertEquals(7, pages.size());
    }

    @Test
    public void grammarPageBackWalksItsHistory() {
        Intent intent = new Intent().putExtra(byakaran_activity.RESULT, "kaal");
        webview page = Robolectric.buildActivity(webview.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        // Same history walk as the lesson page, applied to the grammar page.
        shadowOf(webView).pushEntryToHistory("file:///android_asset/kaal.html");
        shadowOf(webView).pushEntryToHistory("file:///android_asset/samaas.html");
        page.onBackPressed();
        assertEquals("file:///android_asset/kaal.html", webView.getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void listsShowTheAdOnEverySecondTapOnceLoaded() {
        abhyas_activity lessons = Robolectric.buildActivity(abhyas_activity.class).setup().get();
        // Clearing the log ensures that only lines from these taps are matched.
        ShadowLog.clear();
        tap(lessons, R.id.rv_list, 3);
        assertFalse(ShadowLog.getLogsForTag("TAG").toString().contains("The ad was shown."));
        tap(lessons, R.id.rv_list, 4);
        assertTrue(ShadowLog.getLogsForTag("TAG").toString().contains("The ad was shown."));

        byakaran_activity grammar = Robolectric.buildActivity(byakaran_activity.class).setup().get();
        ShadowLog.clear();
        // Position 0 is a header, yet it still counts as the first tap, so the second tap shows
        // the ad.
        tap(grammar, R.id.add_header, 0);
        assertFalse(ShadowLog.getLogsForTag("TAG").toString().contains("The ad was shown."));
        tap(grammar, R.id.add_header, 1);
        assertTrue(ShadowLog.getLogsForTag("TAG").toString().contains("The ad was shown."));
    }
}
