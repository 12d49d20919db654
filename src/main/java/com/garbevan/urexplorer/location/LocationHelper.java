/*
 * Wraps LocationManager for one-off reads. open fetches the system service, getLocation compares
 * the last-known fixes of the enabled providers, and close drops the reference, after which
 * getLocation throws until open is called again.
 */
package com.garbevan.urexplorer.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the newest last-known fix of the enabled providers. Without any fix it gives an empty
 * location, since MainActivity reads the result without a null check.
 */
public class LocationHelper {
    private final Context context;
    private LocationManager locationManager;

    public LocationHelper(Context context) {
        this.context = context;
    }

    public void open() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // The first non-null fix is taken, and a later one replaces it only with a strictly
            // greater time. Example: a GPS fix at 1000 ms and a network fix at 900 ms give the GPS
            // fix.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        // The empty location has latitude, longitude and time all 0.
        return newest != null ? newest : new Location(LocationManager.PASSIVE_PROVIDER);
    }

    public void close() {
        locationManager = null;
    }
}
