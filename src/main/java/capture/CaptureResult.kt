package capture

/** Told when the screen-flash UI has been applied. */
interface CaptureResult
