package http

import okhttp3.Call

/** A call whose callbacks run on an executor; [delegate] is the HTTP call itself. */
class CallbackCall(val delegate: Call)
