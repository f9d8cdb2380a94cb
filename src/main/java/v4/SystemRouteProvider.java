package v4;

// The provider of the system's media routes.
public class SystemRouteProvider extends RouteProvider {
    public SystemRouteProvider(Object context, ProviderCallback callback) {
        super(context);
        this.callback = callback;
    }
}
