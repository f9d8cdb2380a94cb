package app.processing;

import androidx.arch.core.util.Function;

import app.camera.TransformInfo;

/** The output of a linked edge: once the edge's surface arrives, it holds it with the format and both sides' transforms. */
public class EntryTransform implements Function<Object, EntryTransform> {
    public final EntryKey entry;
    public final EntryState state;
    public final int format;
    public final TransformInfo input;
    public final TransformInfo output;
    public Object surface;

    public EntryTransform(EntryKey entry, EntryState state, int format, TransformInfo input, TransformInfo output) {
        this.entry = entry;
        this.state = state;
        this.format = format;
        this.input = input;
        this.output = output;
    }

    @Override
    public EntryTransform apply(Object surface) {
        this.surface = surface;
        return this;
    }
}
