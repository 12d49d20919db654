// Stand-in for the maps BitmapDescriptor(Factory): a default marker icon of a given hue.
package com.google.android.gms.maps.model;

public final class b_2 {
    private final float hue;

    private b_2(float hue) {
        this.hue = hue;
    }

    public static b_2 a(float hue) {
        return new b_2(hue);
    }
}
