// Stand-in for the Foursquare client's venue search result.
package a.a.a.a.a;

import java.io.Serializable;

public class ar implements Serializable {
    private h[] venues;

    public h[] getVenues() {
        return venues;
    }
}
