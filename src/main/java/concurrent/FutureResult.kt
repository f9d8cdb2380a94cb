package concurrent

/**
 * A result that is already there.
 */
class FutureResult(@JvmField val value: Any?) {
    fun get(): Any? = value
}
