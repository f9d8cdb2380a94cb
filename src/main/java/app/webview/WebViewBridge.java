package app.webview;

import android.webkit.WebView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import app.events.MessageEvent;

/** A React Native WebView's link to JS: its event factory, and where posted messages go. */
public class WebViewBridge {
    public EventFactory eventFactory;
    public MessageListener messageListener;
    public String messagingModuleName;

    /** Receives the WebView's messages for a messaging module. */
    public interface MessageListener {
        void onMessage(WritableMap event);
    }

    /** Emits a view event to JS through the WebView's React context. */
    public void dispatchEvent(WebView webView, MessageEvent event) {
        event.data.putInt("target", event.viewTag);
        ((ReactContext) webView.getContext()).getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(MessageEvent.EVENT_NAME, event.data);
    }
}
