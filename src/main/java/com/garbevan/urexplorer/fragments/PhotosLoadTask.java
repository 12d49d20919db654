/*
 * Loads a venue's photos for VenuePhotosFragment. The background step calls VenueApi.fetchPhotos
 * with the first id given to execute. The UI step stores the returned items on the fragment and
 * asks it to fill its pager. A null result, from an exception or a non-200 response, leaves the
 * fragment unchanged.
 */
package com.garbevan.urexplorer.fragments;

import a.a.a.a.a.ae;
import a.a.a.a.c;

import android.app.Activity;
import android.os.AsyncTask;

import com.garbevan.urexplorer.api.VenueApi;

class PhotosLoadTask extends AsyncTask<String, Void, ae> {
    final VenuePhotosFragment fragment;
    Activity activity;

    PhotosLoadTask(VenuePhotosFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    protected ae doInBackground(String... venueIds) {
        ae result = null;
        try {
            // Set before the request, so photosLoaded is true even if the fetch then fails; it is
            // written from the background thread.
            fragment.photosLoaded = true;
            result = VenueApi.fetchPhotos(venueIds[0]);
        } catch (c e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void onProgressUpdate(Void... progress) {

    }

    protected void onPhotosLoaded(ae result) {
        if (result != null) {
            fragment.photos = result.getItems();
            fragment.populatePager();
        }
    }

    @Override
    protected void onPostExecute(ae result) {
        onPhotosLoaded(result);
    }

    @Override
    protected void onPreExecute() {

    }

}
