package com.google.android.gms.internal.auth;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

// The GServices settings cache: values by key, dropped together when the provider reports a change.
public final class GservicesCache {
    public static final Uri a = Uri.parse("content://com.google.android.gsf.gservices");
    // Set by the content observer; the next lookup clears the caches and issues a new version token.
    public static final AtomicBoolean d = new AtomicBoolean();
    public static HashMap<String, String> e;
    public static final HashMap<String, Boolean> f = new HashMap<>();
    public static final HashMap<String, Integer> g = new HashMap<>();
    public static final HashMap<String, Long> h = new HashMap<>();
    public static final HashMap<String, Float> i = new HashMap<>();
    public static Object j;
    public static String[] k = new String[0];
}
