// Stand-in for the Foursquare client's tip group.
package a.a.a.a.a;

import java.io.Serializable;

public class ak implements Serializable {
    private j[] items;

    public j[] getItems() {
        return items;
    }
}
