/*
 * Reads one topic key from the intent and looks it up in two parallel arrays. On a match it sets
 * the toolbar title from TITLES and loads the HTML asset with the same name. A missing or unknown
 * key leaves the title unset and the WebView empty. mWebView is kept as a field because
 * onBackPressed uses it to walk page history, and the toolbar's navigation button is routed
 * through that same method.
 */
package com.welrevio.nepalikoguide;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows one bundled grammar page chosen by the byakaran_activity.RESULT extra, under the topic's
 * title as the grammar list shows it.
 */
public class webview extends AppCompatActivity {
    private static final String[] TOPICS = {"shabda", "bakya", "padbarga", "upasarga", "samaas", "kaal", "paribartan"};
    private static final String[] TITLES = {"शब्द पहिचान", "वाक्यमा प्रयोग", "पदवर्ग", "उपसर्ग र प्रत्यय", "समास र विग्रह", "काल, पक्ष र भाव", "वाक्य परिवर्तन"};

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Raises the toolbar above its sibling views so the WebView cannot draw over it.
        toolbar.bringToFront();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_name));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon goes through onBackPressed, so it also steps back through
                // page history before leaving the screen.
                onBackPressed();
            }
        });

        String topic = getIntent().getStringExtra(byakaran_activity.RESULT);
        mWebView = findViewById(R.id.webView);
        for (int i = 0; i < TOPICS.length; i++) {
            // Calling equals on the array entry means a null topic matches nothing instead of
            // throwing.
            if (TOPICS[i].equals(topic)) {
                toolbarTitle.setText(TITLES[i]);
                mWebView.loadUrl("file:///android_asset/" + topic + ".html");
            }
        }
    }

    // Back steps through the page history first and leaves the screen only once there is none.
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
