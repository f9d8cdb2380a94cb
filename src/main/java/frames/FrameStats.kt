package frames

import android.os.Handler
import android.os.Looper
import camera.PeriodicTask
import render.Renderer
import java.util.concurrent.atomic.AtomicInteger

/**
 * How frames rendered in the current window (good, slow, failed) and the quality changes waiting
 * on that outcome; the adjust and cleanup tasks run on the main looper.
 */
object FrameStats {
    @JvmField val goodCount = AtomicInteger()
    @JvmField val slowCount = AtomicInteger()
    @JvmField val failedCount = AtomicInteger()
    @JvmField val pendingAdjustments: MutableMap<Renderer, Int> = LinkedHashMap()
    @JvmField val handler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }
    @JvmField val adjustTask: Runnable = PeriodicTask(6)
    @JvmField val cleanupTask: Runnable = PeriodicTask(7)

    @JvmStatic
    fun adjust(renderer: Renderer, delta: Int) {
        renderer.quality += delta
    }
}
