// Stand-in for the Foursquare client's venue.
package a.a.a.a.a;

import java.io.Serializable;

public class h implements Serializable {
    private String id;
    private String name;
    private l location;
    private b contact;
    private a_2[] categories;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public l getLocation() {
        return location;
    }

    public b getContact() {
        return contact;
    }

    public a_2[] getCategories() {
        return categories;
    }
}
