/*
 * Bundles many unrelated roles in one class. kind picks the role and data holds the object that
 * role works on. Roles include a wrapper that re-proxies a WebView provider factory's boundary
 * objects, a web message listener that passes string messages to a handler, factories for job,
 * task and SHA-256 digest holders, a stream-to-file encoder, a drawable wrapper and a
 * shared-library manifest. Most methods cast data to their role's type without checking kind, so
 * calling one on an instance of another role throws ClassCastException. Secondary constructors fix
 * kind and build data, and companion helpers format attributes, decode image data URLs and read
 * manifests.
 */
package app.webview

import android.content.res.Resources
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.widget.TaskFactoryParts
import arraypool.ArrayPool
import boundary.BoundaryProxies
import bridge.ListenerBridge
import com.facebook.imagepipeline.producers.DeferrableProducerTask
import com.facebook.imagepipeline.producers.ProducerWorkHandoff
import com.facebook.imagepipeline.producers.ProducerRunnable
import com.google.android.gms.internal.auth.ValueConversions
import digest.DigestHolder
import digest.DigestPool
import drawable.DrawableResource
import engine.CacheProvider
import engine.JobFactory
import engine.Resource
import engine.ResourceListener
import engine.TaskFactory
import engine.TaskListener
import executor.TaskExecutor
import factory.Factory
import fragment.FragmentCallback
import fragment.PrimaryFragment
import fragment.SecondaryFragment
import handler.MessageHandler
import holder.ValueHolder
import listener.EventListener
import load.Encoder
import load.Options
import lookup.TrackLookup
import measure.SizeCalculator
import media.Track
import message.PostedMessage
import multimap.ListUtils
import multimap.Maps
import multimap.ValuesBuilder
import nativelib.LibraryEntry
import playback.TrackHolder
import props.Props
import registry.EntryConsumer
import selection.SelectionTask
import selection.Selector
import sizing.Sized
import subscription.Publisher
import subscription.Subscriber
import transcode.Transcoder
import util.ObjectPool
import webkit.PeerFactory
import webkit.ProviderFactory
import webkit.ReplyProxy
import webkit.WebkitFeatures
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.lang.reflect.InvocationHandler
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.Executor
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/**
 * Multi-purpose implementation: [kind] selects which role an instance plays and what [data]
 * holds for that role.
 */
open class WebViewCompatAdapter(public val kind: Int, public var data: Any?) :
    WebMessageListenerBoundaryInterface,ProviderFactory,Factory,
