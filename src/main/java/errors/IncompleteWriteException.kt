/*
 * IOException subclass carrying only a message, with no extra fields or behavior.
 */
package errors

import java.io.IOException

class IncompleteWriteException(message: String) : IOException(message)
