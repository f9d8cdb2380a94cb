package backend

/**
 * One upload to the backend: where it goes, the optional API key and the body the encoder writes.
 */
class BackendRequest(@JvmField val url: java.net.URL, @JvmField val apiKey: String?, @JvmField val body: Any)
