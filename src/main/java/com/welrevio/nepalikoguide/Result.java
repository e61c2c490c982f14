/*
 * Shows the outcome of a quiz from the correct and attemp extras that Questions sends: attempted,
 * correct and incorrect counts, a score equal to the correct count, and one of four animations
 * chosen by percentage band. The toolbar menu offers a feedback e-mail and a rating dialog. The
 * dialog sends ratings above 3 to the store listing and lower ones to a feedback e-mail. Its back
 * key also closes this activity when the dialog is opened from the menu.
 */
package com.welrevio.nepalikoguide;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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

import com.airbnb.lottie.LottieAnimationView;

public class Result extends AppCompatActivity{
    LottieAnimationView you;
    TextView correct,incorrect,attempted,statistics,score;
    int cor=0,incorr=0,attempt=0,scor=0,yo=0,x=0;
    Dialog rateDialog;
    /**
     * Used when an extra is missing, so a missing count reads as 0.
     */
    private static final int defaultValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.bringToFront();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbar_title=toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.result));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_name));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent=this.getIntent();
        cor=intent.getIntExtra("correct", defaultValue);
        attempt=intent.getIntExtra("attemp",defaultValue);
        // Incorrect is derived rather than sent; for example, 10 attempted and 7 correct gives 3.
        incorr=attempt-cor;
        scor =cor;


        correct=findViewById(R.id.correct);
        incorrect=findViewById(R.id.incorrect);
        attempted=findViewById(R.id.attempted);
        score =findViewById(R.id.score);


        you=findViewById(R.id.you2);


        attempted.setText("  " + attempt);
        correct.setText("  " + cor);

        incorrect.setText("  " + incorr);

        score.setText("Score  :  " + scor);


        // The division is done in integers before the float conversion, so the percentage is
        // truncated. For example, 7 correct of 9 gives 700 / 9 = 77, so per is 77.0.
        float per=cor*100/attempt;
        // Bands: below 40 uses sad, 40 to 69 cheers, 70 to 79 bombu, and 80 or more wink; the 77
        // above falls in the bombu band.
        if(per<40){
            you.setAnimation(R.raw.sad);
        }
        else if(per<70){
            you.setAnimation(R.raw.cheers);
        }
        else if(per<80){
            you.setAnimation(R.raw.bombu);
        }
        else{
            you.setAnimation(R.raw.wink);
        }

    }

    //to add menu on toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.all_menu, menu);
        return true;
    }

    //to get input from menu on toolbar
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_feedback) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setData(Uri.parse("mailto:"));
            // The recipient comes from a string resource, unlike the fixed address the quiz screen
            // uses.
            String[] to= {getString(R.string.emali)};
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL,to);
            i.putExtra(Intent.EXTRA_SUBJECT,"Nepali Ko Guide(Feedback)");

            startActivity(Intent.createChooser(i, "Send Feedback Via"));
            return true;
        }
        if (id == R.id.action_rate) {
            // Passing true makes the dialog's back key finish this activity as well as dismiss the
            // dialog.
            rateDialog(true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    //to check if there is an internet connection or not
    private boolean isNetworkAvailable() {
        // Returns true only when an active network exists and is connected or connecting; no
        // active network gives null and so false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }



    public void rateDialog(final boolean close) {
        // Builds a fresh dialog on each call and stores it in rateDialog, which the listeners
        // below dismiss.
        rateDialog = new Dialog(Result.this,  R.style.Theme_Dialog);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setCancelable(true);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = rateDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Sizes the dialog's own window, not the activity's.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Anchors the dialog window to the bottom of the screen.
        wlp.gravity = Gravity.BOTTOM;

        window.setAttributes(wlp);
        rateDialog.setContentView(R.layout.dialog_rating_app);
        final AppCompatRatingBar rating = rateDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        RelativeLayout close_area = rateDialog.findViewById(R.id.relativeLayout_close_rate_gialog);
        final LinearLayout linear_layout_rate = rateDialog.findViewById(R.id.linear_layout_rate);
        Button button_later = rateDialog.findViewById(R.id.button_later);
        Button button_never = rateDialog.findViewById(R.id.button_never);
        button_never.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });
        close_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });
        button_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float ratingValue, boolean fromUser) {
                // Only changes made by the user act; changes made in code are ignored.
                if (fromUser){
                    if (ratingValue > 3){
                        // logic to send user to the Android Store
                        String APP_PACKAGE_NAME = getApplication().getPackageName();
                        try {
                            // Tries the store app's market link first. If no activity handles it,
                            // the ActivityNotFoundException leads to the web listing with the same
                            // package name.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+APP_PACKAGE_NAME)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+APP_PACKAGE_NAME)));
                        }
                        rateDialog.dismiss();
                    }
                    else{
                        // ask for feedback by e-mail
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setData(Uri.parse("mailto:"));
                        String[] to= {getString(R.string.emali)};
                        i.setType("message/rfc822");
                        i.putExtra(Intent.EXTRA_EMAIL,to);
                        i.putExtra(Intent.EXTRA_SUBJECT,"Feedback For Nepali Ko Guide("+rating.getRating()+" star Rating)");
                        Intent chooserIntent = Intent.createChooser(i, "Send Feedback Via");
                        startActivity(chooserIntent);
                        // For 3 or fewer, the dialog stays open with the rating row hidden, so the
                        // same dialog cannot send a second rating.
                        linear_layout_rate.setVisibility(View.GONE);
                    }
                }
            }
        });
        rateDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the dialog and, when close is true, also finishes Result, so one
                // back press leaves both.
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    rateDialog.dismiss();
                    if (close){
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
