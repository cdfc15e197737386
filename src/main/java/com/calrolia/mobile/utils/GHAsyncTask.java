package com.calrolia.mobile.utils;

import android.os.AsyncTask;

/**
 * AsyncTask for the GraphHopper work (loading the graph, routing): the background step may throw,
 * and onPostExecute can then ask hasError and getErrorMessage instead of crashing.
 */
public abstract class GHAsyncTask<A, B, C> extends AsyncTask<A, B, C> {

    private Throwable error;

    protected abstract C saveDoInBackground(A... params) throws Exception;

    @SafeVarargs
    @Override
    protected final C doInBackground(A... params) {
        try {
            return saveDoInBackground(params);
        } catch (Throwable t) {
            Qlogger.e("GHAsyncTask", "Background work failed: " + t);
            error = t;
            return null;
        }
    }

    public boolean hasError() {
        return error != null;
    }

    public String getErrorMessage() {
        return hasError() ? error.getMessage() : "No Error";
    }
}
