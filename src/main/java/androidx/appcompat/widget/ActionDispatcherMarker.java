/*
 * Declares no methods; it only marks the types that implement it.
 */
package androidx.appcompat.widget;

public interface ActionDispatcherMarker {
}
