/*
 * Joins two strings, first then second, into one new string.
 */
package text

object Strings {
    fun concat(first: String, second: String): String = first + second
}
