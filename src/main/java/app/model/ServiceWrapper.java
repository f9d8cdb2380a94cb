/*
 * Holds a single InnerService reference in a final field set once by the constructor.
 */
package app.model;

public final class ServiceWrapper {
    public final InnerService inner;
    public static final int VERSION = 0;

    static {
        new TaskHolder(0);
    }

    public ServiceWrapper(InnerService innerService) {
        this.inner = innerService;
    }
}
