/*
 * Once the take-me-there map has loaded, moves its camera at once onto the activity's
 * currentLocation and then animates the zoom to level 14.
 */
package com.garbevan.urexplorer.activities;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class TakeMeMapReadyCallback implements GoogleMap.OnMapLoadedCallback {
    final TakeMeThereActivity activity;
    TakeMeMapReadyCallback(TakeMeThereActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        // Requires activity.currentLocation and activity.map to be set by the time the map reports
        // that it has loaded.
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(activity.currentLocation.getLatitude(),
                activity.currentLocation.getLongitude()));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(14.0F);
        activity.map.moveCamera(center);
        activity.map.animateCamera(zoom);
    }
}
