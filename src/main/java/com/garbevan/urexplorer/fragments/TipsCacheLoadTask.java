/*
 * Runs TipsFragment.loadTips for a venue id on a background thread, then calls showTips on the UI
 * thread. A null id skips loading, but showTips still runs and shows whatever tips the fragment
 * already holds.
 */
package com.garbevan.urexplorer.fragments;

import android.content.Context;
import android.os.AsyncTask;

public class TipsCacheLoadTask extends AsyncTask<String, Integer, Void> {
    final TipsFragment fragment;
    private Context context;

    public TipsCacheLoadTask(TipsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        if (params[0] != null) {
            fragment.loadTips(params[0], context);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        fragment.showTips(context);
    }
}
