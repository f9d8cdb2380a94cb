package handler

/** Receives the string messages a page posts, with the page's origin. */
fun interface MessageHandler {
    fun onMessage(message: String, sourceOrigin: String)
}
