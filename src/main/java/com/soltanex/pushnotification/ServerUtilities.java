/*
 * Sends the push registration id and the device's Android id as a POST to the app's server. When
 * the reply body is non-empty, it marks the device as registered with GCMRegistrar and shows a
 * confirmation on the home screen. Any exception is only logged, so a failed registration leaves
 * the registered flag unset.
 */
package com.soltanex.pushnotification;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.soltanex.activity.HomePageActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the device's push id with the app's server.
 */
public final class ServerUtilities {

    public static void register(Context context, String regId) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("regId", regId);
            params.put("deviceid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            // the path of SERVER_URL on the server that the app is set to
            String url = MiddlewareInterface.strServerUrl + Uri.parse(HomePageActivity.SERVER_URL).getPath().substring(1);
            // substring(1) drops the path's leading slash before the path is appended to
            // strServerUrl, so "/a/b" becomes "a/b". An empty reply counts as failure.
            if (MiddlewareInterface.post(url, params).length() > 0) {
                GCMRegistrar.setRegisteredOnServer(context, true);
                HomePageActivity.displayMessage(context, context.getString(R.string.server_registered));
            }
        } catch (Exception e) {
            Log.d("ServerUtilities", e.toString());
        }
    }
}
