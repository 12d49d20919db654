/*
 * Second stage of showing a route: parses a JSON directions string off the UI thread with
 * RouteParser into paths of lat/lng string maps. On the UI thread it turns them into a
 * PolylineOptions stored on the activity and adds that to the activity's map. DirectionsFetchTask
 * starts it with the downloaded text.
 */
package com.garbevan.urexplorer.activities;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.garbevan.urexplorer.utils.RouteParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class RoutePolylineTask extends AsyncTask {
    final TakeMeThereActivity activity;

    RoutePolylineTask(TakeMeThereActivity activity) {
        this.activity = activity;
    }

    // Parsing the data in non-ui thread
    protected List<List<HashMap<String, String>>> parseRoute(String... jsonData) {
        // Stays null when the text is not valid JSON or parsing throws, and drawRoute then draws
        // nothing.
        List<List<HashMap<String, String>>> routes = null;
        try {
            org.json.JSONObject jObject = new org.json.JSONObject(jsonData[0]);
            RouteParser parser = new RouteParser();
            routes = parser.parseRoutes(jObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return routes;
    }

    // Executes in UI thread, after the parsing process
    protected void drawRoute(List<List<HashMap<String, String>>> result) {
        // A null or empty result leaves activity.routeLine and the map unchanged.
        if (result != null && result.size() != 0) {
            for (List<HashMap<String, String>> path : result) {
                List<LatLng> points = new ArrayList<>();
                // Replaced for every path, so after the loop routeLine holds only the points of
                // the last path in result.
                activity.routeLine = new PolylineOptions();
                for (HashMap<String, String> position : path) {
                    // Each map needs numeric "lat" and "lng" strings, and a missing key gives
                    // null, which Double.parseDouble rejects with a NullPointerException.
                    double lat = Double.parseDouble(position.get("lat"));
                    double lng = Double.parseDouble(position.get("lng"));
                    LatLng point = new LatLng(lat, lng);
                    points.add(point);
                }
                activity.routeLine.addAll(points);
                activity.routeLine.width(6.0F);
                // The colour is an ARGB int whose leading FF alpha makes the line fully opaque,
                // and the width is in screen pixels.
                activity.routeLine.color(0xFFFF4081);
            }
            if (activity.map != null) {
                // Without a map the options stay on activity.routeLine but nothing is drawn.
                activity.map.addPolyline(activity.routeLine);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] arguments) {
        String[] strings = new String[arguments.length];
        System.arraycopy(arguments, 0, strings, 0, strings.length);
        return parseRoute(strings);
    }

    @Override
    protected void onPostExecute(Object o) {
        drawRoute((List) o);
    }
}
