/*
 * Holds one static partial wake lock that keeps the CPU running while a push message is handled.
 * acquire replaces any earlier lock, and release drops it.
 */
package com.soltanex.pushnotification;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake while a push message is shown.
 */
public class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        if (wakeLock != null) {
            wakeLock.release();
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "swahilibible:push");
        // The lock is timed at ten seconds, so it ends on its own if release is never called.
        wakeLock.acquire(10 * 1000L);
    }

    public static void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
