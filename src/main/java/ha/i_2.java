package ha;

// Listens to playback progress.
public interface i_2 {
}
