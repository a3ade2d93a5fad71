package com.soltanex.pushnotification;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.soltanex.activity.HomePageActivity;
import com.soltanex.swahilibible.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers the device's push id with the app's server.
 */
public final class ServerUtilities {

    public static void register(Context context, String regId) {
        try {
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] body = ("regId=" + URLEncoder.encode(regId, "UTF-8")
                    + "&deviceid=" + URLEncoder.encode(String.valueOf(deviceId), "UTF-8")).getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(HomePageActivity.SERVER_URL).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                GCMRegistrar.setRegisteredOnServer(context, true);
                HomePageActivity.displayMessage(context, context.getString(R.string.server_registered));
            }
            conn.disconnect();
        } catch (Exception e) {
            Log.d("ServerUtilities", e.toString());
        }
    }
}
