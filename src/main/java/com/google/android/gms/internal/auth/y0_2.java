package com.google.android.gms.internal.auth;

import com.facebook.react.bridge.ReadableMap;

import org.json.JSONObject;

public final class y0_2 {
    private y0_2() {
    }

    /** The JSON form of a JS map, or null for none. */
    public static JSONObject j(ReadableMap map) {
        return map == null ? null : new JSONObject(map.toHashMap());
    }
}
