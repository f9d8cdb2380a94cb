/*
 * Gathers stateless helpers for the share module: converting between share-target, media-type,
 * tri-state, network and cellular codes and their names; choosing a share handler for a target
 * name; and small string, collection, iterator and thread utilities. The only path that chains
 * members is createShareHandler, which turns a name into a target code with shareTargetFromName,
 * passes it through ShareTargetMapper, and builds a handler from the result. No member holds
 * state, so calls can come in any order.
 */
package app.share

import android.os.HandlerThread
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.ReactApplicationContext
import camera.ShareTargetMapper
import handlers.GenericShareHandler
import handlers.ShareHandler
import handlers.SimpleShareHandler
import handlers.StoriesShareHandler
import io.agora.base.internal.Logging
import java.io.File
import kotlin.jvm.internal.Intrinsics
import okio.Path

object ShareUtils {

    /**
     * The tag is joined straight onto the message with no separator, so a tag of "Share:" and a
     * message of "done" log as "Share:done".
     */
    fun logMessage(tag: String, message: String, screenName: String) {
        AppLogger.log(
            screenName,
            StringBuilder(tag).append(message).toString()
        )
    }

    @JvmStatic
    fun fileExists(path: String): Boolean = File(path).exists()

    /**
     * Inverse of shareTargetFromName over codes 1 to 19: shareTargetFromName("whatsapp") gives 6,
     * and shareTargetName(6) gives "whatsapp" back. Any other code throws instead of returning a
     * name.
     */
    fun shareTargetName(target: Int): String = when (target) {
        1 -> "facebook"
        2 -> "facebookstories"
        3 -> "generic"
        4 -> "pagesmanager"
        5 -> "twitter"
        6 -> "whatsapp"
        7 -> "whatsappbusiness"
        8 -> "instagram"
        9 -> "instagramstories"
        10 -> "googleplus"
        11 -> "email"
        12 -> "pinterest"
        13 -> "messenger"
        14 -> "snapchat"
        15 -> "sms"
        16 -> "linkedin"
        17 -> "telegram"
        18 -> "viber"
        19 -> "discord"
        else -> throw NullPointerException()
    }

    /**
     * An unknown state returns the four-letter string "null", not a null reference, so callers
     * cannot test the result against null.
     */
    fun triStateName(state: Int): String = when (state) {
        1 -> "YES"
        2 -> "NO"
        3 -> "UNSET"
        else -> "null"
    }

    /**
     * Matching is exact and case-sensitive, so "Facebook" throws while "facebook" gives 1.
     */
    fun shareTargetFromName(name: String?): Int {
        if (name == null) {
            throw NullPointerException("Name is null")
        }
        return when (name) {
            "facebook" -> 1
            "facebookstories" -> 2
            "generic" -> 3
            "pagesmanager" -> 4
            "twitter" -> 5
            "whatsapp" -> 6
            "whatsappbusiness" -> 7
            "instagram" -> 8
            "instagramstories" -> 9
            "googleplus" -> 10
            "email" -> 11
            "pinterest" -> 12
            "messenger" -> 13
            "snapchat" -> 14
            "sms" -> 15
            "linkedin" -> 16
            "telegram" -> 17
            "viber" -> 18
            "discord" -> 19
            else -> throw IllegalArgumentException("No enum constant cl.json.RNShareImpl.SHARES.$name")
        }
    }

    /**
     * Like shareTargetFromName, the match is case-sensitive; "image" throws while "Image" gives 2.
     */
    fun mediaTypeFromName(name: String?): Int {
        if (name == null) {
            throw NullPointerException("Name is null")
        }
        return when (name) {
            "Audio" -> 1
            "Image" -> 2
            "Video" -> 3
            "Download" -> 4
            else -> throw IllegalArgumentException("No enum constant com.ReactNativeBlobUtil.ReactNativeBlobUtilMediaCollection.MediaType.$name")
        }
    }

