/*
 * Walks routes, then legs, then steps, and decodes each step's polyline into the same path, so
 * each route becomes one continuous list of points. A missing key throws JSONException, and an
 * empty routes array gives an empty list.
 */
package com.garbevan.urexplorer.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns Google's directions JSON into one list of points per route, each point a map holding
 * "lat" and "lng" as decimal strings.
 */
public class RouteParser {
    public List<List<HashMap<String, String>>> parseRoutes(JSONObject json) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jsonRoutes = json.getJSONArray("routes");
        for (int r = 0; r < jsonRoutes.length(); r++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray legs = jsonRoutes.getJSONObject(r).getJSONArray("legs");
            for (int l = 0; l < legs.length(); l++) {
                JSONArray steps = legs.getJSONObject(l).getJSONArray("steps");
                for (int s = 0; s < steps.length(); s++) {
                    String points = steps.getJSONObject(s).getJSONObject("polyline").getString("points");
                    // Each call starts lat and lng at zero, so every step's string is decoded on
                    // its own and its points are appended to the route's path.
                    decodePolyline(points, path);
                }
            }
            routes.add(path);
        }
        return routes;
    }

    // Google's encoded polyline: zigzag-encoded deltas of 1e5 degrees in 5-bit chunks.
    private void decodePolyline(String encoded, List<HashMap<String, String>> path) {
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int i = 0; i < 2; i++) {
                int shift = 0;
                int result = 0;
                int chunk;
                do {
                    // Each character carries 5 bits after subtracting 63. A chunk of 0x20 or more
                    // has the continuation bit set, so another character follows. Example: 'A' is
                    // 65, which gives chunk 2 with no continuation and result 2. A string that
                    // ends in the middle of a value throws StringIndexOutOfBoundsException.
                    chunk = encoded.charAt(index++) - 63;
                    result |= (chunk & 0x1f) << shift;
                    shift += 5;
                } while (chunk >= 0x20);
                // Zigzag decoding: even results are positive and odd ones negative. Result 2 gives
                // 1, and result 3 gives ~1, which is -2.
                delta[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            // Deltas accumulate, so each point is relative to the previous one. A running total of
            // 3850000 becomes "38.5" after dividing by 1E5.
            lng += delta[1];
            HashMap<String, String> point = new HashMap<>();
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            path.add(point);
        }
    }
}
