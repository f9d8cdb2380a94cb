package http

/** Holds the call a callback is delivered for. */
class CallHolder(val call: Any?)
