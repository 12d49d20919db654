// Stand-in for the Foursquare client's category icon.
package a.a.a.a.a;

import java.io.Serializable;

public class i implements Serializable {
    private String urlMedium;

    public String getUrlMedium() {
        return urlMedium;
    }
}
