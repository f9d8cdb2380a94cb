package browser

/** The script injected into a web view's page. */
class WebViewLoader(val script: String)
