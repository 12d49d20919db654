// Stand-in for the Foursquare client's venue contact.
package a.a.a.a.a;

import java.io.Serializable;

public class b implements Serializable {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
