/*
 * Mutable settings holder; sessionId starts empty, and the other fields start null or zero.
 */
package cmcd

import headers.RequestConfig

class CmcdConfig(val kind: Int) {
    var sessionId: String = ""
    var contentId: String? = null
    var requestConfig: RequestConfig? = null
    var dataTransmissionMode: Int = 0
}
