package camera

/**
 * The CameraX instance a camera provider is set up with; [cameraProvider] is what its start-up
 * yields.
 */
class CameraXInstance(val cameraProvider: Any?)
