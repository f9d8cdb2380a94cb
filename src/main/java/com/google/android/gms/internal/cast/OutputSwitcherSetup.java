package com.google.android.gms.internal.cast;

import ka.TaggedLogger;

// Sets up the output switcher: c the router, d the cast options, f the session transfer controller.
public class OutputSwitcherSetup {
    public static final TaggedLogger h = new TaggedLogger("OutputSwitcher");
    public Object c;
    public ga.CastTransferOptions d;
    public Object g;
    public SessionTransferController f;
}
