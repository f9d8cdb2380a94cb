package frames

import app.dispatch.ImageProxy

/** Builds the list of queued media periods. */
class FrameList {
    private val items = ArrayList<ImageProxy>()

    fun add(period: ImageProxy): FrameList {
        items.add(period)
        return this
    }

    fun build(): List<ImageProxy> = ArrayList(items)
}
