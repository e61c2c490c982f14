package com.welrevio.nepalikoguide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Home screen: one entry per quiz category with its best score, one to the lessons and one to the
 * grammar topics.
 */
public class MainActivity extends AppCompatActivity {
    private static final int[] QUIZ_BUTTONS = {R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5};
    /**
     * QUIZ_BUTTONS, NAMES and SCORE_KEYS run in the same order, so index i of each is the same
     * category.
     */
    private static final String[] NAMES = {"अर्थ", "पहिचान", "व्याकरण", "वर्णविन्यास", "पाठ"};
    /**
     * The best-score keys that Questions.showResult writes, in the order c1 to c5.
     */
    private static final String[] SCORE_KEYS = {"aartha", "pahichan", "byakarad", "barnabinyas", "paath"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.app_name));
    }

    // Read again each time the screen shows, so a best score from a quiz just finished is current.
    @Override
    protected void onResume() {
        super.onResume();
        // This must be the same file name and mode that Questions writes to, or every score reads
        // 0.
        SharedPreferences shared = getSharedPreferences("Score", Context.MODE_PRIVATE);
        for (int i = 0; i < QUIZ_BUTTONS.length; i++) {
            Button button = findViewById(QUIZ_BUTTONS[i]);
            // A category never played shows 0, e.g. "वर्णविन्यास  (उत्कृष्ट: 0)", with two spaces
            // before the bracket. HomeTest expects this exact text.
            button.setText(NAMES[i] + "  (उत्कृष्ट: " + shared.getInt(SCORE_KEYS[i], 0) + ")");
        }
    }

    // The quiz buttons carry their category code, c1 to c5, as their tag.
    public void quiz(View view) {
        Intent intent = new Intent(this, Questions.class);
        // The extra key is the one QuizTest and HomeTest use to start a quiz. The value is the tag
        // c1 to c5.
        intent.putExtra("com.example.nepali_test.MESSAGE", (String) view.getTag());
        startActivity(intent);
    }

    public void abhyas(View view) {
        startActivity(new Intent(this, abhyas_activity.class));
    }

    public void byakaran(View view) {
        startActivity(new Intent(this, byakaran_activity.class));
    }
}
