/*
 * Final class with no members; it cannot be subclassed.
 */
package codecs;

public final class ImageEncoder {
}
