// Stand-in for the Foursquare client's user.
package a.a.a.a.a;

import java.io.Serializable;

public class u implements Serializable {
    private String firstName;
    private String lastName;
    private p photo;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public p getPhoto() {
        return photo;
    }
}
