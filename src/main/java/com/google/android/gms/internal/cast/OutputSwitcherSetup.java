package com.google.android.gms.internal.cast;

import ka.TaggedLogger;

// Sets up the output switcher: router, castOptions, transferController.
public class OutputSwitcherSetup {
    public static final TaggedLogger LOG = new TaggedLogger("OutputSwitcher");
    public Object router;
    public ga.CastTransferOptions castOptions;
    public Object mediaTransferEnabled;
    public SessionTransferController transferController;
}
