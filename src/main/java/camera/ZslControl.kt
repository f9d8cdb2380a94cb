package camera

/**
 * Zero-shutter-lag control: keeps the latest camera images in a ring of [capacity] entries, the
 * oldest dropped first.
 */
class ZslControl(capacity: Int) {
    val imageQueue = ImageRing(capacity)

    class ImageRing(private val capacity: Int) {
        val images = ArrayDeque<Any>()

        fun enqueue(image: Any) {
            synchronized(images) {
                if (images.size >= capacity) {
                    images.removeFirst()
                }
                images.addLast(image)
            }
        }
    }
}
