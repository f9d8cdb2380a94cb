package app.loader

import app.decode.FrameDecoder
import app.framecache.FrameBitmapFactory

/**
 * The decoder and bitmap factory that frame load tasks are built with.
 */
class LoadFrameTaskFactory(val decoder: FrameDecoder, val bitmapFactory: FrameBitmapFactory)
