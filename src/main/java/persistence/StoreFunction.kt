/*
 * Function run on a store input, such as a database or cursor.
 */
package persistence

interface StoreFunction {
    fun apply(input: Any?): Any?
}
