/*
 * ListenerHolder names CameraControl itself, including the same callback set.
 */
package camera

typealias ListenerHolder = CameraControl
