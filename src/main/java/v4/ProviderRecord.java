package v4;

// A route provider known to the router, with its last descriptor.
public final class ProviderRecord {
    public final RouteProvider a;
    public Object b;

    public ProviderRecord(RouteProvider provider) {
        this.a = provider;
    }
}
