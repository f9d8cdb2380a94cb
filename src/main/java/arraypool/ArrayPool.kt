package arraypool

/**
 * Keeps byte arrays that were handed back, so a later request of the same size or smaller can
 * reuse one instead of allocating.
 */
class ArrayPool {
    private val free = ArrayList<ByteArray>()

    @Synchronized
    fun get(size: Int, arrayClass: Class<ByteArray>): Any {
        val index = free.indexOfFirst { it.size >= size }
        return if (index >= 0) free.removeAt(index) else ByteArray(size)
    }

    @Synchronized
    fun put(array: ByteArray) {
        free.add(array)
    }
}
