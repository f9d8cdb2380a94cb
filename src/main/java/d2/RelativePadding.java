package d2;

// A view's own padding before insets: a start, b top, c end, d bottom.
public final class RelativePadding {
    public int a;
    public int b;
    public int c;
    public int d;

    public RelativePadding(int start, int top, int end, int bottom) {
        this.a = start;
        this.b = top;
        this.c = end;
        this.d = bottom;
    }
}
