package backend

import java.net.URL

/**
 * The backend's answer: the status code, the redirect target for 3xx codes and the time the
 * backend asks to wait before the next request.
 */
class BackendResponse(@JvmField val code: Int, @JvmField val redirectUrl: URL?, @JvmField val nextRequestMillis: Long)
