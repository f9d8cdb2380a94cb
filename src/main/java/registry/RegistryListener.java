/*
 * Single-method listener notified of a change, with no arguments.
 */
package registry;

public interface RegistryListener {
    void onChanged();
}
