package sync

object FlagHolder {
    // Which latch mode is in use.
    @JvmField
    var mode = 0
}
