/*
 * Builds React Native response maps for the image picker: a success map with an assets array, or
 * an error map with a code and message.
 */
package picker

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

object ImagePickerUtils {
    // The picked assets, as the JS side reads them.
    @JvmStatic
    fun responseFor(assets: List<*>?, options: Any?, context: Any?): WritableMap {
        val array = Arguments.createArray()
        // A null asset list gives an empty array; each asset is sent as its toString text.
        assets?.forEach { array.pushString(it.toString()) }
        val response = Arguments.createMap()
        response.putArray("assets", array)
        return response
    }

    @JvmStatic
    fun errorFor(code: String, message: String?): WritableMap {
        val response = Arguments.createMap()
        response.putString("errorCode", code)
        response.putString("errorMessage", message)
        return response
    }
}
