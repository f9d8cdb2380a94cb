package app.compat

import android.os.ext.SdkExtensions

object SdkExtensionReader {
    /**
     * The version of an SDK extension; callers check for API 30 first.
     */
    fun getExtensionVersion(extension: Int): Int = SdkExtensions.getExtensionVersion(extension)
}
