// Stand-in for the Foursquare client's photo group.
package a.a.a.a.a;

import java.io.Serializable;

public class ae implements Serializable {
    private ad[] items;

    public ad[] getItems() {
        return items;
    }
}
