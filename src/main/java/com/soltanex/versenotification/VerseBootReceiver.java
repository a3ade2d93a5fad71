package com.soltanex.versenotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** After the device restarts, sets the daily verse alarm again from the saved preferences. */
public class VerseBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            VerseNotificationHelper.scheduleFromPreferences(context);
        }
    }
}
