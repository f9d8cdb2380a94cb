package app.framecache

import android.graphics.Bitmap

/**
 * Creates the bitmaps that frames are decoded into.
 */
class FrameBitmapFactory {
    fun create(width: Int, height: Int): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
}
