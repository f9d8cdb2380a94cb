/*
 * Contract for a unit of work whose execute returns a nullable result.
 */
package synchronization

interface CriticalSection {
    fun execute(): Any?
}
