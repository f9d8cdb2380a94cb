package app.webview;

import android.webkit.WebView;

public final class ViewIdResolver {
    private ViewIdResolver() {
    }

    /** The React tag of a WebView: its view id. */
    public static int resolve(WebView webView) {
        return webView.getId();
    }
}
