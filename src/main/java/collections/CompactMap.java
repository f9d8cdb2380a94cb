package collections;

import androidx.collection.ArrayMap;

// A map kept in two arrays, for few entries.
public class CompactMap<K, V> extends ArrayMap<K, V> {
    public CompactMap() {
    }

    public CompactMap(int capacity) {
        super(capacity);
    }
}
