// Stand-in for the Foursquare client's tip.
package a.a.a.a.a;

import java.io.Serializable;

public class j implements Serializable {
    private String text;
    private u user;

    public String getText() {
        return text;
    }

    public u getUser() {
        return user;
    }
}
