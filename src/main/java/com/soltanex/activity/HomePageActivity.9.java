package com.soltanex.activity;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gcm.GCMRegistrar;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.pushnotification.ServerUtilities;
import com.soltanex.swahilibible.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomePageActivity extends BaseActivity {

    private DataBaseHelper db;
    String backupBookmark=null;
    private Cursor gcursor;
    TextView loginTV, viewProfileTV;
    String getBookmarkBackup, getBackupChapter, getNotesBackup, requestNotesbackup, requestChapterBackup,getBackupID,getBackupDate;
    private SharedPreferences.Editor editor;
    String deviceType, devideId, OS, strVersion;
    private ProgressBar progressBar;
    Context context;



    /** Push notification code */

    AsyncTask<Void, Void, Void> mRegisterTask;

    private void PushNotificatioinTask() {
        try {
            // Both checks throw when push messaging cannot work on this device or manifest; the
            // catch below then ends the method before the receiver is registered.
            GCMRegistrar.checkDevice(this);
            GCMRegistrar.checkManifest(this);
            registerReceiver(mHandleMessageReceiver, new IntentFilter(
                    "com.pushnotification.DISPLAY_MESSAGE"));

            final String regId = GCMRegistrar.getRegistrationId(this);
            Log.d("Device Id",regId);
            String android_id = Settings.Secure.getString(this.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(HomePageActivity.this);
            SharedPreferences.Editor editor = prefs.edit();
            // The device id is stored on every call, whether or not registration happens below.
            editor.putString("_device_id", android_id);
            editor.commit();
            // check if the app already registered with the server
            if (regId.equals("")) {
                // not registered, register now with GCM server and app server
                GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
                SharedPreferences.Editor editor1 = defaultSharedPreferences.edit();
                // Notifications are switched on only when a new registration is started.
                editor1.putBoolean("notification", true);
                editor1.commit();
                Log.d("NotificationCheck",""+defaultSharedPreferences.getBoolean("notification", false));

            } else {
                // Registered with the push service but not yet with the app server: the server
                // call runs in the background.
                if (GCMRegistrar.isRegisteredOnServer(HomePageActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else {
                    final Context context = HomePageActivity.this;
                    mRegisterTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            ServerUtilities.register(context, regId);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            // Cleared when done so the field only refers to a registration still
                            // in progress.
                            mRegisterTask = null;
                        }

                    };

                    // execute AsyncTask
                    mRegisterTask.execute(null, null, null);
                }



            }
        }catch (Exception e){
            Log.d("GCM Exception ex",e.toString());
        }
    }

  
    private final BroadcastReceiver mHandleMessageReceiver;

    // Notify from server.
    public static void displayMessage(Context context, String message) {
        try{

        // The server-registered message additionally stores "bfirstrun" as the string "true"
        // before the broadcast.
        if(message.equalsIgnoreCase(context.getString(R.string.server_registered))){
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor1 = prefs.edit();
            editor1.putString("bfirstrun", "true");
            editor1.commit();
        }

            // Broadcasts under the action "Message"; exceptions, including a null message, are
            // only logged.
            Intent intent = new Intent("Message");
            intent.putExtra("message", message);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     *
     *
     *  Start code   for post sign out and signin
     *
     * */

    public String post(String endpoint, Map<String, String> params)
            throws IOException {
        URL url;
        try {

            url = new URL(endpoint);

        } catch (MalformedURLException e) {
            // Turned into an unchecked exception, so callers that only catch IOException do not
            // catch it.
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // constructs the POST body using the parameters

        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            // Keys and values are joined as they are, without URL encoding: {userid=5,
            // deviceos=Android} gives "userid=5&deviceos=Android", in HashMap iteration order.
            bodyBuilder.append(param.getKey()).append('=')
                    .append(param.getValue());
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }

        String body = bodyBuilder.toString();

        Log.v("ServerUtillis", "Posting '" + body + "' to " + url);
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            Log.e("URL", "> " + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // The fixed length must equal the byte count actually written below, which is why the
            // body is converted to bytes first.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            // handle the response
            int status = conn.getResponseCode();
            String result = "";
            if (status == 200) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                StringBuffer sb = new StringBuffer();

                String line;

                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }

                rd.close();
                result = sb.toString();
            } else {
                result = "";
            }
            Log.d("statusss", "" + status);

            // Every status other than 200 yields "", which the callers treat as "no response".
            if (status != 200) {
                result = "";

            }
            return result;
        } finally {
            // Runs on both success and exception, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }

        }
    }

    /* ********* BOOKMARK AND NOTES SERVER BACKUP RESTORE ********** */


    private void getBookMarkAndNotes() {

        try {

            // getBookmark catches its own errors, so the notes and chapter backups are still read
            // if it fails.
            getBookmark();
            requestNotesbackup=db.getNotesForBackup();
            requestChapterBackup=db.getChapterForBackup();


        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }


    /**
     * Signs the user out on the server; on status 1 it clears the "login" flag and updates the
     * login views on the UI thread.
     */
    public class  postSignout extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            try {
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        @Override
        protected void onPostExecute(String result) {
            try {
                // The progress bar is null-checked here because this can run after the activity's
                // views are gone.
                if(progressBar!=null){
                    progressBar.setVisibility(View.GONE);}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Map<String, String> login = new HashMap<String, String>();
                MiddlewareInterface.SharedPreferenceUtility prefUtility;
                prefUtility = MiddlewareInterface.SharedPreferenceUtility
                        .getInstance(HomePageActivity.this
                                .getApplicationContext());
                login.put("userid", prefUtility.getString(MiddlewareInterface.responseUserid));
                login.put("devicetype", deviceType);
                login.put("deviceid", devideId);
                login.put("deviceos", OS);
                login.put("osversion", strVersion);

                String responseSignout = "";
                try {
                    responseSignout = post(MiddlewareInterface.usersignout,
                            login);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("responseSignout", responseSignout);

                if (!responseSignout.equalsIgnoreCase("")) {

                    SharedPreferences.Editor e = PreferenceManager
                            .getDefaultSharedPreferences(HomePageActivity.this)
                            .edit();
                    e.putString("responseSignout",
                            responseSignout);
                    e.commit();

                    SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(HomePageActivity.this);
                    String responseSignout1 = prefs.getString(
                            "responseSignout",responseSignout);
                    JSONObject js = new JSONObject(responseSignout1);

                    if (js.has("userid")) {
                        String userid = js.getString("userid");
                        MiddlewareInterface.SharedPreferenceUtility prefUtility1;
                        prefUtility1 = MiddlewareInterface.SharedPreferenceUtility
                                .getInstance(HomePageActivity.this);
                        prefUtility1.putString(MiddlewareInterface.responseUserid, userid);

                    }

                    if (js.has("status")) {
                        // The status arrives as a JSON string and is parsed; a non-numeric value
                        // throws and skips the "info" toast.
                        int statusCode = Integer.parseInt(js
                                .getString("status"));
                        if(statusCode==1) {
                            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            mPrefs.edit().putBoolean("login",false).commit();
                            // Read right after being set to false, so the login label is always
                            // reset to "Login" here.
                            final Boolean isLogin = mPrefs.getBoolean("login",false);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!isLogin)
                                        loginTV.setText("Login");

                                    viewProfileTV.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    if (js.has("info")) {
                        final String mess= js.getString("info");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), mess, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    public void disconnectFromFacebook() {}
    /*** Start Code of ( Bookmark and Notes ) */

    private void getBookmark() {
        // Starts as null on purpose: the first append yields the literal "null" prefix, which the
        // replace below strips.
        backupBookmark = null;
        List<Cursor> myCur = null;
        Cursor cursor1 = null;

        try {
            int cursorArraySize = 0; // cursorArray size

            try {
                myCur = db.getBookMarks();

                cursorArraySize = myCur.size();
            } catch (Exception e) {
                e.printStackTrace();
                cursorArraySize = 0;
            }


            List<String> lstHaddith = new ArrayList<String>();
            List<String> lstDate = new ArrayList<String>();
            List<String> lstVersion = new ArrayList<String>();
            // A failed row read is logged and skips the rest of that cursor only; the other
            // cursors are still processed.
            for (int i = 0; i < cursorArraySize; i++) {
                cursor1 = myCur.get(i);
                try {
                    if (cursor1.moveToFirst()) {
                        do {
                            String txt = cursor1.getString(cursor1
                                    .getColumnIndex("TB"));
                            txt = txt.replace("<br>", "");
                            lstHaddith.add(txt);

                            String version = cursor1.getString(cursor1
                                    .getColumnIndex("Version"));
                            version = version.replace("<br>", "");
                            lstVersion.add(version);

                            int book = cursor1.getShort(cursor1
                                    .getColumnIndex("Book"));
                            int chapter = cursor1.getShort(cursor1
                                    .getColumnIndex("Chapter"));
                            // The same "Version" column is read twice: once as text for the list
                            // above and once as a short for the backup string.
                            int mVersion = cursor1.getShort(cursor1
                                    .getColumnIndex("Version"));
                            String temp = book + ":" + chapter + ":"
                                    + mVersion;

                            // Only rows of the last cursor in the list are appended without a
                            // trailing '^'; rows of every earlier cursor end with one.
                            if (cursorArraySize == i+1) {
                                backupBookmark = backupBookmark + temp;
                            } else {
                                backupBookmark = backupBookmark + temp + "^";
                            }
                            // Removes the "null" that concatenating onto a null String produces.
                            // For a first row with book 1, chapter 3, version 2 that is not from
                            // the last cursor, "null1:3:2^" becomes "1:3:2^".
                            backupBookmark = backupBookmark.replace("null", "");



                        } while (cursor1.moveToNext());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Cursor cursor2 = db.getdate();
            if (cursor2.moveToFirst()) {
                do {
                    String date = cursor2.getString(cursor2
                            .getColumnIndex("Date"));
                    lstDate.add(date);
                } while (cursor2.moveToNext());
            }
            // Keeps the last cursor taken from the list; it stays null when the list is empty or
            // could not be loaded.
            gcursor=cursor1;

        } catch (Exception e) {
            Log.d("SSSSS", "111=" + e.toString());
        }


    }


    private void restoreBookmark() {
        try {

            // Java's split drops trailing empty strings, and the loop below also drops empty
            // pieces between two '^', so "1:3:2^^4:5:1^" leaves two entries.
            String[] splitedHaddit = getBookmarkBackup.split("\\^");
            List<String> splitedHadditOut = new ArrayList<String>();

            for (int i = 0; i < splitedHaddit.length; i++) {
                String temp = splitedHaddit[i];
                if (!temp.equalsIgnoreCase("")) {
                    splitedHadditOut.add(splitedHaddit[i]);
                }
            }
            String[] myArray = new String[splitedHadditOut.size()];
            for (int j = 0; j < splitedHadditOut.size(); j++) {
                myArray[j] = splitedHadditOut.get(j).toString();
            }


            for (int m = 0; m < myArray.length; m++) {
                String bookmark_haddit = myArray[m];
                if (!bookmark_haddit.equalsIgnoreCase("")) {
                    // Each entry already had its '^' removed by the split above, so this inner
                    // split always returns the entry itself.
                    String[] split = bookmark_haddit.split("\\^");

                    for (int j = 0; j < split.length; j++) {

                        String value = split[j];
                        if (!value.equalsIgnoreCase("")) {
                            // book:chapter:version
                            String[] value2 = value.split(":");
                            String book = value2[0];

                            String chapter = value2[1];
                            String version = value2[2];

                            int nBook=Integer.parseInt(book);
                            int nChapter=Integer.parseInt(chapter);
                            int nVersion = Integer.parseInt(version);
                            // Every restored bookmark is written with 0 as the last argument.
                            db.setBookMark(nBook, nChapter, nVersion,0);

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Restore notes from the server backup */

    private void restoreNotes() {
        try {
            // A null backup string throws here and the catch leaves notes untouched, so this only
            // has an effect after a restore response with "notesdata".
            String[] splitedHaddit = getNotesBackup.split("\\^");
            for (int k = 0; k < splitedHaddit.length; k++) {
                String bookmark_haddit = splitedHaddit[k];
                // Entries are "id~note"; an entry without '~' throws and ends the loop, keeping
                // notes restored before it.
                String[] split = bookmark_haddit.split("~");
                String id = split[0];
                String note = split[1];
                int checkNote = db.getNotestStatus(note, id);
                // A note is only written when the status lookup returns -1, so running the restore
                // twice does not add the same note again.
                if (checkNote == -1) {
                    db.setResoreNotes(id, note);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Restore chapter bookmarks from the server backup */
    private void restoreChapter(){
        try {
            String[] splitedHaddit = getBackupChapter.split("\\^");
            for (int k = 0; k < splitedHaddit.length; k++) {
                String bookmark_haddit = splitedHaddit[k];
                // Entries are "book~chapter", both integers; "12~4" restores book 12, chapter 4.
                String[] split = bookmark_haddit.split("~");
                String book = split[0];
                String chapter = split[1];
                int nBook = Integer.parseInt(book);
                int nChapter = Integer.parseInt(chapter);
                db.setChpaterBookmark(nBook, nChapter, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the server backup on a worker thread, stores its parts in fields, and applies them
     * on the UI thread once the request ends.
     */
    private class postRestoreValues extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                Map<String, String> login = new HashMap<String, String>();
                MiddlewareInterface.SharedPreferenceUtility prefUtility;
                prefUtility = MiddlewareInterface.SharedPreferenceUtility
                        .getInstance(HomePageActivity.this
                                .getApplicationContext());
                login.put("userid", prefUtility.getString(MiddlewareInterface.responseUserid));
                login.put("devicetype", deviceType);
                login.put("deviceid", devideId);
                login.put("deviceos", OS);
                login.put("osversion", strVersion);

                // An empty string means the request failed or the server answered with a status
                // other than 200; the backup fields then keep whatever they held before.
                String responseRestore = "";
                try {
                    responseRestore = post(MiddlewareInterface.restorebackupdata,
                            login);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("responseRestore", responseRestore);

                if (!responseRestore.equalsIgnoreCase("")) {

                    SharedPreferences.Editor e = PreferenceManager
                            .getDefaultSharedPreferences(getApplicationContext())
                            .edit();
                    e.putString("responseRestore",
                            responseRestore);
                    e.commit();

                    SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(getApplicationContext());
                    // Reads back the value just committed, so this is the same response text.
                    String responseRestore1 = prefs.getString(
                            "responseRestore",responseRestore);
                    JSONObject js = new JSONObject(responseRestore1);

                    if (js.has("backupid")) {
                        getBackupID = js.getString("backupid");
                    }

                    if (js.has("userid")) {
                        String userid = js.getString("userid");
                        MiddlewareInterface.SharedPreferenceUtility prefUtility1;
                        prefUtility1 = MiddlewareInterface.SharedPreferenceUtility
                                .getInstance(getApplicationContext());
                        prefUtility1.putString(MiddlewareInterface.responseUserid, userid);

                    }

                    if (js.has("bookmarkdata")) {
                        getBookmarkBackup = js.getString("bookmarkdata");

                    }
                    if (js.has("chapterdata")) {
                        getBackupChapter = js.getString("chapterdata");
                    }
                    if (js.has("notesdata")) {
                        getNotesBackup = js.getString("notesdata");
                    }
                    if (js.has("backupdate")) {
                        getBackupDate = js.getString("backupdate");
                    }

                    // The status is parsed but not kept; a non-numeric value throws and skips the
                    // "info" toast below.
                    if (js.has("status")) {
                        Integer.parseInt(js
                                .getString("status"));
                    }

                    if (js.has("info")) {
                        final String mess= js.getString("info");
                        // doInBackground runs off the UI thread, so the toast has to be posted to
                        // it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), mess, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {

            try {


                // Runs after doInBackground has set the backup fields; each restore has its own
                // catch, so one failing does not stop the others.
                restoreBookmark();
                restoreNotes();
                restoreChapter();

                progressBar.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void notifyPermission() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor2 = preferences.edit();
        // Recorded as true on every call, including on versions where no permission is asked for.
        editor2.putBoolean("notifyPermission", true);
        editor2.commit();

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preference.edit();
        // POST_NOTIFICATIONS only exists from API 33; on older versions "notify" is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            {
                // Request code 123 must match the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},123);
            }
            else {
                editor.putBoolean("notify", true);
                // Commit the editor
                editor.apply();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor1 = preferences.edit();

        if (requestCode == 123) {
            // An empty result array, as when the request is cancelled, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                editor1.putBoolean("notify", true);

            } else {
                editor1.putBoolean("notify", false);
            }
            // Commit the editor
            editor1.apply();
        }
        // Only a granted phone-state permission opens the audio screen; a denial does nothing.
        if (requestCode == MusicService.REQUEST_READ_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent play = new Intent(HomePageActivity.this, AudioBibleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("condition", false);
                play.putExtras(bundle);
                startActivity(play);
            }
        }
    }


}
