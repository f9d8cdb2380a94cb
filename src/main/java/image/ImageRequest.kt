package image

import android.net.Uri
import resize.ResizeOptions

/**
 * What to load: the source, its rotation in degrees and the size wanted, if any.
 */
class ImageRequest(@JvmField val sourceUri: Uri?, @JvmField val rotationOptions: Int, @JvmField val resizeOptions: ResizeOptions?)
