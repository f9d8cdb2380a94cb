/*
 * Image source type that declares no fields or methods.
 */
package sources;

public final class ImageSource {
}
