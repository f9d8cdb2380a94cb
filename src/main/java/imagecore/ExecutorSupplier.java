/*
 * Declares an empty final class with no fields or methods.
 */
package imagecore;

public final class ExecutorSupplier {
}
