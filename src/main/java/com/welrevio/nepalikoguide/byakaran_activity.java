/*
 * Shows a list of grammar topics under section headers and, when an item is tapped, opens the
 * webview activity with a topic key passed as an extra. An interstitial ad is loaded once in
 * onCreate, and showInterstitialAd, which runs on every tap, shows it only on every second tap
 * while an ad is ready. The options menu sends feedback by email or opens a rating dialog. In that
 * dialog, high ratings open the app's store listing and low ratings open an email chooser with the
 * star count in the subject.
 */
package com.welrevio.nepalikoguide;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class byakaran_activity extends AppCompatActivity implements DataAdapter.OnNoteListener {
    /**
     * Extra key under which onNoteClick passes the chosen topic string to webview.
     */
    public static final String RESULT="BKRN";
    RecyclerView recyclerView;
    Dialog rateDialog;
    /**
     * Tap counter that moves between 1 and 2; an ad is shown only when it is 2 at tap time and an
     * ad is loaded.
     */
    int counter=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_byakaran);
        // The ad load is asynchronous, so starting it before the UI is built gives it time to be
        // ready by the first tap.
        loadInterstitialAd();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.bringToFront();
        // The title is hidden here because the toolbar's own TextView shows the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.byakaran));

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_name));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        recyclerView = findViewById(R.id.add_header);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(lm);
        // The order matters: the headers sit at positions 0 and 3, so the items are at 1, 2 and 4
        // to 8, which are the positions onNoteClick checks.
        ArrayList<ListItem> MainData = new ArrayList<>();
        MainData.add(new Header("१. शब्द भण्डार"));
        MainData.add(new Item(R.drawable.orange,"शब्द पहिचान", "१.१"));
        MainData.add(new Item(R.drawable.orange,"वाक्यमा प्रयोग", "१.२"));
        MainData.add(new Header("२. व्याकरण"));
        MainData.add(new Item(R.drawable.blue,"पदवर्ग", "२.१"));
        MainData.add(new Item(R.drawable.blue,"उपसर्ग र प्रत्यय", "२.२"));
        MainData.add(new Item(R.drawable.blue,"समास र विग्रह", "२.३"));
        MainData.add(new Item(R.drawable.blue,"काल, पक्ष र भाव", "२.४"));
        MainData.add(new Item(R.drawable.blue,"वाक्य परिवर्तन", "२.५"));

        DataAdapter adapter = new DataAdapter(MainData, this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onNoteClick(int position) {

        // This runs for every tap, including taps on headers, so a header tap can also advance the
        // counter or show an ad.
        showInterstitialAd();
        // Each item position maps to one topic key; for example, position 5 is the fourth item
        // after the two headers and sends "upasarga". Positions 0 and 3 are headers and open
        // nothing.
        if (position==1){
            Intent intent=new Intent(this,webview.class);
            intent.putExtra(RESULT,"shabda");
            startActivity(intent);
        }
        if (position==2){
            Intent intent=new Intent(this,webview.class);
            intent.putExtra(RESULT,"bakya");
            startActivity(intent);
        }
        if (position==4){
            Intent intent=new Intent(this,webview.class);
            intent.putExtra(RESULT,"padbarga");
            startActivity(intent);
        }
        if (position==5){
            Intent intent=new Intent(this,webview.class);
            intent.putExtra(RESULT,"upasarga");
            startActivity(intent);
        }
        if (position==6){
            Intent intent=new Intent(this,webview.class);
            intent.putExtra(RESULT,"samaas");
            startActivity(intent);
        }
        if (position==7){
            Intent intent=new Intent(this,webview.class);
            intent.putExtra(RESULT,"kaal");
            startActivity(intent);
        }
        if (position==8){
            Intent intent=new Intent(this,webview.class);
            intent.putExtra(RESULT,"paribartan");
            startActivity(intent);
        }
    }






    /**
     * Null until a load succeeds, and set back to null when the ad is shown or the load fails.
     * Only onCreate calls loadInterstitialAd, so after one ad is shown, this field stays null for
     * the rest of this activity's life.
     */
    private InterstitialAd mInterstitialAd;
    private static final String TAG = "inter";

    private void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                        // The callback is attached as soon as the ad arrives, so it is in place
                        // before show can be called.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure the field is cleared, so showInterstitialAd logs and skips the ad
                // instead of showing it.
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd = null;
            }


        });

    }
    /**
     * Worked trace with an ad loaded: counter starts at 1; the first tap raises it to 2 without
     * showing; the second tap shows the ad and resets it to 1. While no ad is loaded, the counter
     * does not change.
     */
    private void showInterstitialAd(){
        if (mInterstitialAd != null) {
            if (counter==2) {
                mInterstitialAd.show(this);
                counter=1;
            }

            else {
                counter=counter+1;
            }
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }




    //Options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.all_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Feedback builds an ACTION_SEND intent addressed to the address in the string resource
        // and always goes through a chooser.
        if (id == R.id.action_feedback) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setData(Uri.parse("mailto:"));
            String[] email = {getString(R.string.emali)};
            send.setType("message/rfc822");
            send.putExtra(Intent.EXTRA_EMAIL, email);
            send.putExtra(Intent.EXTRA_SUBJECT, "Nepali Ko Guide(Feedback)");
            startActivity(Intent.createChooser(send, "Send Feedback Via"));
            return true;
        }
        if (id == R.id.action_rate) {
            // Passing true means that pressing back inside the dialog also finishes this activity.
            rateDialog(true);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new dialog on each call and stores it in the rateDialog field. The listeners below
     * refer to that field, so a later call replaces the dialog that they dismiss.
     */
    public void rateDialog(final boolean exit) {
        rateDialog = new Dialog(this, R.style.Theme_Dialog);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setCancelable(true);
        // A transparent window background lets the layout's own background show instead of the
        // theme's.
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = rateDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Sizes the dialog's own window, not the activity's.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Anchors the full-size dialog window to the bottom of the screen.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        rateDialog.setContentView(R.layout.dialog_rating_app);
        final AppCompatRatingBar ratingBar =rateDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        RelativeLayout relativeLayout_close_rate_gialog = rateDialog.findViewById(R.id.relativeLayout_close_rate_gialog);
        final LinearLayout linear_layout_rate = rateDialog.findViewById(R.id.linear_layout_rate);
        Button button_later = rateDialog.findViewById(R.id.button_later);
        Button button_never = rateDialog.findViewById(R.id.button_never);

        // Never, Later and the close area each only dismiss the dialog; no choice is stored, so
        // the dialog can be opened again from the menu.
        button_never.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });

        relativeLayout_close_rate_gialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rateDialog.dismiss();

            }
        });
        button_later.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rateDialog.dismiss();

            }
        });

        // Only changes made by the user are acted on, so setting the rating from code does
        // nothing. A rating above 3, such as 4 or 5 stars, goes to the store; 3 or below goes to
        // email.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rateValue, boolean fromUser) {
                if (fromUser){
                    if (rateValue > 3.0) {
                        String appPackageName = getApplication().getPackageName();

                        // The market URI opens the store app; if no app can handle it,
                        // ActivityNotFoundException triggers the web URL for the same package.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        // The dialog is dismissed only on the store path; the email path keeps it
                        // open.
                        rateDialog.dismiss();
                    } else {
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setData(Uri.parse("mailto:"));
                        String[] email = {getString(R.string.emali)};
                        send.setType("message/rfc822");
                        send.putExtra(Intent.EXTRA_EMAIL, email);
                        // The subject carries the chosen rating; for example, 2 stars gives "(2.0
                        // star Rating)", because getRating returns a float.
                        send.putExtra(Intent.EXTRA_SUBJECT, "Feedback For Nepali Ko Guide(" + ratingBar.getRating() + " star Rating)");
                        Intent i = Intent.createChooser(send, "Send Feedback Via");
                        startActivity(i);
                        // After the email chooser starts, the rating section is hidden while the
                        // rest of the dialog stays visible.
                        linear_layout_rate.setVisibility(View.GONE);

                    }
                }

            }
        });

        rateDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the dialog first and then, when exit is true, also closes the
                // activity in the same key event.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    rateDialog.dismiss();
                    if (exit){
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
