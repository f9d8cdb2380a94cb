/*
 * Turns a map into JSON text with one shared Gson that writes null values and leaves HTML
 * characters unescaped.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

/**
 * Renders claim maps as JSON object text.
 */
public final class JsonSerializer {
    public static final Gson config = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private JsonSerializer() {
    }

    public static String toJsonString(Map map) {
        return config.toJson(map);
    }
}
