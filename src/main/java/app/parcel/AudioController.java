package app.parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the custom-data JSON text of a parcel into a JSONObject.
 */
public final class AudioController {
    private AudioController() {
    }

    // Null, or text that is not a JSON object, gives null.
    public static JSONObject parseType(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
