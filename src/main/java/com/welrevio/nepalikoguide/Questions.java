/*
 * Runs a timed multiple-choice quiz over one of five question sources, picked by the category
 * extra, then hands the tally to Result. Each call to onClick first scores the tapped view against
 * the answer kept from the previous question. It then loads the next id from a shuffled list and
 * restarts a 25-second countdown. The quiz ends in showResult, reached when the list limit is
 * passed, when a countdown runs out or when submit is chosen. showResult stores the attempt count
 * and a best score per category in the Score preferences, and the lifecycle methods set finishing
 * so that a quiz left behind saves scores without opening Result.
 */
package com.welrevio.nepalikoguide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;


public class Questions extends AppCompatActivity {
    /**
     * visibility turns to 1 once the first tap has revealed the options. shuffled1 to shuffled5
     * mark that the id list for c1 to c5 has been filled and shuffled, so later taps reuse the
     * same order instead of adding the ids again.
     */
    public int visibility=0,shuffled1=0,shuffled2=0,shuffled3=0,shuffled4=0,shuffled5=0,shuffled6=0,shuffled7=0,shuffled8=0,shuffled9=0,shuffled10=0;
    /**
     * j indexes the next entry of the shuffled list, attempted counts taps that loaded a question,
     * and correct counts correct answers.
     */
    public int j=0,attempted=0,i,correct=0;
    /**
     * Set to 1 by pause, restart or back; showResult then saves scores but no longer shows the ad
     * or opens Result. Resume sets it back to 0, so a quiz the user returns to still ends on Result.
     */
    int finishing=0;
    Button OptA, OptB, OptC, OptD,play_button;
    /**
     * answer holds the letter of the right option for the question on screen and is null until the
     * first question loads. onClick compares it with "A" to "D", so any other value scores nothing
     * and shows no message.
     */
    String Ques, Opta, Optb, Optc, Optd,answer=null;
    /**
     * One countdown per question; each tap replaces it, and showResult cancels it.
     */
    CountDownTimer timer;
    TextView ques;
    MenuItem item;
    SharedPreferences shared;
    Toast toast;
    DonutProgress donutProgress;


    aartha aartha;
    String category;

    pahichan pahichan;
    barnabinyas barnabinyas;
    byakaran byakaran;
    paath paath;
    /**
     * Holds ids 1 to maxCounterValue - 1 in shuffled order, and j walks through them one question
     * per tap.
     */
    ArrayList<Integer> list=new ArrayList<Integer>();
    /**
     * Stays true until the first tap creates a timer, so the cancel is skipped while no timer
     * exists yet.
     */
    Boolean firstTime = true;
    /**
     * Counts the questions loaded so far and is compared with maxCounterValue - 1 to decide when
     * the next tap ends the quiz.
     */
    int counter=0;

    Toolbar toolbar;

    private InterstitialAd mInterstitialAd;
    private static final String TAG = "inter";

