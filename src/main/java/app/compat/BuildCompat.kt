/*
 * Reports whether the device runs API 33 or later, or an S_V2 preview whose codename sorts at or
 * after "TIRAMISU". The companion's initializer runs on first access and queries
 * SdkExtensionReader for several extension versions on API 30 and above, without keeping the
 * results.
 */
package app.compat

import android.os.Build
import java.util.Locale

abstract class BuildCompat {
    companion object {

        init {
            val i = Build.VERSION.SDK_INT
            val extensions = SdkExtensionReader
            // API 30 is R, so all four queries run under the same condition.
            if (i >= 30) {
                extensions.getExtensionVersion(30)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                extensions.getExtensionVersion(31)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                extensions.getExtensionVersion(33)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                extensions.getExtensionVersion(1000000)
            }
        }

        @JvmStatic
        fun isAtLeastTiramisu(): Boolean =
            if (
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            ) {
                // The comparison is by string order of the uppercased codename. Example: on SDK
                // 32, "Tiramisu" gives "TIRAMISU" >= "TIRAMISU", which is true, while "REL" is
                // excluded and "SV2" sorts before it, giving false.
                if (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 &&
                    "REL" != Build.VERSION.CODENAME &&
                    Build.VERSION.CODENAME.uppercase(Locale.ROOT) >=
                    "Tiramisu".uppercase(Locale.ROOT)
                ) {
                    true
                } else {
                    false
                }
            } else {
                true
            }
    }
}
