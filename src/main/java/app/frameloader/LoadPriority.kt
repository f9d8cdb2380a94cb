package app.frameloader

/**
 * Queued HIGH loads run before LOW ones.
 */
enum class LoadPriority {
    HIGH,
    LOW
}
