package d2;

// A view's own padding before insets: a start, b top, c end, d bottom.
public final class b_2 {
    public int a;
    public int b;
    public int c;
    public int d;

    public b_2(int start, int top, int end, int bottom) {
        this.a = start;
        this.b = top;
        this.c = end;
        this.d = bottom;
    }
}