Transcoder, Encoder, SizeCalculator, FragmentCallback, TrackLookup, Selector, EventListener, ProducerWorkHandoff {
    /**
     * The argument is ignored. The instance gets kind 6 and null data.
     */
    constructor(i: Int) : this(6, null)

    /**
     * Wraps a raw port handler in a WebMessagePortBoundaryInterface proxy with kind 2.
     * onPostMessage builds one of these for each port of an incoming message.
     */
    constructor(handler: InvocationHandler) : this(2, BoundaryProxies.proxyFor(
        WebMessagePortBoundaryInterface::class.java,
        handler
    ) as WebMessagePortBoundaryInterface)

    /**
     * Kind 7 keeps props as data.
     */
    constructor(props: Props) : this(7, props) {}

    /**
     * data is set after delegation because SelectionTask needs a reference to this instance, which
     * the delegating call cannot pass.
     */
    constructor(publisher: Publisher) : this(26, null) {
        data = SelectionTask(1, this, publisher)
    }

    /**
     * DigestPool is built in the body for the same reason: it takes this instance.
     */
    constructor() : this(16, null) {
        data = DigestPool(this)
    }

    /**
     * Kind 18 holds Resources, which wrap uses to build drawable resources.
     */
    constructor(resources: Resources): this(18, resources)


    companion object {
        // Each attribute must be a Pair of name and value. Strings are quoted and numbers are not:
        // ("id", "a") gives id="a" and ("width", 10) gives width=10. Any other value type throws.
        // The text is appended to the list under child in builder.values.
        @JvmStatic
        fun appendAttributes(builder: ValuesBuilder, child: String, attributes: List<*>) {
            attributes.forEach { attribute ->
                val (attributeName, attributeValue) = attribute as Pair<String, Any>
                val parsedAttribute = "$attributeName=" + when (attributeValue) {
                    is String -> "\"$attributeValue\""
                    is Number -> "$attributeValue"
                    else -> throw IllegalArgumentException("Unsupported value type: ${attributeValue::class.java}")
                }
                ValueConversions.pairOf(child, parsedAttribute)
                // Creates the map and the child's list on first use, sizing the list by
                // builder.listCapacity. The new list goes into the map before the add, so later
                // attributes under the same child join it.
                val child1 = builder.values.let { map ->
                    map ?: Maps.newMap().also { builder.values = it }
                }.let { map ->
                    map[child] ?: ListUtils.newList(builder.listCapacity)
                        .also { map2 ->
                            builder.values.let { map ->
                                map ?: Maps.newMap().also { builder.values = it }
                            }.put(child, map2)
                        }
                }
                child1.add(parsedAttribute)
            }
        }

        // Only URLs starting with "data:image" are accepted. For
        // "data:image/png;base64,<payload>", the text before the first comma must end in
        // ";base64", and everything after the comma is decoded with Base64.DEFAULT.
        @JvmStatic
        fun decodeDataUrl(url: String): ByteArrayInputStream {
            return if (url.startsWith("data:image")) {
                val metaEndIndex = url.indexOf(',')
                require(metaEndIndex != -1) { "Missing comma in data URL." }
                val meta = url.substring(0, metaEndIndex)
                require(meta.endsWith(";base64")) { "Not a base64 image data URL." }
                val dataStartIndex = metaEndIndex + 1
                val base64data = url.substring(dataStartIndex)
                val bytes = Base64.decode(base64data, Base64.DEFAULT)
                ByteArrayInputStream(bytes)
            } else {
                throw IllegalArgumentException("Not a valid image data URL.")
            }
        }

        // Layout: one version byte that must be 1, a non-negative int count, then that many pairs
        // of UTF strings (name, hash). Returns a kind 29 adapter holding the entries, which
        // writeManifest writes back in the same layout.
        @JvmStatic
        @Throws(IOException::class)
        fun readManifest(manifestFile: RandomAccessFile): WebViewCompatAdapter {
            val version = manifestFile.readByte().toInt()
            if (version != 1) {
                throw RuntimeException("wrong dso manifest version")
            }
            val libCount = manifestFile.readInt()
            if (libCount < 0) {
                throw RuntimeException("illegal number of shared libraries")
            }
            val libs = arrayOfNulls<LibraryEntry>(libCount)
            // A count of 0 gives an empty array. A count larger than the file holds ends in an
            // IOException from readUTF.
            for (i in 0..<libCount) {
                val soName = manifestFile.readUTF()
                val hash = manifestFile.readUTF()
                libs[i] = LibraryEntry(soName, hash, 5)
            }
            return WebViewCompatAdapter(29, libs)
        }

    }

    /**
     * Passes the query to the wrapped provider factory.
     */
    override fun getFeatureNames(): Array<out String?>? {
        return (data as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /**
     * Accepts every Subscriber. Any other item fails the cast.
     */
    override fun accepts(item: Any?): Boolean {
        item as Subscriber
        return true
    }

    /**
     * Kind 9 builds a JobFactory from the ValueHolder's two parts, and kind 10 builds a
     * TaskFactory from the executor and listener fields. Every other kind returns a new
     * DigestHolder around a fresh SHA-256 MessageDigest.
     */
    override fun create(): Any? {
        return when (kind) {
            9 -> {
                val holder = data as ValueHolder
                JobFactory(
                    holder.first as CacheProvider,
                    holder.second as ObjectPool
                )
            }

            10 -> {
                val fields = data as TaskFactoryParts
                TaskFactory(
                    fields.diskCacheExecutor as TaskExecutor,
                    fields.sourceExecutor as TaskExecutor,
                    fields.sourceUnlimitedExecutor as TaskExecutor,
                    fields.animationExecutor as TaskExecutor,
                    fields.taskListener as TaskListener,
                    fields.resourceListener as ResourceListener,
                    fields.pool as ObjectPool
                )
            }

            else -> try {
                MessageDigest.getInstance("SHA-256").let { digest ->
                    DigestHolder(digest)
                }
            } catch (e: NoSuchAlgorithmException) {
                // A missing algorithm is rethrown unchecked, so create declares no checked
                // exception.
                throw RuntimeException(e)
            }
        }
    }


    /**
     * The factory's result is a raw object, so it is wrapped in a WebViewProviderBoundaryInterface
     * proxy before being returned.
     */
    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        webView.let {
            return BoundaryProxies.proxyFor(
                WebViewProviderBoundaryInterface::class.java,
                (data as WebViewProviderFactoryBoundaryInterface).createWebView(it)
            ) as WebViewProviderBoundaryInterface
        }
    }

    /**
     * Size comes from the item itself, so every item must implement Sized.
     */
    override fun sizeOf(item: Any?): Int {
        return (item as Sized).getSize()
    }

    /**
     * A null resource passes through unchanged. Otherwise it is wrapped as a drawable using the
     * held Resources, and options are ignored.
     */
    override fun wrap(resource: Resource?, options: Options): Resource? {
        val resources = data as Resources
        return if (resource==null) resource else DrawableResource(resources, resource)
    }

    /**
     * The runnable runs on whatever thread the held Executor picks.
     */
    override fun handOff(runnable: ProducerRunnable) {
        (data as Executor).execute(runnable)
    }

    /**
     * Locks on the EntryConsumer, so this add or remove is serialized with other code that locks
     * on it. The LinkedHashSet keeps insertion order and ignores a duplicate add.
     */
    fun setListener(listener: Any?, add: Boolean) {
        listener as Subscriber
        val entries = data as EntryConsumer
        synchronized(entries) {
            if (add) {
                (entries.listeners as LinkedHashSet<Subscriber>).add(listener)
            } else {
                (entries.listeners as LinkedHashSet<Subscriber>).remove(listener)
            }
        }
    }

    /**
     * Like createWebView, re-proxies the factory's statics object into its boundary interface.
     */
    override fun getStatics(): StaticsBoundaryInterface? {
        return BoundaryProxies.proxyFor(
            StaticsBoundaryInterface::class.java,
            (data as WebViewProviderFactoryBoundaryInterface).getStatics()
        ) as StaticsBoundaryInterface
    }

    /**
     * A fixed list that does not depend on data. It is what this listener side reports it
     * supports.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * Re-proxies the factory's converter into its boundary interface.
     */
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {
        return BoundaryProxies.proxyFor(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (data as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()
        ) as WebkitToCompatConverterBoundaryInterface
    }



    override fun remove(runnable: DeferrableProducerTask) {

    }
    /**
     * Passes the level straight to the held WebSettings boundary.
     */
    open fun setForceDarkLevel(paramInt: Int) {
        (data as WebSettingsBoundaryInterface).setForceDark(paramInt)
    }

    /**
     * Always passes behavior value 2.
     */
    open fun enableForceDarkBehavior() {
        (data as WebSettingsBoundaryInterface).setForceDarkBehavior(2)
    }

    open fun setPaymentRequestEnabled2(enabled: Boolean) {
        (data as WebSettingsBoundaryInterface).setPaymentRequestEnabled(enabled)
    }

    /**
     * Wraps the raw message and each of its ports, builds a PostedMessage, and passes its string
     * data and origin to the handler held by the ListenerBridge in data.
     */
    override fun onPostMessage(
        webView: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        jsReplyProxy: InvocationHandler
    ) {
        val message1 = BoundaryProxies.proxyFor(
            WebMessageBoundaryInterface::class.java,
            message
        ) as WebMessageBoundaryInterface

        // A null port array throws here, before any handler is reached.
        val ports: Array<InvocationHandler> = message1.getPorts()!!
        val compatPorts = arrayOfNulls<WebViewCompatAdapter>(ports.size)
        for (i in ports.indices) {
            compatPorts[i] = WebViewCompatAdapter(ports[i])
        }
        // With payload support, type 0 becomes a string message and type 1 an array-buffer
        // message. Any other type gives null, and the message is dropped. Without support, getData
        // is used as a string message.
        val messageData: PostedMessage? =
            if (WebkitFeatures.MESSAGE_PAYLOAD.isSupported()) {
                val messagePayload = BoundaryProxies.proxyFor(
                    WebMessagePayloadBoundaryInterface::class.java,
                    message1.getMessagePayload()
                ) as WebMessagePayloadBoundaryInterface
                when (messagePayload.getType()) {
                    0 -> PostedMessage(
                        messagePayload.getAsString(),
                        compatPorts
                    )

                    1 -> {
                        val asArrayBuffer = messagePayload.getAsArrayBuffer()
                        // Starts from an empty message and fills in its fields. type is set to 1
                        // last so the message reads as an array buffer.
                        val arrayBufferMessage = PostedMessage(0)
                        Objects.requireNonNull(asArrayBuffer)
                        arrayBufferMessage.arrayBuffer = asArrayBuffer
                        arrayBufferMessage.data = null
                        arrayBufferMessage.ports = compatPorts
                        arrayBufferMessage.type = 1
                        arrayBufferMessage
                    }

                    else -> null
                }
            }else{
                PostedMessage(message1.getData(), compatPorts)
            }
        if (messageData != null) {
            val jsReplyProxyBoundaryInterface: IsomorphicObjectBoundaryInterface = BoundaryProxies.proxyFor(
                JsReplyProxyBoundaryInterface::class.java,
                jsReplyProxy
            ) as JsReplyProxyBoundaryInterface
            // Returns the peer already attached to this reply proxy, or makes one through
            // PeerFactory.
            val replyProxy = jsReplyProxyBoundaryInterface.getOrCreatePeer(
                PeerFactory(0, jsReplyProxyBoundaryInterface)
            ) as ReplyProxy
            // data must be a ListenerBridge whose handler is a MessageHandler. Otherwise the cast
            // throws before any delivery.
            val messageHandler = (data as ListenerBridge).handler as MessageHandler
            // Only string messages can be delivered to the handler.
            if (messageData.type != 0) {
                // An array-buffer message throws "Wrong data accessor type detected. ArrayBuffer
                // expected, but got String". Only type 0 reaches the handler.
                val type = messageData.type
                throw IllegalStateException(
                    "Wrong data accessor type detected. " +
                        (if (type != 0) (if (type != 1) "Unknown" else "ArrayBuffer") else "String") +
                        " expected, but got " + "String"
                )
            }
            messageHandler.onMessage(messageData.data as String, sourceOrigin.toString())
        }
    }

    /**
     * Writes the layout readManifest expects: version byte 1, entry count, then name and hash for
     * each entry. A null entry throws NullPointerException partway through, leaving a partial
     * file.
     */
    @Throws(IOException::class)
    fun writeManifest(manifestFile: RandomAccessFile) {
        manifestFile.writeByte(1)
        manifestFile.writeInt((data as Array<out LibraryEntry?>).size)
        for (i in (data as Array<out LibraryEntry?>).indices) {
            manifestFile.writeUTF((data as Array<out LibraryEntry?>)[i]!!.name)
            manifestFile.writeUTF((data as Array<out LibraryEntry?>)[i]!!.hash)
        }
    }

    /**
     * Only kind 22 looks up a track. Every other kind returns null.
     */
    override fun lookupFragment(i: Int): Track? {
        return when (kind) {
            22 -> (data as TrackHolder).tracks.getTrack(i)
            else -> null
        }
    }

    /**
     * Copies the stream into file in chunks, using a 65536-byte buffer borrowed from the pool.
     * Returns true only if the copy and the first close both succeed. An IOException is logged at
     * debug level when loggable, and the method returns false.
     */
    override fun writeStreamToFile(source: Any?, file: File, options: Options): Boolean {
        source as InputStream
        val pool: ArrayPool = data as ArrayPool
        var buf = pool.get(
            65536, ByteArray::class.java
        ) as ByteArray

        var fos: OutputStream? = null
        var success = false
        try {
            fos = FileOutputStream(file)
            var n: Int
            // read returns -1 at end of stream. Each chunk writes only the n bytes actually read.
            while ((source.read(buf).also { n = it }) != -1) {
                fos.write(buf, 0, n)
            }
            fos.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // On success this closes the stream a second time. Errors from that close are ignored,
            // so they cannot replace the result.
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            // The buffer goes back to the pool on every path, including failures.
            pool.put(buf)
        }

        return success
    }

    override fun onReset() {

    }

    /**
     * Kinds 19 and 20 append the held fragment, giving "<default>{fragment=<fragment>}". Other
     * kinds use the default form.
     */
    override fun toString(): String {
        return when (kind) {
            19 -> {
                val sb = StringBuilder()
                sb.append(super.toString())
                sb.append("{fragment=")
                sb.append(data as PrimaryFragment)
                sb.append("}")
                sb.toString()
            }

            20 -> {
                val sb = StringBuilder()
                sb.append(super.toString())
                sb.append("{fragment=")
                sb.append(data as SecondaryFragment)
                sb.append("}")
                sb.toString()
            }

            else -> super.toString()
        }
    }

}
