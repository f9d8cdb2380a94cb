/*
 * Robolectric tests for WebViewCompatAdapter, whose integer constructor argument picks the role
 * the instance plays. The roles cover web view boundary calls, factory building, stream encoding,
 * listener registration, native library manifests, data URLs and attribute collection.
 * WebView-side objects are java.lang.reflect.Proxy instances over the handler helper. That helper
 * records each call as the method name plus its argument list and answers from a name-to-value
 * table. JUnit builds a fresh instance per test, so calls starts empty in each one.
 */
package app.webview

import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.widget.TaskFactoryParts
import arraypool.ArrayPool
import bridge.ListenerBridge
import com.facebook.imagepipeline.producers.ProducerRunnable
import digest.DigestHolder
import drawable.DrawableResource
import engine.CacheProvider
import engine.JobFactory
import engine.Resource
import engine.ResourceListener
import engine.TaskFactory
import engine.TaskListener
import executor.TaskExecutor
import fragment.PrimaryFragment
import holder.ValueHolder
import java.io.File
import java.io.RandomAccessFile
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.concurrent.Callable
import load.Options
import media.Track
import multimap.ValuesBuilder
import nativelib.LibraryEntry
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import playback.TrackHolder
import registry.EntryConsumer
import sizing.Sized
import subscription.Subscriber
import util.ObjectPool
import webkit.WebkitFeatures

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebViewCompatAdapterTest {

    private val calls = ArrayList<String>()

    /** A WebView-side object: answers each method by name and records the call with its arguments. */
    private fun handler(vararg answers: Pair<String, Any?>): InvocationHandler {
        val map = answers.toMap()
        return InvocationHandler { _, method, args ->
            calls.add(method.name + (args?.toList() ?: emptyList<Any?>()))
            val answer = map[method.name]
            // A Function0 answer is called on each invocation. Any other answer, including an
            // InvocationHandler, is returned as is, and a name missing from the table returns
            // null.
            if (answer is Function0<*>) answer() else answer
        }
    }

    /**
     * Wraps handler in a proxy that implements interface T, so a method expecting that boundary
     * interface receives an object whose calls are recorded.
     */
    private inline fun <reified T> boundary(vararg answers: Pair<String, Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java), handler(*answers)) as T

    @Test
    fun providerFactoryHandsOutTheProvidersObjectsTyped() {
        val factory = boundary<WebViewProviderFactoryBoundaryInterface>(
            "getSupportedFeatures" to arrayOf("A", "B"),
            "createWebView" to handler("removeWebMessageListener" to null),
            "getStatics" to handler(), "getWebkitToCompatConverter" to handler()
        )
        val adapter = WebViewCompatAdapter(1, factory)
        // getFeatureNames passes the factory's own list through unchanged.
        assertArrayEquals(arrayOf("A", "B"), adapter.getFeatureNames())
        adapter.createWebView(WebView(RuntimeEnvironment.getApplication())).removeWebMessageListener("bridge")
        assertTrue(calls.contains("removeWebMessageListener[bridge]"))
        adapter.getStatics()!!.setSafeBrowsingWhitelist(listOf("x"), null)
        assertTrue(calls.contains("setSafeBrowsingWhitelist[[x], null]"))
        adapter.getWebkitToCompatConverter()!!.convertServiceWorkerSettings("s")
        assertTrue(calls.contains("convertServiceWorkerSettings[s]"))
        // getSupportedFeatures does not ask the factory; it returns the adapter's fixed list of
        // two features.
        assertArrayEquals(arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"), adapter.getSupportedFeatures())
    }

    @Test
    fun postedMessagesReachTheHandlerThroughGetData() {
        // Robolectric's WebView provider has no support-library glue, so androidx.webkit reports
        // WEB_MESSAGE_ARRAY_BUFFER unsupported and a message's payload is not read.
        assertFalse(WebkitFeatures.MESSAGE_PAYLOAD.isSupported())
        val received = ArrayList<String>()
        val listener = WebViewCompatAdapter(3, ListenerBridge { message, origin -> received.add("$origin $message") })
        // The reply proxy runs whatever Callable it is given as its first argument.
        val replyProxy = InvocationHandler { _, _, args -> (args[0] as Callable<*>).call() }
        listener.onPostMessage(
            WebView(RuntimeEnvironment.getApplication()),
            handler("getPorts" to arrayOf<InvocationHandler>(handler()), "getData" to "plain",
                "getMessagePayload" to handler("getType" to 0, "getAsString" to "payload")),
            Uri.parse("https://app.example"), true, replyProxy
        )
        // The listener received the origin and the getData text.
        assertEquals(listOf("https://app.example plain"), received)
        // No payload was read, which matches the unsupported feature checked above.
        assertFalse(calls.any { it.startsWith("getMessagePayload") })
    }

    @Test
    fun settingsRolesSetForceDarkAndPaymentRequest() {
        val adapter = WebViewCompatAdapter(4, boundary<WebSettingsBoundaryInterface>())
        adapter.setForceDarkLevel(1)
        adapter.enableForceDarkBehavior()
        adapter.setPaymentRequestEnabled2(true)
        // The exact list also shows that no other boundary method was called.
        // enableForceDarkBehavior passes the value 2.
        assertEquals(listOf("setForceDark[1]", "setForceDarkBehavior[2]", "setPaymentRequestEnabled[true]"), calls)
    }

    @Test
    fun createBuildsFactoriesOrADigest() {
        val cache = object : CacheProvider {}
        val pool = object : ObjectPool {}
        // Selector 9 builds a JobFactory holding the given cache provider. Selector 10 builds a
        // TaskFactory from the parts, and the no-argument adapter builds a SHA-256 digest holder.
        assertSame(cache, (WebViewCompatAdapter(9, ValueHolder(cache, pool)).create() as JobFactory).cacheProvider)
        val executor = TaskExecutor { it.run() }
        val listener = object : TaskListener {}
        val resources = object : ResourceListener {}
        val tasks = WebViewCompatAdapter(10, TaskFactoryParts(executor, executor, executor, executor, listener, resources, pool))
            .create() as TaskFactory
        assertSame(resources, tasks.resourceListener)
        assertEquals("SHA-256", (WebViewCompatAdapter().create() as DigestHolder).digest.algorithm)
    }

    @Test
    fun streamEncoderCopiesThroughAPooledBuffer() {
        val pool = ArrayPool()
        val encoder = WebViewCompatAdapter(11, pool)
        // 70000 bytes is more than one 65536-byte buffer, so the copy must loop: 65536 bytes, then
        // 4464.
        val bytes = ByteArray(70000) { it.toByte() }
        val file = File.createTempFile("encoded", ".bin")
        assertTrue(encoder.writeStreamToFile(bytes.inputStream(), file, Options()))
        assertArrayEquals(bytes, file.readBytes())
        // After a successful write, the pool holds a 65536-byte array. It is taken and put back so
        // the failing path can be checked next.
        val buffer = pool.get(65536, ByteArray::class.java)
        pool.put(buffer as ByteArray)
        // file is a regular file, so a child path under it cannot be opened. The write returns
        // false instead of throwing.
        assertFalse(encoder.writeStreamToFile(bytes.inputStream(), File(file, "not-a-dir"), Options()))
        // The same array comes back, so the failing write left the pool still holding it.
        assertSame(buffer, pool.get(65536, ByteArray::class.java))
        file.delete()
    }

    @Test
    fun smallRolesWrapSizeLookUpAndRegister() {
        val resource = object : Resource {}
        val res = RuntimeEnvironment.getApplication().resources
        assertSame(resource, (WebViewCompatAdapter(res).wrap(resource, Options()) as DrawableResource).resource)
        // A null resource wraps to null.
        assertNull(WebViewCompatAdapter(res).wrap(null, Options()))
        assertEquals(42, WebViewCompatAdapter(12, null).sizeOf(object : Sized { override fun getSize() = 42 }))

        val track = Track()
        // Selector 22 returns the track at the given index. Selector 21 with no holder returns
        // null.
        assertSame(track, WebViewCompatAdapter(22, TrackHolder(TrackHolder.TrackList(listOf(track)))).lookupFragment(0))
        assertNull(WebViewCompatAdapter(21, null).lookupFragment(0))

        val entries = EntryConsumer()
        val first = object : Subscriber {}
        val registrar = WebViewCompatAdapter(13, entries)
        registrar.setListener(first, true)
        registrar.setListener(object : Subscriber {}, true)
        // Two subscribers are added and the first is removed, leaving one. accepts still answers
        // true for the first.
        registrar.setListener(first, false)
        assertEquals(1, entries.listeners.size)
        assertTrue(registrar.accepts(first))

        val ran = ArrayList<String>()
        WebViewCompatAdapter(14, java.util.concurrent.Executor { ran.add("handed off"); it.run() })
            .handOff(object : ProducerRunnable() { override fun run() { ran.add("ran") } })
        // The executor ran first and then the runnable, so handOff goes through the executor.
        assertEquals(listOf("handed off", "ran"), ran)

        val fragment = PrimaryFragment()
        assertTrue(WebViewCompatAdapter(19, fragment).toString().endsWith("{fragment=$fragment}"))
    }

    @Test
    fun manifestRoundTripsAndRejectsOtherVersions() {
        val file = File.createTempFile("dso", ".manifest")
        RandomAccessFile(file, "rw").use {
            // Selector 29 writes two entries into the random access file.
            WebViewCompatAdapter(29, arrayOf(LibraryEntry("libc++_shared.so", "h1", 5), LibraryEntry("libjsi.so", "h2", 5)))
                .writeManifest(it)
        }
        // readManifest is static and returns the entries as data, in the order they were written.
        val read = RandomAccessFile(file, "r").use { WebViewCompatAdapter.readManifest(it) }
        assertEquals(listOf("libc++_shared.so:h1", "libjsi.so:h2"),
            (read.data as Array<*>).map { (it as LibraryEntry).let { e -> "${e.name}:${e.hash}" } })
        // Overwrites the file with five bytes that start with 2. The reader rejects this with a
        // RuntimeException.
        file.writeBytes(byteArrayOf(2, 0, 0, 0, 0))
        try {
            RandomAccessFile(file, "r").use { WebViewCompatAdapter.readManifest(it) }
            fail("version 2 was read")
        } catch (e: RuntimeException) {
            assertEquals("wrong dso manifest version", e.message)
        }
        file.delete()
    }

    @Test
    fun dataUrlsDecodeAndAttributesCollectUnderTheirChild() {
        // The base64 part after the comma is decoded, and the bytes must equal those of the
        // expected string.
        assertArrayEquals("hi".toByteArray(), WebViewCompatAdapter.decodeDataUrl("data:image/png;base64,aGk=").readBytes())
        try {
            // A data URL without ;base64 is rejected with an IllegalArgumentException.
            WebViewCompatAdapter.decodeDataUrl("data:image/png,hi")
            fail("a data URL without base64 was decoded")
        } catch (e: IllegalArgumentException) {
            assertEquals("Not a base64 image data URL.", e.message)
        }
        val builder = ValuesBuilder(2)
        WebViewCompatAdapter.appendAttributes(builder, "img", listOf("alt" to "cat", "width" to 40))
        WebViewCompatAdapter.appendAttributes(builder, "img", listOf("height" to 30))
        // Both calls append under the same key, img. String values are quoted and numbers are not.
        assertEquals(mapOf("img" to listOf("alt=\"cat\"", "width=40", "height=30")), builder.values)
    }
}
