/*
 * Declares an empty final class with no fields or methods.
 */
package keys;

public final class Key {
}
