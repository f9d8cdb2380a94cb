// Stand-in for the iris API engine behind react-native-agora: answers the JSON API calls the app makes on its RTC engine.
package io.agora.rtc.ng.react;

import io.agora.rtc2.RtcEngine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IrisApiEngine {
    /** Result codes: 0 ok, -2 invalid argument, -4 not supported, -8 invalid state. */
    private final RtcEngine engine = new RtcEngine();
    private boolean externalVideoSource;
    private boolean externalTexture;
    private final List<JSONObject> pushedFrames = new CopyOnWriteArrayList<>();

    public String callIrisApi(String funcName, String params, List<byte[]> buffers) {
        int result;
        try {
            JSONObject p = new JSONObject(params);
            switch (funcName) {
                case "MediaEngine_setExternalVideoSource_fff99b6":
                    externalVideoSource = p.getBoolean("enabled");
                    externalTexture = p.optBoolean("useTexture");
                    result = 0;
                    break;
                case "MediaEngine_pushVideoFrame_4e544e2":
                    JSONObject frame = p.getJSONObject("frame");
                    if (!externalVideoSource) result = -8;
                    else if (externalTexture && frame.getInt("textureId") <= 0) result = -2;
                    else {
                        pushedFrames.add(p);
                        result = 0;
                    }
                    break;
                default:
                    result = -4;
            }
        } catch (JSONException e) {
            result = -2;
        }
        return "{\"result\":" + result + "}";
    }

    /** The pushes so far, as the app sent them: each one's frame and videoTrackId. */
    public List<JSONObject> getPushedFrames() { return pushedFrames; }

    public boolean isExternalVideoSource() { return externalVideoSource; }
}
