/*
 * Schedules work for a transport context, given an attempt number and a force flag.
 */
package scheduling

import transport.TransportContext

interface WorkScheduler {
    fun schedule(context: TransportContext, attemptNumber: Int, force: Boolean)
}
