/*
 * Exposes the device's Android API level as a static Java field.
 */
package app.share

import android.os.Build

object AudioConstants {
    @JvmField
    val SDK_INT = Build.VERSION.SDK_INT
}
