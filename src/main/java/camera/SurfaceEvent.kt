/*
 * Pairs an integer event code with the SurfaceOutput it concerns.
 */
package camera

class SurfaceEvent(val code: Int, val output: SurfaceOutput)
