/*
 * Callback given a listener and flags when an iteration ends.
 */
package util;

public interface IterationFinishedEvent {
    void onIterationFinished(Object listener, Object flags);
}
