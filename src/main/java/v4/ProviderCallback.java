package v4;

// The router's callback for one provider.
public final class ProviderCallback {
    public final GlobalMediaRouter a;
    public final int b;

    public ProviderCallback(GlobalMediaRouter router, int kind) {
        this.a = router;
        this.b = kind;
    }
}
