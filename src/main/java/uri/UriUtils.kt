/*
 * Matches http or https exactly and case-sensitively, so HTTP gives false; a null URI or scheme
 * also gives false.
 */
package uri

import android.net.Uri

object UriUtils {
    @JvmStatic
    fun isNetworkUri(uri: Uri?): Boolean = uri?.scheme == "http" || uri?.scheme == "https"
}
