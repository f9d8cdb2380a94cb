/*
 * Forwards writes to the wrapped stream, then adds their byte count.
 */
package streams

import java.io.FilterOutputStream
import java.io.OutputStream

/** Counts the bytes written through it. */
class CountingOutputStream(out: OutputStream) : FilterOutputStream(out) {
    var count = 0L

    override fun write(b: Int) {
        out.write(b)
        count++
    }

    /**
     * Forwards the block whole instead of FilterOutputStream's per-byte loop.
     */
    override fun write(b: ByteArray, off: Int, len: Int) {
        out.write(b, off, len)
        count += len
    }
}
