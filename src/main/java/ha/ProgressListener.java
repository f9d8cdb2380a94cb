package ha;

// Listens to playback progress.
public interface ProgressListener {
}
