// Stand-in for Play services' AdvertisingIdClient.Info.
package com.google.android.gms.a.a;

public final class b_2 {
    private final String id;
    private final boolean limitAdTracking;

    public b_2(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    public String a() {
        return id;
    }

    public boolean b() {
        return limitAdTracking;
    }
}
