package app.events;

import com.facebook.react.bridge.WritableMap;

/** A message a WebView posted, addressed to the view with the given tag. */
public class MessageEvent {
    public static final String EVENT_NAME = "topMessage";
    public final WritableMap data;
    public final int viewTag;

    public MessageEvent(WritableMap data, int viewTag) {
        this.data = data;
        this.viewTag = viewTag;
    }
}
