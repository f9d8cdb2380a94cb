/*
 * Pairs the event database with a work scheduler; open for subclassing.
 */
package scheduling

import persistence.EventDatabase

open class WorkInitializer(@JvmField val store: EventDatabase, @JvmField val scheduler: WorkScheduler)
