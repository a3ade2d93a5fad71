/*
 * Titles the screen with the passed name and score out of 10. Then, for each name in the passed
 * all_names list, it reads that name's preference string and adds one row per level that has a
 * score.
 */
package com.soltanex.quiz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;

/**
 * The player's last score and, for every player, the score of each level played (EndGameActivity
 * keeps them per name as a comma list indexed by level).
 */
public class Statistics extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_list);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.list_title)).setText(extras.getString("name") + ": " + extras.getInt("score") + "/10");
        LinearLayout rows = (LinearLayout) findViewById(R.id.list_rows);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ArrayList<String> names = (ArrayList<String>) getIntent().getSerializableExtra("all_names");
        for (String name : names) {
            // The -1 limit keeps empty fields, so each position stays a level number. For example,
            // ",7,,9" gives 7 for level 1 and 9 for level 3, and skips the empty level 2.
            String[] scores = prefs.getString(name, "").split(",", -1);
            // Index 0 is never shown. An unknown name reads "", which splits into one empty field
            // and adds no rows.
            for (int level = 1; level < scores.length; level++) {
                if (scores[level].length() > 0) {
                    TextView row = new TextView(this);
                    row.setPadding(16, 8, 16, 8);
                    row.setText(name + " - Level " + level + ": " + scores[level] + "/10");
                    rows.addView(row);
                }
            }
        }
    }
}
