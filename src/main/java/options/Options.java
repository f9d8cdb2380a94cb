/*
 * Wraps a single integer value, fixed at construction.
 */
package options;

public final class Options {
    public final int value;

    public Options(int value) {
        this.value = value;
    }
}
