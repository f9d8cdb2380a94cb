package com.google.android.gms.internal.auth;

import com.facebook.react.bridge.ReadableMap;

import org.json.JSONObject;

import kotlin.Pair;

public final class ValueConversions {
    private ValueConversions() {
    }

    /** The JSON form of a JS map, or null for none. */
    public static JSONObject toJson(ReadableMap map) {
        return map == null ? null : new JSONObject(map.toHashMap());
    }

    /** The pair of the two values (Kotlin's {@code first to second}). */
    public static Pair<Object, Object> pairOf(Object first, Object second) {
        return new Pair<>(first, second);
    }
}
