/*
 * Declares a public interface with no methods of its own.
 */
package listeners;

public interface ProducerListener {
}
