/*
 * An image's quality level with two flags. FULL_QUALITY takes the largest int.
 */
package image

class QualityInfo(@JvmField val quality: Int, @JvmField val isOfGoodEnoughQuality: Boolean, @JvmField val isOfFullQuality: Boolean) {
    companion object {
        @JvmField
        val FULL_QUALITY = QualityInfo(Int.MAX_VALUE, true, true)
    }
}
