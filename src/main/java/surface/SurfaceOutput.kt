/*
 * Makes surface.SurfaceOutput another name for camera.SurfaceOutput, so both refer to one type.
 */
package surface

typealias SurfaceOutput = camera.SurfaceOutput
