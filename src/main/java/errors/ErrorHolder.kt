package errors

/** The object an error was raised for. */
class ErrorHolder(val target: Any?)
