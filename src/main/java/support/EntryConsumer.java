package support;

import java.util.ArrayList;

// Collects entries into its list value.
public final class EntryConsumer {
    public final Object value;

    public EntryConsumer(int capacity) {
        this.value = new ArrayList(capacity);
    }
}
