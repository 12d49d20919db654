/*
 * Downloads a directions response off the UI thread through the activity's downloadUrl, then on
 * the UI thread hands the text to a new RoutePolylineTask, which parses and draws it. The raw
 * Object overrides only copy and cast their arguments into the typed String helpers.
 */
package com.garbevan.urexplorer.activities;

import android.os.AsyncTask;
import android.util.Log;

class DirectionsFetchTask extends AsyncTask {
    final TakeMeThereActivity activity;
    DirectionsFetchTask(TakeMeThereActivity activity) {
        this.activity = activity;
    }

    // Fetching the data from web service in background
    protected String fetchDirections(String... url) {
        // If downloadUrl throws, the exception is logged and this empty string goes on to the next
        // task.
        String data = "";
        try {
            data = activity.downloadUrl(url[0]);
        } catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        return data;
    }

    protected void onDirectionsFetched(String result) {
        super.onPostExecute(result);
        new RoutePolylineTask(activity).execute(new String[]{result});
    }

    @Override
    protected Object doInBackground(Object[] arguments) {
        String[] strings = new String[arguments.length];
        // arraycopy into a String[] throws ArrayStoreException if any argument is not a String,
        // and only the first element is used.
        System.arraycopy(arguments, 0, strings, 0, strings.length);
        return fetchDirections(strings);
    }

    @Override
    protected void onPostExecute(Object o) {
        onDirectionsFetched((String) o);
    }
}
