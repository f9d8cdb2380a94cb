/*
 * Empty interface; DefaultImageDecoder is one implementation of it.
 */
package codecs;

public interface ImageDecoder {
}
