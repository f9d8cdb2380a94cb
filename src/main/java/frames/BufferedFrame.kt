package frames

import java.io.Closeable

/** A decoded frame kept in a frame buffer; [reference] holds its bitmap. */
class BufferedFrame(val reference: Closeable?)
