package androidx.lifecycle;

import java.util.LinkedHashSet;

import app.core.ObservedValue;

// A LiveData that follows the values of its sources.
public class SourceFollowingLiveData {
    public final LinkedHashSet<ObservedValue> sources = new LinkedHashSet<>();

    // Stops following source.
    public boolean removeSource(ObservedValue source) {
        return sources.remove(source);
    }

    // Starts following source.
    public boolean addSource(ObservedValue source) {
        return sources.add(source);
    }
}
