/*
 * pointAppAtIt launches the server in a child JVM on its first call and caches its base URL in url
 * for the rest of the run. On every call it rewrites the MiddlewareInterface endpoint fields from
 * that URL. waitUntil lets tests wait for results of the app's background work.
 */
package com.soltanex.middleware;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/** Starts stubs/server/StandInServer.java once, on a free port, and points the app at it. */
public class StandInServerForTests {
    /**
     * This stays null until the first successful start, so later calls reuse the same server
     * process.
     */
    private static String url;

    public static void pointAppAtIt() throws Exception {
        if (url == null) {
            // Runs the single-file source with the JDK that runs the tests. Stderr is merged, so
            // the first line read is whatever the server prints first.
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/StandInServer.java", "0").redirectErrorStream(true).start();
            // Kills the child process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            if (line == null || !line.contains("http")) {
                throw new IllegalStateException("stand-in server did not start: " + line);
            }
            // Keeps the text from "http" on, which drops any prefix printed before the URL.
            url = line.substring(line.indexOf("http"));
        }
        MiddlewareInterface.strServerUrl = url;
        MiddlewareInterface.userlogin = url + "userlogin";
        MiddlewareInterface.userbackupdata = url + "userbackupdata";
        MiddlewareInterface.restorebackupdata = url + "restorebackupdata";
        MiddlewareInterface.strAdsenseUserApi = url + "adsenseuserapi";
        MiddlewareInterface.usersignout = url + "usersignout";
    }

    /** Runs the main looper until the app's background work is done (10 s at most). */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms, at most 200 times. The main looper is drained after each sleep so
        // that callbacks posted by background threads run. If the condition never holds, it
        // returns without failing.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
