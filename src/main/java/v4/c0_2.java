package v4;

// A route provider known to the router, with its last descriptor.
public final class c0_2 {
    public final v_2 a;
    public Object b;

    public c0_2(v_2 provider) {
        this.a = provider;
    }
}
