package v4;

// The router's callback for one provider.
public final class ProviderCallback {
    public final GlobalMediaRouter router;
    public final int callbackType;

    public ProviderCallback(GlobalMediaRouter router, int kind) {
        this.router = router;
        this.callbackType = kind;
    }
}
