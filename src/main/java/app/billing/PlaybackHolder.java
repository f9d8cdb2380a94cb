/*
 * Holds one playback state object, given at construction and replaceable afterwards through the
 * public field.
 */
package app.billing;

public class PlaybackHolder {
    public Object state;

    public PlaybackHolder(Object state) {
        this.state = state;
    }
}
