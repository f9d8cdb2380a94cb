/*
 * CallbackTask is only another name for PeriodicTask, not a new type.
 */
package camera

typealias CallbackTask = PeriodicTask
