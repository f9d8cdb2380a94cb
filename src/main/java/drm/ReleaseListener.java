/*
 * Single-method callback that is handed an Object resource through onRelease.
 */
package drm;

public interface ReleaseListener {
    void onRelease(Object resource);
}
