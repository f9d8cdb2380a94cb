package webkit

import androidx.webkit.WebViewFeature

/** WebView features the app uses, each supported when the installed WebView provider reports it. */
enum class WebkitFeatures(val featureName: String) {
    MESSAGE_PAYLOAD(WebViewFeature.WEB_MESSAGE_ARRAY_BUFFER);

    fun isSupported(): Boolean = WebViewFeature.isFeatureSupported(featureName)
}
