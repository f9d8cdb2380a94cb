package playback

object ValueHolder {
    // How many values are held.
    @JvmField
    var count = 0
}
