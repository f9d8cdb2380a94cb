/*
 * An empty final class that declares no fields, methods or constructors.
 */
package app.threading;

public final class ImmersiveRunnable {
}
