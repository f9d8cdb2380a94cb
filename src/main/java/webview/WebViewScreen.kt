/*
 * Holds one WebView, exposed to Java as a plain field.
 */
package webview

import android.webkit.WebView

class WebViewScreen(@JvmField val webView: WebView)
