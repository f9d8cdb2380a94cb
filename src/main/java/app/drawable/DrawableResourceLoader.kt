package app.drawable

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.bumptech.glide.DataUtils
import legacy.LegacyDrawableLoader
import logging.ImageLogger
import resource.ResourceTheme
import themed.ThemedDrawableLoader
import wrapper.ThemedContextWrapper
import java.io.InputStream

abstract class DrawableResourceLoader {
    abstract fun setCompatMode(compatMode: Boolean)
    companion object {
        // Cleared after a NoClassDefFoundError and never set back to true here, so later calls go
        // straight to the fallback.
        @JvmField
        @Volatile
        var useVectorResources = true
        
        @JvmStatic
        fun loadDrawable(
            context: Context?,
            themedContext: Context,
            resId: Int,
            theme: Resources.Theme?
        ): Drawable? {
            try {
                if (useVectorResources) {
                    // A non-null theme is applied by wrapping the target context; otherwise the
                    // target context's own theme is used.
                    return ResourceTheme.getDrawable(theme?.let { ThemedContextWrapper(themedContext, it) } ?: themedContext, resId)
                }
            } catch (t: NoClassDefFoundError) {
                // Disables the vector path for every later call, then falls through to the themed
                // fallback below.
                useVectorResources = false
            } catch (t: IllegalStateException) {
                // Only rethrow when the drawable belongs to our own package; with no context it
                // goes to the legacy loader.
                if (context?.packageName == themedContext.packageName) throw t
                return LegacyDrawableLoader.loadLegacyDrawable(themedContext, resId)
            } catch (t: Resources.NotFoundException) { }
            
            // Fall back to loading from the target context's resources
            val resolvedTheme = theme ?: themedContext.theme
            val resources = themedContext.resources
            return ThemedDrawableLoader.load(resources, resId, resolvedTheme)
        }
        
        /**
         * Returns the EXIF orientation value found in a TIFF block of [max] bytes read from [stream],
         * or 0 if none is found.
         */
        @JvmStatic
        fun getOrientation(stream: InputStream, max: Int): Int {
            var orientation = 0
            var remaining = 0
            var littleEndian = false
            var offset = 0
            // The block must exceed the 8 header bytes; otherwise nothing is read and 0 is
            // returned.
            if (max > 8) {
                val byteOrder = DataUtils.readPackedInt(stream, 4, false)
                // "II*\0" (little endian) or "MM\0*" (big endian)
                if (byteOrder == 0x49492A00 || byteOrder == 0x4D4D002A) {
                    littleEndian = byteOrder == 0x49492A00
                    offset = DataUtils.readPackedInt(stream, 4, littleEndian)
                    // Counts the bytes after the 8-byte header, so an offset of 8 means the
                    // directory starts right away.
                    remaining = max - 8
                    // An offset below 8 points into the header, and one past the block cannot be
                    // reached. Zeroing remaining makes the method return 0.
                    if (offset < 8 || offset - 8 > remaining) {
                        ImageLogger.debug(DrawableResourceLoader::class.java, "Invalid offset")
                        remaining = 0
                    }
                } else {
                    ImageLogger.debug(DrawableResourceLoader::class.java, "Invalid TIFF header")
                }
            }
            
            val ifdOffset = offset - 8
            if (remaining != 0 && ifdOffset <= remaining) {
                skipFully(stream, ifdOffset.toLong())
                var bytesLeft = remaining - ifdOffset
                var tagBytesLeft = 0
                // 14 bytes hold the 2-byte entry count plus one 12-byte entry.
                if (bytesLeft >= 14) {
                    var entryCount = DataUtils.readPackedInt(stream, 2, littleEndian)
                    bytesLeft -= 2
                    // Entries are 12 bytes each. With 40 bytes left after the count, at most 3
                    // entries are scanned before fewer than 12 remain.
                    while (entryCount-- > 0 && bytesLeft >= 12) {
                        val tag = DataUtils.readPackedInt(stream, 2, littleEndian)
                        val afterTag = bytesLeft - 2
                        // 0x0112: orientation tag
                        if (tag == 274) {
                            tagBytesLeft = afterTag
                            break
                        }
                        // skip type, count and value of this entry
                        skipFully(stream, 10L)
                        bytesLeft -= 12
                    }
                }
                // type SHORT (3) with a count of 1
                if (tagBytesLeft >= 10 && DataUtils.readPackedInt(stream, 2, littleEndian) == 3
                    && DataUtils.readPackedInt(stream, 4, littleEndian) == 1) {
                    orientation = DataUtils.readPackedInt(stream, 2, littleEndian)
                }
            }
            
            return orientation
        }

        /** skip() may skip fewer bytes than asked, e.g. at a buffer boundary, so it is repeated. */
        private fun skipFully(stream: InputStream, count: Long) {
            var left = count
            while (left > 0) {
                val skipped = stream.skip(left)
                if (skipped <= 0) return
                left -= skipped
            }
        }
        
    }
}
