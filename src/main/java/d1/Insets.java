/*
 * An immutable set of four edge offsets. NONE is a shared zero instance to use instead of
 * allocating a new Insets(0, 0, 0, 0).
 */
package d1;

// Insets: left, top, right, bottom.
public final class Insets {
    public static final Insets NONE = new Insets(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
