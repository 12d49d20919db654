// Stand-in for the Foursquare client's venue category.
package a.a.a.a.a;

import java.io.Serializable;

public class a_2 implements Serializable {
    private String name;
    private i icon;

    public String getName() {
        return name;
    }

    public i getIcon() {
        return icon;
    }
}
