/*
 * Final ImageDecoder implementation that adds no members of its own.
 */
package codecs;

public final class DefaultImageDecoder implements ImageDecoder {
}
