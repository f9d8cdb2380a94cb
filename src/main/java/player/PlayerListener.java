package player;

public interface PlayerListener {
    default void onDiscontinuity() {
    }

    default void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {
    }
}
