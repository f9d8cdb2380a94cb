package support

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

/**
 * Packs cues into bytes: the duration, the cue count, then each cue's text.
 */
object CueEncoder {
    @JvmStatic
    fun encode(cues: List<String>, durationUs: Long): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.writeLong(durationUs)
            out.writeInt(cues.size)
            for (cue in cues) {
                out.writeUTF(cue)
            }
        }
        return bytes.toByteArray()
    }
}
