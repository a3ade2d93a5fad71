package com.soltanex.ReadingPlans;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.swahilibible.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Shows the plan named by the extra "planduration" and starts it: the start button stores the plan
 * as the one in progress, from today, and returns result code 1.
 */
public class ReadingPlanStart extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_plan_start);

        final String plan = getIntent().getStringExtra("planduration");
        int index = Arrays.asList(getResources().getStringArray(R.array.plan_keys)).indexOf(plan);
        if (index >= 0) {
            ((TextView) findViewById(R.id.tv_plan_name)).setText(getResources().getStringArray(R.array.plan_names)[index]);
        }

        ((Button) findViewById(R.id.btn_start)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putBoolean("planstart", true);
                editor.putString("plantypes", plan);
                editor.putString("planstartdate", new SimpleDateFormat("d/M/yyyy").format(new Date()));
                editor.commit();
                setResult(1, new Intent());
                finish();
            }
        });
        ((ImageView) findViewById(R.id.forum_backimg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