    /**
     * Starts at 25, which also sizes the progress ring. The first tap replaces it with the size of
     * the chosen category before it is checked again. Example for c1: counter 0 < 24 passes, and
     * then the value becomes 40.
     */
    int maxCounterValue = 25;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);


        // Loading starts at creation so the ad may be ready by the time showResult runs; if it is
        // not, showInterstitialAd only logs.
        loadInterstitialAd();


        toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.bringToFront();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbar_title=toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.quiz));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_name));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        shared =getSharedPreferences("Score", Context.MODE_PRIVATE);
        // Only c1 to c5 select a question source in onClick; any other value loads no question.
        category = getIntent().getStringExtra("com.example.nepali_test.MESSAGE");

        toast = new Toast(this);

        donutProgress = findViewById(R.id.donut_progress);
        // The ring's maximum matches the 25 seconds of each countdown, so it starts full and loses
        // one step per tick.
        donutProgress.setMax(maxCounterValue);
        donutProgress.setFinishedStrokeColor(Color.parseColor("#0039cb"));
        donutProgress.setTextColor(Color.parseColor("#000000"));
        donutProgress.setKeepScreenOn(true);


        // Each of the five sources is prepared in the same three steps before any tap reads from
        // it; onClick reads from only the one matching category.
        aartha =new aartha (this);
        aartha.createDatabase();
        aartha.openDatabase();
        aartha.getWritableDatabase();

        barnabinyas =new barnabinyas (this);
        barnabinyas.createDatabase();
        barnabinyas.openDatabase();
        barnabinyas.getWritableDatabase();

        byakaran =new byakaran (this);
        byakaran.createDatabase();
        byakaran.openDatabase();
        byakaran.getWritableDatabase();

        paath =new paath (this);
        paath.createDatabase();
        paath.openDatabase();
        paath.getWritableDatabase();

        pahichan=new pahichan (this);
        pahichan.createDatabase();
        pahichan.openDatabase();
        pahichan.getWritableDatabase();


        OptA = findViewById(R.id.OptionA);

        OptB = findViewById(R.id.OptionB);

        OptC = findViewById(R.id.OptionC);

        OptD = findViewById(R.id.OptionD);

        ques= findViewById(R.id.Questions);

        play_button=findViewById(R.id.play_button);

    }


    public void onClick(View view) {
        // The list holds maxCounterValue - 1 ids, so this limit stops j before the end of the
        // list. Example for c1: 40 - 1 = 39 ids; taps with counter 0 to 38 load questions, and the
        // next tap scores the last one and shows the result.
        // check the answer to the question shown before this click
        if (answer != null) {
            // answer still holds the right option of the question shown before this tap, so scoring
            // must run before the next question overwrites it. On the first tap it is null, so
            // nothing is scored.
            if (answer.equals("A")) {
                if (view.getId() == R.id.OptionA) {
                    Snackbar.make(view, "सहि उत्तर । ☺", Snackbar.LENGTH_SHORT).show();
                    correct++;
                } else {
                    // On a wrong tap the right option's text is quoted, with trailing spaces, tabs
                    // and other trailing whitespace removed so nothing sits before the closing
                    // quote.
                    Snackbar.make(view, "गलत उत्तर । \nसहि उत्तर " + "\"" + Opta.replaceAll("[ \\f\\t\\v]+$", "") + "\" हो ।", Snackbar.LENGTH_SHORT).show();
                }
            } else if (answer.equals("B")) {
                if (view.getId() == R.id.OptionB) {
                    Snackbar.make(view, "सहि उत्तर । ☺", Snackbar.LENGTH_SHORT).show();
                    correct++;
                } else {
                    Snackbar.make(view, "गलत उत्तर । \nसहि उत्तर " + "\"" + Optb.replaceAll("[ \\f\\t\\v]+$", "") + "\" हो ।", Snackbar.LENGTH_SHORT).show();
                }
            } else if (answer.equals("C")) {
                if (view.getId() == R.id.OptionC) {
                    Snackbar.make(view, "सहि उत्तर । ☺", Snackbar.LENGTH_SHORT).show();
                    correct++;
                } else {
                    Snackbar.make(view, "गलत उत्तर । \nसहि उत्तर " + "\"" + Optc.replaceAll("[ \\f\\t\\v]+$", "") + "\" हो ।", Snackbar.LENGTH_SHORT).show();
                }
            } else if (answer.equals("D")) {
                if (view.getId() == R.id.OptionD) {
                    Snackbar.make(view, "सहि उत्तर । ☺", Snackbar.LENGTH_SHORT).show();
                    correct++;
                } else {
                    Snackbar.make(view, "गलत उत्तर । \nसहि उत्तर " + "\"" + Optd.replaceAll("[ \\f\\t\\v]+$", "") + "\" हो ।", Snackbar.LENGTH_SHORT).show();
                }
            }
        }

        if (counter < maxCounterValue-1) {
            counter++;

            // Cancelling the previous countdown keeps only one running; otherwise an older timer's
            // onFinish would end the quiz in the middle of a later question.
            if (!firstTime) {
                timer.cancel();
            }
            firstTime = false;
            attempted++;
            // the first click shows the options and hides the play button
            if (visibility == 0) {
                OptA.setVisibility(View.VISIBLE);

                OptB.setVisibility(View.VISIBLE);

                OptC.setVisibility(View.VISIBLE);

                OptD.setVisibility(View.VISIBLE);

                // Makes the first toolbar menu item visible along with the options.
                toolbar.getMenu().getItem(0).setVisible(true);
                play_button.setVisibility(View.GONE);
                donutProgress.setVisibility(View.VISIBLE);
                visibility = 1;
            }


                // Each question gets 25 seconds, with a tick every second. Running out ends the
                // whole quiz through showResult rather than skipping to the next question.
                timer = new CountDownTimer(25000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The cast applies before the division, so the ring shows whole seconds
                        // left, truncated; for example, 24300 ms gives 24.
                        donutProgress.setProgress((int) millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        showResult();
                    }


                }.start();

            if (category.equals("c1")) {
                // The sizes differ by category: 40, 78, 32, 70 and 37 for c1 to c5, giving 39, 77,
                // 31, 69 and 36 ids.
                maxCounterValue = 40;
                // The flag keeps a second tap from appending ids 1 to 39 again and reshuffling the
                // order already in use.
                if (shuffled1 == 0) {
                    i = 1;
                    while (i < maxCounterValue) {
                        list.add(i);
                        i++;
                    }
                    Collections.shuffle(list);
                    shuffled1 = 1;
                }

                // All six reads use list.get(j), and only the last one advances j, so question,
                // options and answer come from the same id.
                Ques = aartha.readQuestion(list.get(j));
                Opta = aartha.readOptionA(list.get(j));
                Optb = aartha.readOptionB(list.get(j));
                Optc = aartha.readOptionC(list.get(j));
                Optd = aartha.readOptionD(list.get(j));
                answer = aartha.readAnswer(list.get(j++));
            }
            else if(category.equals("c2")){
                // c2 reads from pahichan, with ids 1 to 77.
                maxCounterValue = 78;
                if (shuffled2 == 0) {
                    i = 1;
                    while (i < maxCounterValue) {
                        list.add(i);
                        i++;
                    }
                    Collections.shuffle(list);
                    shuffled2 = 1;
                }

                Ques = pahichan.readQuestion(list.get(j));
                Opta = pahichan.readOptionA(list.get(j));
                Optb = pahichan.readOptionB(list.get(j));
                Optc = pahichan.readOptionC(list.get(j));
                Optd = pahichan.readOptionD(list.get(j));
                answer = pahichan.readAnswer(list.get(j++));
            }
            else if(category.equals("c3")){
                // c3 reads from byakaran, with ids 1 to 31.
                maxCounterValue = 32;
                if (shuffled3 == 0) {
                    i = 1;
                    while (i < maxCounterValue) {
                        list.add(i);
                        i++;
                    }
                    Collections.shuffle(list);
                    shuffled3 = 1;
                }
                Ques = byakaran.readQuestion(list.get(j));
                Opta = byakaran.readOptionA(list.get(j));
                Optb = byakaran.readOptionB(list.get(j));
                Optc = byakaran.readOptionC(list.get(j));
                Optd = byakaran.readOptionD(list.get(j));
                answer = byakaran.readAnswer(list.get(j++));
            }
            else if(category.equals("c4")){
                // c4 reads from barnabinyas, with ids 1 to 69.
                maxCounterValue = 70;
                if (shuffled4 == 0) {
                    i = 1;
                    while (i < maxCounterValue) {
                        list.add(i);
                        i++;
                    }
                    Collections.shuffle(list);
                    shuffled4 = 1;
                }
                Ques = barnabinyas.readQuestion(list.get(j));
                Opta = barnabinyas.readOptionA(list.get(j));
                Optb = barnabinyas.readOptionB(list.get(j));
                Optc = barnabinyas.readOptionC(list.get(j));
                Optd = barnabinyas.readOptionD(list.get(j));
                answer = barnabinyas.readAnswer(list.get(j++));
            }
            else if(category.equals("c5")){
                // c5 reads from paath, with ids 1 to 36.
                maxCounterValue = 37;
                if (shuffled5 == 0) {
                    i = 1;
                    while (i < maxCounterValue) {
                        list.add(i);
                        i++;
                    }
                    Collections.shuffle(list);
                    shuffled5 = 1;
                }
                Ques = paath.readQuestion(list.get(j));
                Opta = paath.readOptionA(list.get(j));
                Optb = paath.readOptionB(list.get(j));
                Optc = paath.readOptionC(list.get(j));
                Optd = paath.readOptionD(list.get(j));
                answer = paath.readAnswer(list.get(j++));
            }


            ques.setText("" + Ques);
            OptA.setText(Opta);
            OptB.setText(Optb);
            OptC.setText(Optc);
            OptD.setText(Optd);

        }
        else {
            showResult();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        finishing=1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        finishing=0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onResume follows a restart, so finishing is set back to 0 before the user can tap again.
        finishing=1;
        getSharedPreferences("Score", Context.MODE_PRIVATE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The countdown is not cancelled here, so when it ends its showResult sees finishing = 1
        // and only saves scores.
        finishing=1;

        finish();
    }

    private void showResult() {
        toast.cancel();
        // The quiz is over, so the running countdown must not call this again later.
        timer.cancel();
        // commit writes the attempt count at once. The later apply calls on the same editor write
        // any further pending puts.
        SharedPreferences.Editor editor=shared.edit();
        editor.putInt("Questions",attempted).commit();
        // keep the best score of each category
        if(category.equals("c1")) {
            // A score is stored only when it is strictly greater than the saved one, which
            // defaults to 0. Ties, and a first run with 0 correct, leave the stored value
            // unchanged. The keys are aartha, pahichan, byakarad, barnabinyas and paath for c1 to
            // c5.
            if (shared.getInt("aartha",0) < correct) {
                editor.putInt("aartha", correct).apply();
            }
        }
        if(category.equals("c2")) {
            if (shared.getInt("pahichan",0) < correct) {
                editor.putInt("pahichan", correct).apply();
            }
        }
        if(category.equals("c3")) {
            if (shared.getInt("byakarad",0) < correct) {
                editor.putInt("byakarad", correct).apply();
            }
        }
        if(category.equals("c4")) {
            if (shared.getInt("barnabinyas",0) < correct) {
                editor.putInt("barnabinyas", correct).apply();
            }
        }
        if(category.equals("c5")) {
            if (shared.getInt("paath",0) < correct) {
                editor.putInt("paath", correct).apply();
            }
        }
        // Runs for the timer end, for the tap after the last question and for submit.
        donutProgress.setProgress(0);
        // The ad is requested before Result starts, and finish removes this activity so back from
        // Result does not return to the ended quiz.
        if(finishing==0) {
            showInterstitialAd();

            Intent intent = new Intent(this, Result.class);
            // The keys "correct" and "attemp" must match what Result reads; a missing key is read
            // there as 0.
            intent.putExtra("correct", correct);
            intent.putExtra("attemp", attempted);
            startActivity(intent);
            finish();
        }
    }

    private void loadInterstitialAd() {
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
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
                                // The reference is cleared so the ad is not
                                // shown a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // Loading is started only from onCreate, so after a failure this activity
                        // ends without an ad.
                        mInterstitialAd = null;
                    }
                });
    }

    private void showInterstitialAd() {
        // The reference is null while loading, after a failed load and after the ad has been shown
        // once.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.quiz_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.submit) {
            // Submitting early ends the quiz as its normal end does: the best score is kept and
            // the same counts are sent.
            showResult();
        }
        // Opens a chooser for an e-mail with a fixed recipient and subject; the quiz and its timer
        // keep running underneath.
        if (id == R.id.action_report) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setData(Uri.parse("mailto:"));
            String[] to= {"support@app.example"};
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL,to);
            i.putExtra(Intent.EXTRA_SUBJECT,"Nepali Ko Guide(Quiz Report)");

            startActivity(Intent.createChooser(i, "Send Report Via"));
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

}
