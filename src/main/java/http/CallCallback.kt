package http

/** Told a call's answer or its failure. */
interface CallCallback {
    fun onResponse(call: CallbackCall, response: Response)
    fun onFailure(call: CallbackCall, t: Throwable)
}
