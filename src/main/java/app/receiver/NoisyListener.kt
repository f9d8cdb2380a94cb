package app.receiver

/**
 * Told when audio is about to become noisy, such as when headphones are unplugged.
 */
interface NoisyListener {
    fun onBecomingNoisy()
}
