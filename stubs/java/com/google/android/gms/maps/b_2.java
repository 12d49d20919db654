// Stand-in for the maps CameraUpdateFactory under its short name.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class b_2 extends CameraUpdateFactory {
    public static CameraUpdate a(LatLng latLng) {
        return newLatLng(latLng);
    }
}
