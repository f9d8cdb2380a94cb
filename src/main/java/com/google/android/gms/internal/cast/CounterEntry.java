package com.google.android.gms.internal.cast;

/** One counter of a session record. */
public class CounterEntry extends LiteMessage {
    public int key;
    public int count;
    public int firstElapsed;
    public int lastElapsed;

    public static MessageBuilder l() {
        return new MessageBuilder(new CounterEntry());
    }

    public static void p(CounterEntry entry, int key) {
        entry.key = key;
    }

    public static void m(CounterEntry entry, int count) {
        entry.count = count;
    }

    public static void n(CounterEntry entry, int firstElapsed) {
        entry.firstElapsed = firstElapsed;
    }

    public static void o(CounterEntry entry, int lastElapsed) {
        entry.lastElapsed = lastElapsed;
    }
}
