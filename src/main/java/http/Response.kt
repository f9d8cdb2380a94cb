package http

/** A call's answer: its status code and body. */
class Response(val code: Int, val body: Any?)
