// Stand-in for the Foursquare client's photo.
package a.a.a.a.a;

import java.io.Serializable;

public class ad implements Serializable {
    private String urlOriginal;

    public String getUrlOriginal() {
        return urlOriginal;
    }
}
