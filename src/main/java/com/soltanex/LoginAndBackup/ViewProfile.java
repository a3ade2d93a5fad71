/*
 * Reads the sign-in state that LoginActivity wrote and fills the three profile fields. The values
 * are read once in onCreate, so they do not change while the screen is open.
 */
package com.soltanex.LoginAndBackup;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

/** Shows the signed-in user: name, email and the user id the server gave. */
public class ViewProfile extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);
        findViewById(R.id.imgviewback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Without the "login" flag, the stored name, email and id are ignored even if present. The
        // id comes from MiddlewareInterface's own preference store, not from the default
        // preferences.
        boolean login = prefs.getBoolean("login", false);
        ((TextView) findViewById(R.id.profileName)).setText(login ? prefs.getString("loginname", "") : "Not signed in");
        ((TextView) findViewById(R.id.profileEmail)).setText(login ? prefs.getString("loginemail", "") : "");
        ((TextView) findViewById(R.id.profileUserid)).setText(login ? "User id: "
                + MiddlewareInterface.SharedPreferenceUtility.getInstance(this).getString(MiddlewareInterface.responseUserid) : "");
    }
}
