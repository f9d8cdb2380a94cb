package scheduling

import persistence.EventDatabase

class WorkInitializer(@JvmField val store: EventDatabase, @JvmField val scheduler: WorkScheduler)
