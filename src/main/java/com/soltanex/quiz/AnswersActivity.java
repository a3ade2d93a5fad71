/*
 * Builds the review list from three parallel string lists passed in the intent: the questions, the
 * player's chosen answers and the right answers. It adds three text rows per question to a
 * vertical layout, under a title made of the level and the player's name.
 */
package com.soltanex.quiz;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltanex.BaseActivity;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;

/**
 * Reviews a finished game: each question with the player's answer, green when right and red when
 * wrong, and the right answer.
 */
public class AnswersActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_list);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.list_title)).setText("Level " + extras.getInt("level2ans") + " - " + extras.getString("username2ans"));
        LinearLayout rows = (LinearLayout) findViewById(R.id.list_rows);
        // The lists are matched by index, so the selected and answers lists must be at least as
        // long as questions.
        ArrayList<String> questions = (ArrayList<String>) getIntent().getSerializableExtra("qs_list");
        ArrayList<String> selected = (ArrayList<String>) getIntent().getSerializableExtra("select_ans");
        ArrayList<String> answers = (ArrayList<String>) getIntent().getSerializableExtra("ans_list");
        for (int i = 0; i < questions.size(); i++) {
            // "[Your Ans: X]" is right when X is the X of "[Ans: X]".
            boolean right = selected.get(i).substring("[Your Ans: ".length()).equals(answers.get(i).substring("[Ans: ".length()));
            addRow(rows, questions.get(i), R.color.black_color);
            // Only the chosen-answer row is coloured. For example, "[Your Ans: 2]" against "[Ans:
            // 3]" compares "2" with "3" and turns red.
            addRow(rows, selected.get(i), right ? R.color.green : R.color.red);
            addRow(rows, answers.get(i), R.color.black_color);
        }
    }

    private void addRow(LinearLayout rows, String text, int color) {
        TextView row = new TextView(this);
        row.setPadding(16, 4, 16, 4);
        row.setText(text);
        // color is a resource id, resolved here to an actual colour value.
        row.setTextColor(ContextCompat.getColor(this, color));
        rows.addView(row);
    }
}
