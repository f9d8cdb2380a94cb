/*
 * Holds a work scheduler, exposed as a Java field.
 */
package scheduling

class Uploader(@JvmField val workScheduler: WorkScheduler)
