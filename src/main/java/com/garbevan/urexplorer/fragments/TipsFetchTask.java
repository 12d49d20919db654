/*
 * Fetches a venue's popular tips with VenueApi.fetchPopularTips off the UI thread. On the UI
 * thread it appends the returned items to the fragment's tips list, stores them through saveTips
 * and displays them with showTips. TipsFragment.loadTips starts it when no tips were restored or
 * cached.
 */
package com.garbevan.urexplorer.fragments;

import a.a.a.a.a.ak;
import a.a.a.a.a.j;
import a.a.a.a.c;

import android.content.Context;
import android.os.AsyncTask;

import com.garbevan.urexplorer.api.VenueApi;

import java.util.Collections;

class TipsFetchTask extends AsyncTask<String, Void, ak> {
    final TipsFragment fragment;
    private Context context;

    TipsFetchTask(TipsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    protected ak fetchTips(String... venueIds) {
        // Stays null after a c exception or a non-200 response, and onTipsFetched then does
        // nothing.
        ak result = null;
        try {
            result = VenueApi.fetchPopularTips(venueIds[0]);
        } catch (c e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void onProgressValues(Void... progress) {

    }

    protected void onTipsFetched(ak result) {
        if (result != null) {
            j[] resultTips = result.getItems();
            if (resultTips != null) {
                // Save the results
                Collections.addAll(fragment.tips, resultTips);
                // saveTips writes the whole tips list under the fragment's venue id and writes
                // nothing when that id is null.
                fragment.saveTips(context);

                fragment.showTips(context);
            }
        }
    }

    @Override
    protected ak doInBackground(String... venueIds) {
        return fetchTips(venueIds);
    }

    @Override
    protected void onPostExecute(ak result) {
        onTipsFetched(result);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onProgressUpdate(Void... progress) {
        // Forwards to the empty onProgressValues hook; nothing in this task publishes progress.
        onProgressValues(progress);
    }
}
