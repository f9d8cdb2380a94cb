/*
 * Tests JwtClaims built from a raw claims map. Audience reading is checked through getAudience,
 * and custom claims through the claims field. Output comes from toString, which the helper parses
 * back with Gson so that single fields can be asserted.
 */
package id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JwtClaimsTest {
    private static JsonObject json(JwtClaims claims) {
        return new Gson().fromJson(claims.toString(), JsonObject.class);
    }

    @Test
    public void parsedClaimsAreReadAndWrittenBack() throws ParseException {
        // Gson reads the JSON into a LinkedHashMap that keeps sub as a key with a null value.
        Map map = new Gson().fromJson(
                "{\"iss\":\"https://issuer\",\"aud\":[\"a\",\"b\"],\"room\":\"r1\",\"sub\":null}", LinkedHashMap.class);
        // The expiry is a Date with 999 extra milliseconds, and the output expects whole seconds
        // 1700000000, so the milliseconds are dropped rather than rounded up.
        map.put("exp", new Date(1700000000999L));
        JwtClaims claims = new JwtClaims(map);

        assertEquals(Arrays.asList("a", "b"), claims.getAudience());
        assertEquals("r1", claims.claims.get("room"));

        JsonObject out = json(claims);
        assertEquals("https://issuer", out.get("iss").getAsString());
        assertEquals(1700000000L, out.get("exp").getAsLong());
        // An audience of two stays a JSON array.
        assertEquals(2, out.getAsJsonArray("aud").size());
        assertEquals("r1", out.get("room").getAsString());
        // A claim whose value is null is left out of the output.
        assertFalse(out.has("sub"));
    }

    @Test
    public void audienceForms() throws ParseException {
        // A lone string audience is written back as a string, yet getAudience throws on it.
        JwtClaims single = new JwtClaims(Collections.singletonMap("aud", "x"));
        assertEquals("x", json(single).get("aud").getAsString());
        assertThrows(ParseException.class, single::getAudience);

        JwtClaims oneInList = new JwtClaims(Collections.singletonMap("aud", Collections.singletonList("y")));
        // A one-element list is written as a plain string, not as an array.
        assertEquals("y", json(oneInList).get("aud").getAsString());

        // A numeric audience makes getAudience throw and is left out of the output, as is an empty
        // list, and a missing audience gives null.
        JwtClaims number = new JwtClaims(Collections.singletonMap("aud", 5));
        assertThrows(ParseException.class, number::getAudience);
        assertFalse(json(number).has("aud"));
        assertFalse(json(new JwtClaims(Collections.singletonMap("aud", Collections.emptyList()))).has("aud"));
        assertNull(new JwtClaims(Collections.emptyMap()).getAudience());
    }
}
