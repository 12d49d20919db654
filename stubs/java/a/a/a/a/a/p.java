// Stand-in for the Foursquare client's user photo.
package a.a.a.a.a;

import java.io.Serializable;

public class p implements Serializable {
    private String urlSquare100;

    public String getUrlSquare100() {
        return urlSquare100;
    }
}
