/*
 * Pairs a decoded bitmap with its quality info, both as Java fields.
 */
package image

import android.graphics.Bitmap

class CloseableImage(@JvmField val bitmap: Bitmap, @JvmField val qualityInfo: QualityInfo)
