/*
 * Declares an empty final class with no fields or methods.
 */
package app.threading;

public final class AudioController {
}
