/*
 * Carries one mutable expired flag, false until something sets it.
 */
package playback;

public class PlaybackState {
    public boolean expired;
}
