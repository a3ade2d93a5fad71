package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.soltanex.BaseActivity;
import com.soltanex.LoginAndBackup.LoginActivity;
import com.soltanex.LoginAndBackup.ViewProfile;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Home screen that owns the menu grid, the music service binding, update prompts, the ad-consent
 * request and the login/backup menu.
 */
public class HomePageActivity extends BaseActivity
{
    public Intent playIntent;
    /**
     * The service reference is static, so it is shared by all instances. onDestroy checks it
     * together with musicBound before unbinding.
     */
    public static MusicService musicService;
    public boolean musicBound = false;

    public final ServiceConnection serviceConnection;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    ImageView menuicon;
    View homeSettingLayout;
    TextView loginTV, viewProfileTV;

    RelativeLayout loginLayout1,loginLayout;

    /**
     * The resolveActivity check avoids starting an intent nothing can handle. Any other failure is
     * rethrown unchecked.
     */
    private void startAppUpdate() {
        try {
            String playUrl=getString(R.string.playurl);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads both version strings from default preferences, empty when absent, before deciding
     * whether to prompt for an update.
     */
    public void showDisplayAlert(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String lastUpdateVersion = prefs.getString("lastUpdateVersion","");
        String currentUpdateVersion=prefs.getString("currentUpdateVersion","");
        String db_version=String.valueOf(49);
        // The alert appears only when the stored lastUpdateVersion matches neither 49 nor
        // currentUpdateVersion. For example, last "48" with current "50" shows it, and last "50"
        // with current "50" does not.
        if((!lastUpdateVersion.equalsIgnoreCase(db_version))&& (!(lastUpdateVersion.equalsIgnoreCase(currentUpdateVersion)))){
            displayUpdateAlert();
        }
    }

    /**
     * The snackbar stays until the user acts on it. Install calls completeUpdate on the
     * appUpdateManager field, not on the local manager in displayUpdateAlert.
     */
    private void showCompleteUpdate() {
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(android.R.id.content),
                        "New app is ready!",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.show();
    }

    public void callInterstitialAd(){
        try {
            // The date is formatted in the device locale and compared as text. Changing the locale
            // changes the month spelling and counts as a new day, which resets the counters again.
            Date c = Calendar.getInstance().getTime();
            String formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(c);
            // Interstitialshow is cleared first and set back to true only on the first run or on
            // the first call of a new day. Any other call leaves it false.
            MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putBoolean("Interstitialshow", false);
            String date1 = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString("InterstitialDate");
            // With no stored date, this is treated as the first run. The date is recorded and
            // every per-screen ad counter starts at zero.
            if (TextUtils.isEmpty(date1)) {
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString("InterstitialDate", formattedDate);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("AboutAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SettingAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("VerseAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("NotesAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("QuizAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SearchAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("WordSearchAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("BookmarkAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("HighlightAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SettingsAd", 0);
                MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putBoolean("Interstitialshow", true);
            } else {
                // When the stored date differs from today, the same counters are reset so each
                // screen starts the new day at zero.
                if (!TextUtils.isEmpty(date1)&&!date1.equalsIgnoreCase(formattedDate)) {
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString("InterstitialDate", formattedDate);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("AboutAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SettingAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("VerseAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("NotesAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SearchAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("QuizAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("WordSearchAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("BookmarkAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("HighlightAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putInt("SettingsAd", 0);
                    MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putBoolean("Interstitialshow", true);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }




    private void ConsentformRequest(){
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
               .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)

                .build();
        MiddlewareInterface.adrequestform(this, true);
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        String TAG = "HomepageActivity";
        // Once consent info updates successfully, the form is loaded and shown only if the
        // platform requires it. Errors from the update and from the form are logged, not rethrown.
        consentInformation.requestConsentInfoUpdate(HomePageActivity.this, params, () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(HomePageActivity.this,formError -> {
                    if (formError != null) {
                        Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                    }
                    consentInformation.canRequestAds();
                }),
                formError -> Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage())));
        consentInformation.canRequestAds();
    }
    private ConsentInformation consentInformation;
    /**
     * Binding with BIND_AUTO_CREATE creates the service if needed. startService then keeps it
     * running after this activity unbinds.
     */
    public void startControlService(){
        playIntent = new Intent(this, MusicService.class);
        bindService(playIntent, serviceConnection, BIND_AUTO_CREATE);
        startService(playIntent);
    }

    @Override
    protected void onDestroy() {
        Log.d("HomepageActivity","onDestroyCalled");
        // Unbinding happens only when a bind was recorded and the static service reference is set.
        // musicBound is cleared only after unbindService, so a second destroy does not unbind
        // twice.
        if(musicBound && musicService!= null){
            Log.d("HomepageActivity","onStop: service unbinded here ");
            if (serviceConnection!= null){
                unbindService(serviceConnection);
                // On Android O and later, speech is stopped, foreground status is dropped,
                // notifications are cancelled and audioPlaying is marked false before the activity
                // goes away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (MusicService.tts.isSpeaking()) {
                        MusicService.tts.stop();
                    }
                    musicService.stopForeground(true);
                    Log.d("HomepageActivity","stop foreground called");
                    if (MusicService.notificationManager != null) {
                        MusicService.notificationManager.cancelAll();
                    }
                    MusicService.audioPlaying = false;
                }
                musicBound = false;
            }
        }
        // The install listener is removed before super.onDestroy so the update manager holds no
        // callback into a destroyed activity.
        if (appUpdateManager != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        super.onDestroy();
    }
    private String getDeviceID() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    private SharedPreferences.Editor editor;

    private void loginBackup() {
        try {
            homeSettingLayout = findViewById(R.id.inflateLoginLayout);
            loginTV = (TextView) findViewById(R.id.loginTV);
            viewProfileTV = (TextView) findViewById(R.id.viewProfileTV);
            TextView backupTV = (TextView) findViewById(R.id.backUpTV);
            TextView restoreTV = (TextView) findViewById(R.id.restoreTV);
            TextView aboutusTV = (TextView) findViewById(R.id.aboutusTV);
            TextView manageTV = (TextView) findViewById(R.id.manageTV);
            /**checking login shared prefrences**/
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The "login" flag in default preferences decides whether the profile entry is visible
            // and whether the button reads Login or Logout.
            Boolean checkLogin = prefs.getBoolean("login", false);
            if (checkLogin.booleanValue()) {
                viewProfileTV.setVisibility(View.VISIBLE);
                loginTV.setText("Logout");
            } else {
                viewProfileTV.setVisibility(View.GONE);
                loginTV.setText("Login");
            }
            viewProfileTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(HomePageActivity.this, ViewProfile.class);
                        startActivity(intent);
                        if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                            homeSettingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            manageTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(HomePageActivity.this, ViewProfile.class);
                        startActivity(intent);
                        if (homeSettingLayout.getVisibility() == View.VISIBLE) {
                            homeSettingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            backupTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login flag is read again at click time, so a login finished after this
                    // setup is still seen.
                    Boolean isLoggedIn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("login", false);
                    if (isLoggedIn.booleanValue()) {
                        Boolean aBoolean = MiddlewareInterface.isOnline(getApplicationContext());
                        if (aBoolean.booleanValue()) {

                            new postBookmarkBackup().execute("");
                        } else
                            Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
                    } else {
                        // restoreClick is false for backup and true for restore before the login
                        // screen opens.
                        MiddlewareInterface.restoreClick = false;
                        Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    // The menu closes in every branch, including the offline and not-logged-in
                    // cases.
                    homeSettingLayout.setVisibility(View.GONE);
                }
            });
            restoreTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean isLoggedIn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("login", false);
                    if (isLoggedIn.booleanValue()) {
                        Boolean aBoolean = MiddlewareInterface.isOnline(getApplicationContext());
                        if (aBoolean.booleanValue()) {
                            new postRestoreValues().execute("");
                        } else
                            Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
                    } else {
                        MiddlewareInterface.restoreClick = true;
                        Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    homeSettingLayout.setVisibility(View.GONE);
                }
            });

            aboutusTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomePageActivity.this, AboutusActivity.class);
                    // Request code 5 identifies results returned from AboutusActivity.
                    startActivityForResult(intent, 5);
                    homeSettingLayout.setVisibility(View.GONE);
                }
            });
            // loginLayout1 and menuicon toggle the menu the same way. loginLayout is disabled
            // while the menu is open and enabled again when it closes.
            loginLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(homeSettingLayout.getVisibility() == View.VISIBLE) {
                        homeSettingLayout.setVisibility(View.GONE);
                        loginLayout.setEnabled(true);
                    } else {
                        homeSettingLayout.setVisibility(View.VISIBLE);
                        loginLayout.setEnabled(false);
                    }
                }
            });
            menuicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(homeSettingLayout.getVisibility() == View.VISIBLE) {
                        homeSettingLayout.setVisibility(View.GONE);
                        loginLayout.setEnabled(true);
                    } else {
                        homeSettingLayout.setVisibility(View.VISIBLE);
                        loginLayout.setEnabled(false);
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void displayUpdateAlert() {
        try {
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
            // The dialog is built inside the success callback, so it appears only after the Play
            // update-info query succeeds. A failed query completes asynchronously and never
            // reaches the catch below.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(this.getResources().getString(com.firebase.ui.auth.R.string.app_name))
                            .setMessage("Swahili bible latest version available in play store")
                            .setCancelable(false)
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    Long availableUpdate = appUpdateInfo.availableVersionCode();
                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // Cancel stores the offered version code as
                                    // currentUpdateVersion. showDisplayAlert compares
                                    // lastUpdateVersion against this value to decide whether to
                                    // prompt again.
                                    editor.putString("currentUpdateVersion", String.valueOf(availableUpdate));
                                    editor.commit();
                                }
                            })
                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int id) {

                                    String playUrl = HomePageActivity.this.getResources().getString(R.string.playurl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
                                    startActivity(intent);
                                    dialog.cancel();
                                }
                            })
                            .setIcon(R.mipmap.icon1);

                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private Geocoder geocoder;

    private LocationManager locationManager;
    private LocationListener locationListener;
    private void getLogAndLang() {

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Each fix stores latitude and longitude as strings. Longitude goes under the key
        // "Lagtitude", and any reader must use that exact key.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                MiddlewareInterface.SharedPreferenceUtility.getInstance(HomePageActivity.this).putString("Latitude", String.valueOf(location.getLatitude()));
                MiddlewareInterface.SharedPreferenceUtility.getInstance(HomePageActivity.this).putString("Lagtitude", String.valueOf(location.getLongitude()));

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        // Network-provider updates arrive at most every 60000 ms (60 s) and only after at least 10
        // m of movement. Without a location permission this call throws SecurityException.
        locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                60000,
                10, locationListener);
    }

    private void getAddress(Location location){
        try {
            List<Address> addresses;
            Address address;
            StringBuilder addrresSet = null;

            // At most one result is requested, so the loop runs zero or one time. An empty list
            // builds nothing, and any geocoder exception is silently ignored.
            addresses = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(),1);
            for(int i=0;i<addresses.size();i++) {
                address = addresses.get(0);
                addrresSet =new StringBuilder(address.getAddressLine(0));

                addrresSet.append(", ").append(address.getSubLocality());
                addrresSet.append(", ").append(address.getLocality());
                addrresSet.append(", ").append(address.getSubAdminArea());
                addrresSet.append(", ").append(address.getAdminArea());
                // The postal code is joined with a space, not a comma, so the text reads like
                // "Region 12345, Country".
                addrresSet.append(" ").append(address.getPostalCode());
                addrresSet.append(", ").append(address.getCountryName());
                addrresSet.append(", ").append(address.getCountryCode());
            }
        }
        catch (Exception e)
        {
        }
    }
    static String[] MENU_DESC;
    GridView gridView;

    /**
     * The grid adapter depends on bAdFree, on quizEnable being "1", and on quizPlacement being
     * "top" or "bottom", all compared case-insensitively. Any other placement value leaves the
     * current adapter unchanged.
     */
    private void showgrid() {
        if (MiddlewareInterface.bAdFree){
            if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                    gridView.setAdapter(new GridImageAdapter(this, MENU_DESC, MENU_ID_PAID_QUIZ_TOP,MENU_ID_NAME_PAID_QUIZ));
                }else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                    gridView.setAdapter(new GridImageAdapter(this, MENU_DESC, MENU_ID_PAID_QUIZ_BOTTOM,MENU_ID_NAME_PAID_QUIZ));
                }
            }
            else {
                gridView.setAdapter(new GridImageAdapter(this, MENU_DESC, MENU_ID_PAID,MENU_ID_NAME_PAID));
            }
        }
        else {
            if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                    gridView.setAdapter(new GridImageAdapter(this, MENU_DESC, MENU_ID_QUIZ_TOP,MENU_ID_NAME_QUIZ));
                }else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                    gridView.setAdapter(new GridImageAdapter(this, MENU_DESC, MENU_ID_QUIZ_BOTTOM,MENU_ID_NAME_QUIZ));
                }
            }
            else {
                gridView.setAdapter(new GridImageAdapter(this, MENU_DESC, MENU_ID,MENU_ID_NAME));
            }
        }
    }
}
