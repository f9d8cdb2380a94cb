/*
 * Typed entry points into the WebView provider: the feature names, a provider for each WebView,
 * the statics, and a converter between webkit and compat objects. Only createWebView declares a
 * non-null result.
 */
package webkit

import android.webkit.WebView
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/** The WebView provider's entry points, as typed boundary objects. */
interface ProviderFactory {
    /**
     * The array, or any name in it, may be null.
     */
    fun getFeatureNames(): Array<out String?>?

    fun createWebView(webView: WebView): WebViewProviderBoundaryInterface

    fun getStatics(): StaticsBoundaryInterface?

    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface?
}
