/*
 * A session's statistics message, made empty by newBuilder and filled by static setters that each
 * store one value directly. The four lists are raw ArrayLists that are assigned by reference.
 * Later changes to a list the caller passed in therefore show up in the entry too.
 */
package com.google.android.gms.internal.cast;

import java.util.ArrayList;

/** A session's statistics: device, receiver session hash, events, transfers, commands and counters. */
public class SessionStatsEntry extends LiteMessage {
    public DeviceInfoEntry device;
    public long receiverSessionHash;
    public ArrayList events;
    public ArrayList transfers;
    public ArrayList commands;
    public ArrayList counters;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new SessionStatsEntry());
    }

    public static void setDevice(SessionStatsEntry stats, DeviceInfoEntry device) {
        stats.device = device;
    }

    public static void setReceiverSessionHash(SessionStatsEntry stats, long hash) {
        stats.receiverSessionHash = hash;
    }

    /**
     * Replaces the whole list rather than adding to it. Passing null clears it.
     */
    public static void setEvents(SessionStatsEntry stats, ArrayList events) {
        stats.events = events;
    }

    public static void setTransfers(SessionStatsEntry stats, ArrayList transfers) {
        stats.transfers = transfers;
    }

    public static void setCommands(SessionStatsEntry stats, ArrayList commands) {
        stats.commands = commands;
    }

    public static void setCounters(SessionStatsEntry stats, ArrayList counters) {
        stats.counters = counters;
    }
}
