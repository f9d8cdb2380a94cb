package app.webview;

import android.webkit.WebView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/** Builds the common part of a WebView event: the view, its URL and title, and its navigation state. */
public class EventFactory {
    public WritableMap createEvent(WebView webView, String url) {
        WritableMap event = Arguments.createMap();
        event.putInt("target", ViewIdResolver.resolve(webView));
        event.putString("url", url);
        event.putString("title", webView.getTitle());
        event.putBoolean("canGoBack", webView.canGoBack());
        event.putBoolean("canGoForward", webView.canGoForward());
        return event;
    }
}
