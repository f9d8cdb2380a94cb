/*
 * Record message for one counter: its key, its count, and its first and last elapsed times, each
 * an int set through a static setter.
 */
package com.google.android.gms.internal.cast;

/** One counter of a session record. */
public class CounterEntry extends LiteMessage {
    public int key;
    public int count;
    public int firstElapsed;
    public int lastElapsed;

    /**
     * Starts each builder from a new entry whose fields are all 0.
     */
    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new CounterEntry());
    }

    public static void setKey(CounterEntry entry, int key) {
        entry.key = key;
    }

    public static void setCount(CounterEntry entry, int count) {
        entry.count = count;
    }

    public static void setFirstElapsed(CounterEntry entry, int firstElapsed) {
        entry.firstElapsed = firstElapsed;
    }

    public static void setLastElapsed(CounterEntry entry, int lastElapsed) {
        entry.lastElapsed = lastElapsed;
    }
}
