package com.google.android.gms.internal.cast;

import java.util.ArrayList;

/** A session's statistics: device, receiver session hash, events, transfers, commands and counters. */
public class e2_2 extends LiteMessage {
    public q2_2 device;
    public long receiverSessionHash;
    public ArrayList events;
    public ArrayList transfers;
    public ArrayList commands;
    public ArrayList counters;

    public static n5_2 l() {
        return new n5_2(new e2_2());
    }

    public static void m(e2_2 stats, q2_2 device) {
        stats.device = device;
    }

    public static void n(e2_2 stats, long hash) {
        stats.receiverSessionHash = hash;
    }

    public static void o(e2_2 stats, ArrayList events) {
        stats.events = events;
    }

    public static void q(e2_2 stats, ArrayList transfers) {
        stats.transfers = transfers;
    }

    public static void p(e2_2 stats, ArrayList commands) {
        stats.commands = commands;
    }

    public static void r(e2_2 stats, ArrayList counters) {
        stats.counters = counters;
    }
}
