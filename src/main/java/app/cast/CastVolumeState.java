package app.cast;

// The volume to set on a cast device.
public class CastVolumeState {
    public double volume;
    public boolean muted;
}
