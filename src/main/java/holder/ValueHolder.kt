/*
 * Holds two values of any type, either of which may be null, both fixed at construction.
 */
package holder

class ValueHolder(val first: Any?, val second: Any?)
