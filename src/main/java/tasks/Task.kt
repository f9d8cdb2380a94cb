/*
 * Open base type for tasks; TaskImpl extends it with completion and listeners.
 */
package tasks

open class Task
