package metrics

/**
 * Dropped-event counts read from the store, keyed by log source.
 */
class UsageMetrics(@JvmField val droppedEvents: Map<Any?, Any?>)
