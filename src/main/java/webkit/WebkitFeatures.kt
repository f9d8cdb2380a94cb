package webkit

/** WebView features the app uses, each supported when the WebView provider lists it. */
enum class WebkitFeatures(val featureName: String) {
    MESSAGE_PAYLOAD("WEB_MESSAGE_ARRAY_BUFFER");

    fun isSupported(): Boolean = providerFeatures.contains(featureName)

    companion object {
        /** The feature names the installed WebView provider reports. */
        @JvmStatic
        var providerFeatures: Array<out String?> = emptyArray()
    }
}
