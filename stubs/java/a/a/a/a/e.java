// Stand-in for the Foursquare client's response meta.
package a.a.a.a;

public class e {
    private int code;
    private String errorType;
    private String errorDetail;

    public int getCode() {
        return code;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
