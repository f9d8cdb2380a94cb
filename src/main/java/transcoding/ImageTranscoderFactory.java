/*
 * An empty final class with no members; it only names a type.
 */
package transcoding;

public final class ImageTranscoderFactory {
}
