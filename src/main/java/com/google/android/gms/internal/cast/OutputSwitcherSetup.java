package com.google.android.gms.internal.cast;

import ka.TaggedLogger;

// Sets up the output switcher: c the router, d the cast options, f the session transfer controller.
public class OutputSwitcherSetup {
    public static final TaggedLogger LOG = new TaggedLogger("OutputSwitcher");
    public Object router;
    public ga.CastTransferOptions castOptions;
    public Object mediaTransferEnabled;
    public SessionTransferController transferController;
}
