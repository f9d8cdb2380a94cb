package web

import android.content.Context
import android.webkit.WebView

/** The web view whose page posts messages to the app. */
class ScriptHost(val page: Page) {
    class Page(context: Context) : WebView(context) {
        val messages = ArrayList<Pair<String?, String?>>()

        fun handleMessage(data: String?, url: String?) {
            messages.add(data to url)
        }
    }
}
