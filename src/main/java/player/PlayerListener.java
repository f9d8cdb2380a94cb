/*
 * Player event callbacks, each a default no-op, so an implementer overrides only the events it
 * handles. They cover discontinuities, audio attributes, metadata, track-selection limits, cues,
 * playback parameters, device info and video size.
 */
package player;

public interface PlayerListener {
    default void onDiscontinuity() {
    }

    default void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {
    }

    default void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    default void onCues(java.util.List<?> cues) {
    }

    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    default void onCueGroup(text.CueGroup cueGroup) {
    }

    default void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    default void onVideoSizeChanged(VideoSize videoSize) {
    }
}
