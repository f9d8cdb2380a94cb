package v4;

// A route provider known to the router, with its last descriptor.
public final class ProviderRecord {
    public final RouteProvider provider;
    public Object descriptor;

    public ProviderRecord(RouteProvider provider) {
        this.provider = provider;
    }
}
