/*
 * Holds a delay delta, a maximum allowed delay and a set of flags.
 */
package scheduling

class DelayConfig(val delta: Long, val maxAllowedDelay: Long, val flags: Set<*>)
