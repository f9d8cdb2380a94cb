/*
 * Tests whether a candidate value matches; the candidate may be null.
 */
package cache

interface KeyPredicate {
    fun matches(candidate: Any?): Boolean
}
