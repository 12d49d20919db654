// Stand-in for the Foursquare client's call result.
package a.a.a.a;

public class f<T> {
    private final T result;
    private final e meta;

    f(T result, e meta) {
        this.result = result;
        this.meta = meta;
    }

    public T getResult() {
        return result;
    }

    public e getMeta() {
        return meta;
    }
}
