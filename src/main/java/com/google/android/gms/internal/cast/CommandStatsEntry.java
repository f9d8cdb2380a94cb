/*
 * Record message for one media command: its code, its call and error counts, and its first and
 * last elapsed times, all stored as ints.
 */
package com.google.android.gms.internal.cast;

/** One media command's statistics in a session record. */
public class CommandStatsEntry extends LiteMessage {
    public int command;
    public int count;
    public int errors;
    public int firstElapsed;
    public int lastElapsed;

    /**
     * Each builder starts from a new entry whose fields are all zero.
     */
    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new CommandStatsEntry());
    }

    /**
     * The setters are static and take the entry as their first argument, changing it in place.
     */
    public static void setCommand(CommandStatsEntry entry, int command) {
        entry.command = command;
    }

    public static void setCount(CommandStatsEntry entry, int count) {
        entry.count = count;
    }

    public static void setErrors(CommandStatsEntry entry, int errors) {
        entry.errors = errors;
    }

    public static void setFirstElapsed(CommandStatsEntry entry, int firstElapsed) {
        entry.firstElapsed = firstElapsed;
    }

    public static void setLastElapsed(CommandStatsEntry entry, int lastElapsed) {
        entry.lastElapsed = lastElapsed;
    }
}
