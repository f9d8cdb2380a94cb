package v4;

// Router params.
public final class RouterParams {
    public final int a;
    public final boolean b;
    public final boolean c;
    public final boolean d;

    public RouterParams(RouterParamsBuilder builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.d = builder.d;
    }
}
