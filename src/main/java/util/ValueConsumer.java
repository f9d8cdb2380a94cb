/*
 * Callback that accepts one value of any type, possibly null.
 */
package util;

public interface ValueConsumer {
    void accept(Object value);
}
