/*
 * Event applied to one listener at a time, as ListenerSet.sendEvent applies it.
 */
package util;

public interface ListenerEvent {
    void invoke(Object listener);
}
