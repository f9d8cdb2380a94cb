package app.receiver

/**
 * The listener a noisy receiver starts with, until its owner sets its own; it ignores the event.
 */
object PlaceholderState : NoisyListener {
    override fun onBecomingNoisy() {}
}
