/*
 * Shows one bundled reading lesson in a WebView and offers a feedback email and a rating dialog
 * from the menu. onCreate sets up the toolbar, reads a string extra from the launching screen,
 * configures the WebView, and loads the matching asset page with its Nepali title. The toolbar
 * arrow and the back key both go through onBackPressed, which steps back through the page history
 * before leaving the screen. The rating dialog sends ratings above 3 to the store listing and
 * lower ones to a prefilled email.
 */
package com.welrevio.nepalikoguide;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

public class abhyas_webview extends AppCompatActivity {

    private AdView adView;
    /**
     * Holds the dialog built by the latest rateDialog call; its listeners dismiss it through this
     * field, so a second call replaces the reference they use.
     */
    Dialog rateDialog;
    /**
     * Lesson key read from the intent in onCreate; it chooses both the toolbar title and the asset
     * page.
     */
    String result_code;

    /**
     * Assigned in onCreate; onBackPressed reads its history, so back handling relies on onCreate
     * having run.
     */
    private WebView mWebView;

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Load the state
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        //setting toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // bringToFront keeps the toolbar drawn above overlapping sibling views in the layout, such
        // as the WebView.
        toolbar.bringToFront();
        // The built-in title is hidden because the toolbar_title TextView shows the lesson name
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_name);

        toolbar.setNavigationIcon(upArrow);
        // The navigation arrow reuses onBackPressed, so it first goes back inside the page
        // history, just like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Intent
        Intent intent = getIntent();
        // The key constant is shared with abhyas_activity. The caller must supply this extra: the
        // comparisons below call equals on it directly, and a missing extra is null.
        result_code = intent.getStringExtra(abhyas_activity.RESULT);

        //Webview
        mWebView = findViewById(R.id.webView);

        //WebSettings
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to the one fixed host return false and stay in this WebView. Every other
                // URL, including ones with no host, returns true so the WebView skips it, and it
                // goes to an outside app through ACTION_VIEW.
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if ("www.exame.com".equals(host)) {
                    return false;
                }

                // Other links open outside the app
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        // Pinch zoom is enabled, while setDisplayZoomControls(false) keeps the on-screen zoom
        // buttons hidden.
        mWebView.getSettings().setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        //Run Javascript
        mWebView.getSettings().setJavaScriptEnabled(true);


        mWebView.setSoundEffectsEnabled(true);

        // Show the title and page for the requested lesson
        if (result_code.equals("Janmabhumi")) {
            toolbarTitle.setText("जन्मभूमि");
            mWebView.loadUrl("file:///android_asset/janmabhumi.html");
        }

        if (result_code.equals("Santusti")) {
            toolbarTitle.setText("सन्तुष्टि");
            mWebView.loadUrl("file:///android_asset/santusti.html");
        }

        if (result_code.equals("sanduk")) {
            toolbarTitle.setText("सन्दुक रुइत");
            mWebView.loadUrl("file:///android_asset/sanduk.html");
        }

        if (result_code.equals("thanka")) {
            toolbarTitle.setText("थाङ्का");
            mWebView.loadUrl("file:///android_asset/thanka.html");
        }

        if (result_code.equals("mapanisakxu")) {
            toolbarTitle.setText("म पनि सक्छु");
            mWebView.loadUrl("file:///android_asset/mapanisakxu.html");
        }

        if (result_code.equals("chiti")) {
            toolbarTitle.setText("व्यापारिक चिठी");
            mWebView.loadUrl("file:///android_asset/chiti.html");
        }

        if (result_code.equals("pratyagaman")) {
            toolbarTitle.setText("प्रत्यागमन");
            mWebView.loadUrl("file:///android_asset/pratyagaman.html");
        }

        if (result_code.equals("saskriti")) {
            toolbarTitle.setText("हाम्रो संस्कृति");
            mWebView.loadUrl("file:///android_asset/saskriti.html");
        }

        if (result_code.equals("barsa")) {
            toolbarTitle.setText("वर्षा");
            mWebView.loadUrl("file:///android_asset/barsa.html");
        }

        // The key "sthaniyakaran" loads a file spelled sthaneyakaran.html, so here the key and
        // asset name are not the same text.
        if (result_code.equals("sthaniyakaran")) {
            toolbarTitle.setText("स्थानीयकारणभन्दा व्यापारिकारण बेस");
            mWebView.loadUrl("file:///android_asset/sthaneyakaran.html");
        }

        if (result_code.equals("laxmipuja")) {
            toolbarTitle.setText("लक्ष्मीपूजा");
            mWebView.loadUrl("file:///android_asset/laxmipuja.html");
        }

        if (result_code.equals("klara")) {
            toolbarTitle.setText("क्लारा जेटकिन");
            mWebView.loadUrl("file:///android_asset/klara.html");
        }


        if (result_code.equals("jaybhudi")) {
            toolbarTitle.setText("जय भुँडी");
            mWebView.loadUrl("file:///android_asset/jaybhudi.html");
        }

        if (result_code.equals("sadak")) {
            toolbarTitle.setText("म सडक बोल्दै छु");
            mWebView.loadUrl("file:///android_asset/sadak.html");
        }

        if (result_code.equals("tika")) {
            toolbarTitle.setText("टीका");
            mWebView.loadUrl("file:///android_asset/tika.html");
        }

        if (result_code.equals("maujang")) {
            toolbarTitle.setText("माउजङ बाबुसाहेबको कोट");
            mWebView.loadUrl("file:///android_asset/maujang.html");
        }


    }

    // Go back on button press
    @Override
    public void onBackPressed() {
        // Each press goes back one page in the WebView history. Only when there is none does the
        // activity take the normal back path and close.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        // inflate menu xml file
        getMenuInflater().inflate(R.menu.all_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_feedback) {
            // Send feedback by email
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

            //Fill it with Data
            emailIntent.setData(Uri.parse("mailto:"));
            // The recipient address comes from the string resource named emali.
            String emali = getString(R.string.emali);
            String[] to = new String[]{emali};
            // setType clears the data set just above, so the chooser lists apps that accept the
            // rfc822 type rather than ones matched by the mailto URI.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Nepali Ko Guide(Feedback)");

            //Send it Off
            startActivity(Intent.createChooser(emailIntent, "Send Feedback Via"));

            return true;
        }

        if (id == R.id.action_rate) {
            // Passing true means closing the dialog with the back key also finishes this screen.
            rateDialog(true);
            return true;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * When exit is true, closing the dialog with the back key also finishes this activity.
     */
    public void rateDialog(final boolean exit) {
        //show ratingdialog
        rateDialog = new Dialog(this, R.style.Theme_Dialog);
        // requestWindowFeature must come before setContentView, which is called below, or the
        // request throws.
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setCancelable(true);
        // A transparent background drops the default dialog frame so only the layout's own drawing
        // shows.
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = rateDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sizes the dialog's own window, not the activity's.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // lp is the window's own attribute object, which already holds the size set just above.
        // Gravity.BOTTOM anchors the dialog to the bottom edge once setAttributes applies it.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        rateDialog.setContentView(R.layout.dialog_rating_app);
        // These ids live in dialog_rating_app, so the lookups must follow setContentView; a
        // missing id gives null and the listener setup below would throw.
        final AppCompatRatingBar ratingBar = rateDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        final RelativeLayout closeArea = rateDialog.findViewById(R.id.relativeLayout_close_rate_gialog);
        final LinearLayout linear_layout_rate = rateDialog.findViewById(R.id.linear_layout_rate);
        Button btnLater = rateDialog.findViewById(R.id.button_later);
        Button btnNever = rateDialog.findViewById(R.id.button_never);
        // The never, later and close-area handlers all just dismiss. None stores the choice, so
        // the next call shows the dialog again.
        btnNever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });

        closeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });

        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });
        //if rating value is changed,
        ratingBar.setOnRatingBarChangeListener(
                new AppCompatRatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating,
                                                boolean fromUser) {

                        // fromUser skips changes made in code, so only a tap or drag opens the
                        // store or email. This if has no braces, and the if/else below is the
                        // single statement it guards.
                        if (fromUser)

                            if (rating > 3) {
                                String packageName = getApplication().getPackageName();
                                try {
                                    // The market: URI needs an installed store app. If nothing
                                    // handles it, ActivityNotFoundException falls back to the
                                    // store's web page in a browser.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                }
                                rateDialog.dismiss();
                            } else {
                                // Send feedback by email
                                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                                //Fill it with Data
                                emailIntent.setData(Uri.parse("mailto:"));
                                String emali = getString(R.string.emali);
                                String[] to = new String[]{emali};
                                emailIntent.setType("message/rfc822");
                                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
                                // The subject embeds the float rating, so picking two stars gives
                                // "(2.0 star Rating)".
                                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback For Nepali Ko Guide(" + ratingBar.getRating() + " star Rating)");

                                //Send it Off
                                Intent sendFeedback = Intent.createChooser(emailIntent, "Send Feedback Via");
                                startActivity(sendFeedback);

                                // Here the dialog stays open and only the rating block is hidden,
                                // unlike the high-rating branch, which dismisses the dialog.
                                linear_layout_rate.setVisibility(View.GONE);
                            }
                    }
                });

        // Back key closes the dialog
        rateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // The exit flag, captured from the caller, decides whether the activity closes
                // along with the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    rateDialog.dismiss();
                    if (exit) {
                        finish();
                    }
                }

                // Only back is consumed; other keys, such as volume, keep working.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        rateDialog.show();
    }


}
