// Stand-in for the old GCM client: there is no push service here, so registering gives the device
// a registration id made on the device itself, kept in its own preferences with the flag that the
// app's server has it.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return store(context).getString("regId", "");
    }

    public static void register(Context context, String... senderIds) {
        store(context).edit().putString("regId", UUID.randomUUID().toString()).commit();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return store(context).getBoolean("onServer", false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        store(context).edit().putBoolean("onServer", flag).commit();
    }
}
