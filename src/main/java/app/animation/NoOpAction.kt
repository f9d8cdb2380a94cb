package app.animation

/**
 * Action that does nothing when invoked
 */
class NoOpAction(val kind: Int) : () -> Unit {
    override operator fun invoke() {}

    /**
     * Shared instances that differ only in kind.
     */
    companion object {
        @JvmField
        val NOOP_FIRST = NoOpAction(0)

        @JvmField
        val NOOP_SECOND = NoOpAction(1)
    }
}
