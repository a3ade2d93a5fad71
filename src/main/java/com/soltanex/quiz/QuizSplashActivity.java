package com.soltanex.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.BibleApplication;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The quiz's entry screen (the home grid's Quiz cell): shows the level to play, the last one
 * reached, takes the player's name and starts a game of ten questions of that level.
 */
public class QuizSplashActivity extends BaseActivity {
    /** The level in play, 1 to 100. */
    public static int nIndex = 1;
    /** Sets of 20 levels bought beyond the free levels 1 to 20 (0 to 4); nothing is sold here. */
    public static int nQuizSetsPurchased = 0;
    /** 999 once every set is bought. */
    public static int nQuizAllSetsPurchased = 0;

    EditText nameEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_splash);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        nIndex = prefs.getInt("last_level", 1);
        // EndGameActivity records the level only while the unlocked level has reached it.
        if (MiddlewareInterface.nCurrentLevel < nIndex) {
            MiddlewareInterface.nCurrentLevel = nIndex;
        }
        ((TextView) findViewById(R.id.quiz_level)).setText("Level " + nIndex);
        String[] names = prefs.getString("names", "Guest").split(",");
        nameEdit = (EditText) findViewById(R.id.quiz_name);
        nameEdit.setText(names[names.length - 1]);
        findViewById(R.id.quiz_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame();
            }
        });
    }

    /** Adds the name to the "names" list, builds the level's game and opens its first question. */
    private void startGame() {
        String name = nameEdit.getText().toString().replace(",", " ").trim();
        if (name.length() == 0) {
            name = "Guest";
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String names = prefs.getString("names", null);
        if (names == null) {
            names = name;
        } else if (!Arrays.asList(names.split(",")).contains(name)) {
            names = names + "," + name;
        }
        prefs.edit().putString("names", names).commit();

        DBHelper db = new DBHelper(this);
        try {
            db.createDataBase();
            db.openDataBase();
            GamePlay game = new GamePlay();
            game.setQuestions(db.getQuestionSet(10));
            game.setNumRounds(10);
            ((BibleApplication) getApplication()).setCurrentGame(game);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to open the quiz", Toast.LENGTH_LONG).show();
            return;
        } finally {
            db.close();
        }
        Intent intent = new Intent(this, QuestionActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("all_names", new ArrayList<String>(Arrays.asList(names.split(","))));
        startActivity(intent);
        finish();
    }
}
