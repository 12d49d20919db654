// Stand-in for the Foursquare client's venue location.
package a.a.a.a.a;

import java.io.Serializable;

public class l implements Serializable {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
