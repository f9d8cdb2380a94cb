package com.google.android.gms.internal.cast;

import ka.b_2;

// Sets up the output switcher: c the router, d the cast options, f the session transfer controller.
public class OutputSwitcherSetup {
    public static final b_2 h = new b_2("OutputSwitcher");
    public Object c;
    public ga.c_2 d;
    public Object g;
    public SessionTransferController f;
}
