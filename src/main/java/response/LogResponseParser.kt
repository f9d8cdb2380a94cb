package response

import java.io.BufferedReader
import org.json.JSONObject

/**
 * Reads the backend's JSON answer; nextRequestWaitMillis may be given as a number or a string.
 */
object LogResponseParser {
    class LogResponse(@JvmField val nextRequestMillis: Long)

    @JvmStatic
    fun parse(reader: BufferedReader): LogResponse {
        val json = JSONObject(reader.readText())
        return LogResponse(json.optString("nextRequestWaitMillis", "0").toLong())
    }
}
