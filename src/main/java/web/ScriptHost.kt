package web

import android.content.Context
import android.webkit.WebView
import app.media.TaskRunnable
import app.webview.WebViewBridge

/** The web view whose page posts messages to the app. */
class ScriptHost(val page: Page) {
    class Page(context: Context, val bridge: WebViewBridge) : WebView(context) {
        /** Sends a posted message to JS through the view's bridge, as a WebView message event. */
        fun handleMessage(data: String?, url: String?) {
            TaskRunnable(8, bridge, this, url, data).run()
        }
    }
}
