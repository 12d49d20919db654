// Stand-in for the Foursquare client's exception.
package a.a.a.a;

public class c extends Exception {
    public c(String message, Throwable cause) {
        super(message, cause);
    }
}
