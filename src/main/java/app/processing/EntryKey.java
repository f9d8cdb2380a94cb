package app.processing;

import app.core.StreamSpec;

/** A processing edge: its stream, whether it passes its surface on, its surface state and its one consumer's output. */
public class EntryKey {
    public final StreamSpec streamSpec;
    public final boolean includeSurface;
    public final EntryState state = new EntryState();
    public boolean linked;
    public boolean closed;
    public Object output;

    public EntryKey(StreamSpec streamSpec, boolean includeSurface) {
        this.streamSpec = streamSpec;
        this.includeSurface = includeSurface;
    }

    public void prepare() {
        if (closed) {
            throw new IllegalStateException("Edge is already closed.");
        }
    }
}
