package com.soltanex.swahilibible;

/**
 * The app's background task type; the platform's AsyncTask does the work.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