    /**
     * Shifts 0 through 8 up by one, so 3 gives 4, and anything outside that range throws with the
     * value in the message.
     */
    fun enumValueToIndex(value: Int): Int = when (value) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        5 -> 6
        6 -> 7
        7 -> 8
        8 -> 9
        else -> throw IllegalArgumentException(concatInt("Unknown enum value: ", value))
    }

    /**
     * An unknown name throws inside shareTargetFromName before any handler is chosen, while a
     * mapped index outside 0 to 18 yields null. Most indices give a GenericShareHandler built with
     * a different code.
     */
    fun createShareHandler(
        reactContext: ReactApplicationContext,
        shareTargetName: String?
    ): ShareHandler? {
        val shareTarget = shareTargetFromName(shareTargetName)
        return when (ShareTargetMapper.toIndex(shareTarget)) {
            0 -> GenericShareHandler(reactContext, 3, 0)
            1 -> GenericShareHandler(reactContext, 4)
            2 -> SimpleShareHandler(reactContext)
            3 -> GenericShareHandler(reactContext, 2, 0)
            4 -> GenericShareHandler(reactContext, 13, 0)
            5 -> GenericShareHandler(reactContext, 16, 0)
            6 -> GenericShareHandler(reactContext, 15, 0)
            7 -> GenericShareHandler(reactContext, 6, 0)
            8 -> GenericShareHandler(reactContext, 7)
            9 -> GenericShareHandler(reactContext, 5, 0)
            10 -> GenericShareHandler(reactContext, 1, 0)
            11 -> GenericShareHandler(reactContext, 10, 0)
            12 -> GenericShareHandler(reactContext, 9, 0)
            13 -> GenericShareHandler(reactContext, 11, 0)
            // This branch alone assigns the context again after construction.
            14 -> StoriesShareHandler(reactContext).apply { context = reactContext }
            15 -> GenericShareHandler(reactContext, 8, 0)
            16 -> GenericShareHandler(reactContext, 12, 0)
            17 -> GenericShareHandler(reactContext, 14, 0)
            18 -> GenericShareHandler(reactContext, 0, 0)
            else -> null
        }
    }

    /**
     * Codes outside 1 to 4 throw rather than returning a fallback name.
     */
    fun cellularGenerationName(gen: Int): String = when (gen) {
        1 -> "2g"
        2 -> "3g"
        3 -> "4g"
        4 -> "5g"
        else -> throw NullPointerException()
    }

    /**
     * Codes outside 1 to 8 throw, so a caller cannot get a default name for an unrecognised type.
     */
    fun connectionTypeName(type: Int): String = when (type) {
        1 -> "bluetooth"
        2 -> "cellular"
        3 -> "ethernet"
        4 -> "none"
        5 -> "unknown"
        6 -> "wifi"
        7 -> "wimax"
        8 -> "vpn"
        else -> throw NullPointerException()
    }

    // Null-checks both arguments under the given parameter names before use.
    fun sequenceLength(
        sequence: CharSequence?,
        sequenceParamName: String,
        transform: Function1<*, *>?,
        transformParamName: String
    ): Int {
        Intrinsics.checkNotNullParameter(sequence, sequenceParamName)
        Intrinsics.checkNotNullParameter(transform, transformParamName)
        return sequence!!.length
    }

    /**
     * A null first argument throws. The Int is reinterpreted as unsigned and the sum wraps modulo
     * 2^32, so addToUInt(5u, -1) gives 4u.
     */
    fun addToUInt(a: UInt?, b: Int): UInt =
        a!! + b.toUInt()

    /**
     * Uses the inclusive end, so 1..10 with n = 2 gives 12; the Int addition wraps on overflow.
     */
    fun rangeEndPlus(range: IntRange, n: Int): Int =
        range.endInclusive + n

    @JvmStatic
    fun startHandlerThread(name: String): android.os.HandlerThread {
        val thread = android.os.HandlerThread(name)
        thread.start()
        return thread
    }

    /**
     * An index outside the sequence throws before the transform runs; the four array variants
     * below behave the same way.
     */
    fun <R> mapCharAt(s: CharSequence, i: Int, transform: (Char) -> R): R =
        transform(s[i])

    fun <R> mapByteAt(a: UByteArray, i: Int, transform: (UByte) -> R): R =
        transform(a[i])

    fun <R> mapUIntAt(a: UIntArray, i: Int, transform: (UInt) -> R): R =
        transform(a[i])

    fun <R> mapULongAt(a: ULongArray, i: Int, transform: (ULong) -> R): R =
        transform(a[i])

    fun <R> mapUShortAt(a: UShortArray, i: Int, transform: (UShort) -> R): R =
        transform(a[i])

    /**
     * The caller's builder is changed in place, and the returned string holds everything it
     * contained before plus the appended text.
     */
    fun appendRecyclerText(recyclerView: RecyclerView, sb: StringBuilder): String {
        sb.append(recyclerView.z())
        return sb.toString()
    }

    /**
     * No separator is added; concatInt("Unknown enum value: ", 9) gives "Unknown enum value: 9".
     * The Long and Path variants work the same way.
     */
    fun concatInt(prefix: String, value: Int): String =
        StringBuilder(prefix).append(value).toString()

    fun concatLong(prefix: String, value: Long): String =
        StringBuilder(prefix).append(value).toString()

    fun concatPath(prefix: String, path: Path): String =
        StringBuilder(prefix).append(path).toString()

    @JvmStatic
    @JvmName("builderOf")
    fun newStringBuilder(text: String): StringBuilder =
        StringBuilder().append(text)

    /**
     * Returns the builder rather than a string so the caller can keep appending to it.
     */
    @JvmStatic
    fun buildPair(first: String, second: String): StringBuilder =
        StringBuilder().append(first).append(second)

    /**
     * Any list already stored under the key is replaced. A LinkedHashMap keeps the key's original
     * insertion position when it is replaced.
     */
    fun putNewListInLinkedMap(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        map.put(key, list)
        return list
    }

    /**
     * The fresh list is returned so the caller can fill it after it is already reachable through
     * the map.
     */
    fun putNewListInMap(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        map.put(key, list)
        return list
    }

    // Null-checks both arguments under the given parameter names before use.
    fun iterableIterator(
        iterable: Iterable<Any?>?,
        iterableParamName: String,
        transform: Function1<*, *>?,
        transformParamName: String
    ): Iterator<Any?> {
        Intrinsics.checkNotNullParameter(iterable, iterableParamName)
        Intrinsics.checkNotNullParameter(transform, transformParamName)
        return iterable!!.iterator()
    }

    // Null-checks both arguments under the given parameter names before use.
    fun sequenceIterator(
        seq: Sequence<Any?>?,
        seqParamName: String,
        transform: Function1<*, *>?,
        transformParamName: String
    ): Iterator<Any?> {
        Intrinsics.checkNotNullParameter(seq, seqParamName)
        Intrinsics.checkNotNullParameter(transform, transformParamName)
        return seq!!.iterator()
    }

    /**
     * Both bounds are inclusive, so (3, 5) yields 3, 4 and 5, and a start greater than the end
     * yields nothing.
     */
    fun intRangeIterator(start: Int, end: Int): IntIterator {
        val r: IntRange = IntRange(start, end)
        return r.iterator()
    }

    /**
     * If both keys are equal, v2 overwrites v1 because it is written second.
     */
    fun putTwoInts(v1: Int, map: HashMap<String, Int>, k1: String, v2: Int, k2: String) {
        map[k1] = v1
        map[k2] = v2
    }

    /**
     * An exception with no message appends the text "null" to the builder before it is logged.
     */
    fun logErrorWithMessage(e: Exception, sb: StringBuilder, tag: String) {
        sb.append(e.message)
        Logging.e(tag, sb.toString())
    }
}
