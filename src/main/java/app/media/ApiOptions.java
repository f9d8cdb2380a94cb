package app.media;

import org.json.JSONObject;

/** A media queue item as JS describes it. */
public class ApiOptions {
    public final JSONObject json;

    public ApiOptions(JSONObject json) {
        this.json = json;
    }
}
