package io

import java.io.IOException
import java.io.OutputStream

/** Writes an entry's content. */
fun interface WriterCallback {
    @Throws(IOException::class)
    fun write(stream: OutputStream)
}
