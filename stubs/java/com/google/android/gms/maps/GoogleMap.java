// Stand-in for the maps GoogleMap: keeps markers, polylines and camera state; draws nothing.
package com.google.android.gms.maps;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private static final String TAG = "GoogleMap";
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private LatLng cameraTarget;
    private float cameraZoom;
    private boolean myLocationEnabled;

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        Log.d(TAG, "marker " + options.getTitle() + " at " + options.getPosition());
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        Log.d(TAG, "cleared");
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (update.zoom != null) {
            cameraZoom = update.zoom;
        }
        Log.d(TAG, "camera " + cameraTarget + " zoom " + cameraZoom);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        Log.d(TAG, "my location " + enabled);
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        Log.d(TAG, "polyline of " + options.getPoints().size() + " points");
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        callback.onMapLoaded();
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
