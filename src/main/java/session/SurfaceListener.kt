package session

import android.hardware.camera2.CameraCaptureSession

/** Hands a capture session's surface events to [callback]. */
class SurfaceListener(val callback: CameraCaptureSession.StateCallback)
