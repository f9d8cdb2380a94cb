/*
 * Holds a set of JWT claims in an insertion-ordered map and turns them back into JSON. The
 * constructor copies every entry of the given map. getAudience reads the aud claim as a list of
 * strings, and toString reuses it to rewrite aud, converts Date values to epoch seconds and drops
 * null values before handing the map to JsonSerializer. Equality and hashing depend only on the
 * claim map.
 */
package id;

import json.JsonSerializer;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;


public final class JwtClaims implements Serializable {
    public static final int DEFAULT_VALUE;
    /**
     * Raw map of claim names to values; it is public and mutable, so any caller can change what
     * getAudience and toString see.
     */
    public final LinkedHashMap claims = new LinkedHashMap();

    static {
        DEFAULT_VALUE = 0;
        Set<String> set = new HashSet<>();
        set.add("iss");
        set.add("sub");
        set.add("aud");
        set.add("exp");
        set.add("nbf");
        set.add("iat");
        set.add("jti");
        Collections.unmodifiableSet(set);
    }

    public JwtClaims(Map map) {
        this.claims.putAll(map);
    }

    /**
     * Returns null when aud is absent or mapped to null; otherwise every element must be a String,
     * and the result is an unmodifiable list built over a new array.
     */
    public final List getAudience() throws ParseException {
        List list = null;
        if (claims.get("aud") == null) {
            return null;
        }
        // A plain String aud fails this cast and raises ParseException, which is why toString
        // checks for a String before calling here.
        try {
            list = (List) claims.get("aud");
        } catch (ClassCastException unused) {
            throw new ParseException("The aud claim is not a list / JSON array", 0);
        }
        String[] strArr = null;
        if (list != null) {
            strArr = new String[list.size()];
            for (int i = 0; i < strArr.length; i++) {
                try {
                    strArr[i] = (String) list.get(i);
                } catch (ClassCastException unused2) {
                    throw new ParseException("The aud claim is not a list / JSON array of strings", 0);
                }
            }
        }
        if (strArr == null) {
            return null;
        }
        return Collections.unmodifiableList(Arrays.asList(strArr));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JwtClaims)) {
            return false;
        }
        // Map equality compares entries regardless of insertion order, so claims added in a
        // different order still compare equal.
        return Objects.equals(this.claims, ((JwtClaims) obj).claims);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.claims);
    }

    @Override
    public final String toString() {
        // Entries are copied into an unordered HashMap, so the JSON key order need not follow the
        // claim order.
        HashMap map = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) claims.entrySet()) {
            // For example, a Date of 1700000000123 ms becomes 1700000000, since the division
            // truncates the milliseconds.
            if (entry.getValue() instanceof Date) {
                // Dates are written as seconds since the epoch
                map.put(entry.getKey(), ((Date) entry.getValue()).getTime() / 1000L);
            } else if ("aud".equals(entry.getKey())) {
                Object audience = claims.get("aud");
                List list;
                if (audience instanceof String) {
                    list = Collections.singletonList((String) audience);
                } else {
                    try {
                        list = getAudience();
                    } catch (ParseException unused) {
                        // An aud that is neither a String nor a list of strings is treated as
                        // empty and left out of the output, so toString does not fail.
                        list = null;
                    }
                    if (list == null) {
                        list = Collections.emptyList();
                    }
                }
                // A single audience is written as a plain value, several as an array
                if (!list.isEmpty()) {
                    // ["a"] is written as "a", while ["a","b"] stays an array.
                    if (list.size() == 1) {
                        map.put("aud", list.get(0));
                    } else {
                        map.put("aud", new ArrayList(list));
                    }
                }
            } else if (entry.getValue() != null) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return JsonSerializer.toJsonString(map);
    }
}
