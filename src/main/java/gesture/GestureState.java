/*
 * Holds the active index, which starts at -1 before any is set.
 */
package gesture;

public class GestureState {
    public int activeIndex = -1;
}
