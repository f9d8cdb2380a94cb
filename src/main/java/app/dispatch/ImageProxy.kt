package app.dispatch

/** Names one media period: the period's uid and its window sequence number. */
data class ImageProxy(val periodUid: Any?, val windowSequenceNumber: Long)
