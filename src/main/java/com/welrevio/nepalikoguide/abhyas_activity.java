/*
 * Shows a list of sixteen numbered Nepali lesson titles and opens abhyas_webview for the tapped
 * row, passing that lesson's key under RESULT. One interstitial ad is requested when the screen is
 * created, and it is shown on every second row tap while it is loaded. The options menu offers a
 * feedback email and a rating dialog. In that dialog a rating above three opens the app's store
 * page, and a lower one opens an email with the rating in its subject.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class abhyas_activity extends AppCompatActivity implements RvAdapter.RvViewHolder.OnNoteClickListener{
    /**
     * Extra name under which onNoteClick passes the lesson key, so the receiving activity must
     * look it up under this same name.
     */
    public final static String RESULT="aabhyas";
    Dialog rateDialog;
    private RecyclerView recyclerView;
    ProgressBar progressBar;
    private InterstitialAd mInterstitialAd;
    private static final String TAG = "inter";
    /**
     * Ad pacing counter that cycles between 1 and 2; it changes only while an ad is loaded, see
     * showInterstitialAd.
     */
    int counter=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abhyas);
        /*Interstitial ad start*/
        loadInterstitialAd();
        /*Interstitial ads end*/

        /*ToolBar Code*/
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Raises the toolbar above overlapping sibling views in the layout's drawing order.
        toolbar.bringToFront();
        getSupportActionBar().setDisplayShowTitleEnabled(false);//to hide main title
        final TextView toolbartitle= toolbar.findViewById(R.id.toolbar_title);
        toolbartitle.setText(getString(R.string.abhyas));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_name));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the toolbar's navigation icon act like the device back button.
                onBackPressed();
            }
        });
        /*ToolBar Code End*/
        RecyclerView recyclerView=findViewById(R.id.rv_list);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // List order must match the if-chain in onNoteClick: the row at index n opens the key in
        // the check for position n.
        ArrayList<Rv> rvList=new ArrayList<>();
        // Each Rv takes a drawable id and two strings, here a Devanagari row number and the lesson
        // title.
        rvList.add(new Rv(R.drawable.blue,"१","जन्मभूमि"));
        rvList.add(new Rv(R.drawable.green,"२","सन्तुष्टि"));
        rvList.add(new Rv(R.drawable.orange,"३","सन्दुक रुइत"));
        rvList.add(new Rv(R.drawable.purple,"४","थाङ्का"));
        rvList.add(new Rv(R.drawable.pink,"५","म पनि सक्छु"));
        rvList.add(new Rv(R.drawable.teal,"६","व्यापारिक चिठी"));
        rvList.add(new Rv(R.drawable.green,"७","प्रत्यागमन"));
        rvList.add(new Rv(R.drawable.blue,"८","वर्षा"));
        rvList.add(new Rv(R.drawable.orange,"९","हाम्रो संस्कृति"));
        rvList.add(new Rv(R.drawable.green,"१०","स्थानीयकारणभन्दा व्यापारिकारण बेस"));
        rvList.add(new Rv(R.drawable.pink,"११","लक्ष्मीपूजा"));
        rvList.add(new Rv(R.drawable.purple,"१२","क्लारा जेटकिन"));
        rvList.add(new Rv(R.drawable.green,"१३","जय भुँडी"));
        rvList.add(new Rv(R.drawable.blue,"१४","म सडक बोल्दै छु"));
        rvList.add(new Rv(R.drawable.teal,"१५","टीका"));
        rvList.add(new Rv(R.drawable.orange,"१६","माउजङ बाबुसाहेबको कोट"));
        // This activity is the click listener, so every row tap reaches onNoteClick with that
        // row's position.
        RvAdapter rvAdapter=new RvAdapter(rvList,this);
        recyclerView.setAdapter(rvAdapter);


    }

    @Override
    public void onNoteClick(int position) {
        // The ad check runs before the lesson opens and for every position, including ones that
        // match no branch below.
        showInterstitialAd();
        // The checks are separate ifs, but each tests a different position, so at most one runs.
        // For example, position 2 starts abhyas_webview with "sanduk", and -1 or anything above 15
        // starts nothing.
        if(position==0) {
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"Janmabhumi");
            startActivity(intent);
        }
        if(position==1) {
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"Santusti");
            startActivity(intent);

        }
        if(position==2){
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"sanduk");
            startActivity(intent);
        }
        if(position==3){
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"thanka");
            startActivity(intent);
        }
        if(position==4){
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"mapanisakxu");
            startActivity(intent);
        }
        if(position==5){
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"chiti");
            startActivity(intent);
        }
        if(position==6){
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"pratyagaman");
            startActivity(intent);
        }
        if(position==7){
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"barsa");
            startActivity(intent);
        }
        if(position==8){
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"saskriti");
            startActivity(intent);
        }
        if(position==9){
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"sthaniyakaran");
            startActivity(intent);
        }
        if(position==10){
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"laxmipuja");
            startActivity(intent);
        }
        if(position==11){
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"klara");
            startActivity(intent);
        }
        if(position==12){
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"jaybhudi");
            startActivity(intent);
        }
        if(position==13){
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"sadak");
            startActivity(intent);
        }
        if(position==14){
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"tika");
            startActivity(intent);
        }
        if(position==15){
            final Intent intent=new Intent(this,abhyas_webview.class);
            intent.putExtra(RESULT,"maujang");
            startActivity(intent);
        }

    }

    private void loadInterstitialAd() {
        String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; until onAdLoaded runs, mInterstitialAd stays null and
        // showInterstitialAd only logs.
        InterstitialAd.load(this,adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                // The full-screen callback is attached as soon as the ad arrives, before any tap
                // can show it.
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
                Log.i(TAG, loadAdError.getMessage());
                // Keeps mInterstitialAd null so showInterstitialAd takes its logging branch.
                mInterstitialAd = null;
            }
        });
    }
    private void showInterstitialAd(){
        if (mInterstitialAd != null) {
            // With an ad loaded and counter at 1, the first tap only raises counter to 2, and the
            // second tap shows the ad and resets counter to 1. Showing the ad nulls
            // mInterstitialAd in onAdShowedFullScreenContent, and loadInterstitialAd is called
            // only from onCreate, so later taps reach the logging branch.
            if(counter==2){
                mInterstitialAd.show(abhyas_activity.this);
                counter=1;
            }
            else {
                counter++;
            }
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
    /*options menu code*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater=getMenuInflater();
        // Inflates the menu whose action_feedback and action_rate items are handled in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.all_menu,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id==R.id.action_feedback){
            Intent i2 = new Intent(Intent.ACTION_SEND);
            i2.setData(Uri.parse("mailto:"));
            String[] emails={getString(R.string.emali)};
            // The message/rfc822 type narrows the chooser to apps that send mail, with the address
            // from R.string.emali prefilled as recipient.
            i2.setType("message/rfc822");
            i2.putExtra(Intent.EXTRA_EMAIL, emails);
            i2.putExtra(Intent.EXTRA_SUBJECT,"Nepali Ko Guide(Feedback)");
            startActivity(Intent.createChooser(i2, "Send Feedback Via"));
            // Returning true marks the item as handled so no further menu processing occurs.
            return true;
        }
        if(id==R.id.action_rate){
            // Passing true means pressing back inside the dialog also finishes this activity.
            rateDialog(true);
            return true;
        }
        // Any other item, such as one the superclass handles, is passed on unchanged.
        return super.onOptionsItemSelected(item);
    }
    /*Rating dialog*/
    public void rateDialog(final boolean exit) {
        // A new Dialog is built on each call and stored in rateDialog, which every listener below
        // dismisses through that field.
        rateDialog=new Dialog(this,R.style.Theme_Dialog);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setCancelable(true);
        // A transparent window background lets only the shapes of dialog_rating_app show, instead
        // of the default dialog frame.
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window=rateDialog.getWindow();
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        // Sizes the dialog's own window, not the activity's.
        window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Anchors the dialog's content to the bottom edge of its window.
        layoutParams.gravity= Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        rateDialog.setContentView(R.layout.dialog_rating_app);
        // These views are looked up in the dialog, not the activity, because they belong to
        // dialog_rating_app.
        final AppCompatRatingBar appCompatRatingBar=rateDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        final RelativeLayout relativeLayout=rateDialog.findViewById(R.id.relativeLayout_close_rate_gialog);
        final LinearLayout linear_layout_rate=rateDialog.findViewById(R.id.linear_layout_rate);
        final Button button_later=rateDialog.findViewById(R.id.button_later);
        final Button button_never=rateDialog.findViewById(R.id.button_never);
        // The never, close and later controls all just dismiss the dialog and record nothing.
        button_never.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();

            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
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

        appCompatRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar rb, float rating, boolean fromUser) {
                // Ignores changes not made by the user, so setting the rating in code triggers
                // neither the store nor email.
                if(fromUser){
                    // The rating is a float. A rating of 4, for example, opens the store, while 3
                    // or less, such as 2, goes to the feedback email.
                    if(rating>3){
                        String appname=getApplication().getPackageName();
                        Intent intent;
                        Intent intent1;
                        try {
                            // The market scheme is handled by an installed store app. If none
                            // exists, startActivity throws ActivityNotFoundException and the web
                            // page URL is opened instead.
                            intent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appname));
                            startActivity(intent);
                        }catch(ActivityNotFoundException e){
                            intent1=new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+appname));
                            startActivity(intent1);
                        }
                        // Only the store path closes the dialog; the email path leaves it open.
                        rateDialog.dismiss();
                    }else {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setData(Uri.parse("mailto:"));
                        String[] emails={getString(R.string.emali)};
                        i.setType("message/rfc822");
                        i.putExtra(Intent.EXTRA_EMAIL, emails);
                        // The float rating is concatenated directly, so a rating of 2 gives
                        // "Feedback For Nepali Ko Guide(2.0 star Rating)".
                        i.putExtra(Intent.EXTRA_SUBJECT,"Feedback For Nepali Ko Guide("+appCompatRatingBar.getRating()+" star Rating)");

                        Intent chooser = Intent.createChooser(i, "Send Feedback Via");

                        startActivity(chooser);

                        // Hides the rating row once the email is offered, while the rest of the
                        // dialog stays on screen.
                        linear_layout_rate.setVisibility(View.GONE);
                    }
                }
            }
        });

        rateDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode,
                                                             KeyEvent event) {
                                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                rateDialog.dismiss();
                                                if (exit) {
                                                    finish();
                                                }
                                            }
                                            // Back is matched on every key event, down and up, so
                                            // dismiss and finish can run twice for one press.
                                            // Only back is consumed; other keys, such as
                                            // volume, keep working.
                                            return keyCode == KeyEvent.KEYCODE_BACK;
                                        }
                                    });
        // Nothing above is visible until this call, and all listeners are already attached when it
        // runs.
        rateDialog.show();
    }

}
