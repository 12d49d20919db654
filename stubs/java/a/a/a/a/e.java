// Stand-in for the Foursquare client's response meta.
package a.a.a.a;

public class e {
    private int code;
    private String errorType;
    private String errorDetail;

    public int a() {
        return code;
    }

    public String b() {
        return errorType;
    }

    public String c() {
        return errorDetail;
    }
}
