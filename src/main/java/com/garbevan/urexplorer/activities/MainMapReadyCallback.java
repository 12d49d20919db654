/*
 * Once the main map has loaded, moves its camera at once onto the activity's lastLocation and then
 * animates the zoom to level 14.
 */
package com.garbevan.urexplorer.activities;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MainMapReadyCallback implements GoogleMap.OnMapLoadedCallback {
    final MainActivity activity;
    MainMapReadyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        // Requires activity.lastLocation and activity.map to be set by the time the map reports
        // that it has loaded.
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(activity.lastLocation.getLatitude(),
                activity.lastLocation.getLongitude()));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(14.0F);
        activity.map.moveCamera(center);
        activity.map.animateCamera(zoom);
    }
}
