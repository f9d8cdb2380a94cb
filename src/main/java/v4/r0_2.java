package v4;

// Router params.
public final class r0_2 {
    public final int a;
    public final boolean b;
    public final boolean c;
    public final boolean d;

    public r0_2(r_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.d = builder.d;
    }
}
