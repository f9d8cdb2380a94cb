package loading

/** Told when the emoji metadata has loaded or failed to load. */
abstract class EmojiInitCallback {
    abstract fun onLoaded()
    abstract fun onFailed(throwable: Throwable?)
}
