package v4;

// The router's callback for one provider.
public final class b_2 {
    public final g_2 a;
    public final int b;

    public b_2(g_2 router, int kind) {
        this.a = router;
        this.b = kind;
    }
}
