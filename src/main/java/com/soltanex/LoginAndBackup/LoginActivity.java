/*
 * Signs the user in over the network and, when the screen was opened for a backup or restore, runs
 * that step right after sign-in in the same background task. onCreate takes the pending request
 * out of MiddlewareInterface, and the button checks the name and the connection. postLogin then
 * posts the login, stores the id and profile, and calls restore or backup, with restore chosen
 * when both flags were set. The task returns a message that is shown as a toast, and the screen
 * closes only once sign-in has succeeded.
 */
package com.soltanex.LoginAndBackup;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the user in with the app's server by name and email, writes the preference "login" and
 * the user id (MiddlewareInterface.responseUserid), then carries on with the backup or restore
 * that sent the user here (MiddlewareInterface.backupClick / restoreClick).
 */
public class LoginActivity extends BaseActivity {
    EditText nameET, emailET;
    ProgressBar progressBar;
    boolean backupClick, restoreClick, signedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Taken once, so that a later plain sign-in does not repeat them.
        backupClick = MiddlewareInterface.backupClick;
        restoreClick = MiddlewareInterface.restoreClick;
        MiddlewareInterface.backupClick = false;
        MiddlewareInterface.restoreClick = false;

        nameET = (EditText) findViewById(R.id.nameET);
        emailET = (EditText) findViewById(R.id.emailET);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        findViewById(R.id.imgviewback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String name = nameET.getText().toString().trim();
                // Only the name is required here; the email is sent as typed after trimming, even
                // when it is empty.
                if (name.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Enter your name", Toast.LENGTH_SHORT).show();
                } else if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
                } else {
                    new postLogin().execute(name, emailET.getText().toString().trim());
                }
            }
        });
    }

    /** Bookmarks "book:chapter:verse", chapter bookmarks and notes, as the restore reads them. */
    private String backup(DataBaseHelper db, String userid) throws Exception {
        StringBuilder marks = new StringBuilder();
        // Entries are joined by '^' with no leading separator, so two marks give "1:2:3^4:5:6".
        // Each cursor is closed as soon as its values are read.
        for (Cursor c : db.getBookMarks()) {
            marks.append(marks.length() == 0 ? "" : "^").append(c.getInt(c.getColumnIndex("Book"))).append(':')
                    .append(c.getInt(c.getColumnIndex("Chapter"))).append(':').append(c.getInt(c.getColumnIndex("Version")));
            c.close();
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("userid", userid);
        data.put("bookmarkdata", marks.toString());
        data.put("chapterdata", db.getChapterForBackup());
        data.put("notesdata", db.getNotesForBackup());
        // The server's info text becomes the message shown when the task ends.
        return new JSONObject(MiddlewareInterface.post(MiddlewareInterface.userbackupdata, data)).optString("info");
    }

    /** Writes the user's backup into the database; what is there already stays once. */
    private String restore(DataBaseHelper db, String userid) throws Exception {
        Map<String, String> data = new HashMap<String, String>();
        data.put("userid", userid);
        JSONObject js = new JSONObject(MiddlewareInterface.post(MiddlewareInterface.restorebackupdata, data));
        // Each '^'-separated entry is written only when it splits into exactly three ':' parts. A
        // part that is not a number makes parseInt throw, and doInBackground reports that with its
        // generic failure message.
        for (String mark : js.optString("bookmarkdata").split("\\^")) {
            String[] v = mark.split(":");
            if (v.length == 3) {
                db.setBookMark(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]), 0);
            }
        }
        for (String chapter : js.optString("chapterdata").split("\\^")) {
            // The second '~' part is passed first, so "a~b" calls setChapter("b", "a"); entries
            // without exactly two parts are skipped.
            String[] v = chapter.split("~");
            if (v.length == 2) {
                db.setChapter(v[1], v[0]);
            }
        }
        for (String note : js.optString("notesdata").split("\\^")) {
            // lastIndexOf lets the text itself contain '~': for "x~y~7" the text is "x~y" and the
            // key is "7". cut > 0 skips entries with no tilde or with nothing before it, and a
            // note is written only when getNotestStatus answers -1.
            int cut = note.lastIndexOf('~');
            if (cut > 0 && db.getNotestStatus(note.substring(cut + 1), note.substring(0, cut)) == -1) {
                db.setResoreNotes(note.substring(0, cut), note.substring(cut + 1));
            }
        }
        return js.optString("info");
    }

    /** Signs in with name and email, then backs up or restores as asked; answers the message to show. */
    private class postLogin extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // The bar stays visible until onPostExecute hides it; that runs for every outcome,
            // because doInBackground returns a message on all paths.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Map<String, String> login = new HashMap<String, String>();
                login.put("name", params[0]);
                login.put("email", params[1]);
                JSONObject js = new JSONObject(MiddlewareInterface.post(MiddlewareInterface.userlogin, login));
                // Any status other than "1" ends the task here with the server's info. signedIn
                // stays false, so the screen stays open for another try.
                if (!js.optString("status").equals("1")) {
                    return js.optString("info");
                }
                String userid = js.getString("userid");
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext())
                        .putString(MiddlewareInterface.responseUserid, userid);
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("login", true)
                        .putString("loginname", js.getString("name")).putString("loginemail", js.getString("email")).commit();
                // This is set before backup or restore runs, so a failure in either still closes
                // the screen after its message.
                signedIn = true;
                if (restoreClick || backupClick) {
                    DataBaseHelper db = new DataBaseHelper(getApplicationContext());
                    String info = restoreClick ? restore(db, userid) : backup(db, userid);
                    db.close();
                    return info;
                }
                return js.optString("info");
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure here, whether from the network, JSON parsing or the database, gives
                // this one message.
                return "Could not reach the server";
            }
        }

        @Override
        protected void onPostExecute(String info) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
            if (signedIn) {
                finish();
            }
        }
    }
}
