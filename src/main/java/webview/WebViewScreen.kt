package webview

import android.webkit.WebView

class WebViewScreen(@JvmField val webView: WebView) {
    companion object {
        @JvmField
        var stateFlags = 0
    }
}
