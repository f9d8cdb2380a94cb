package camera

import androidx.concurrent.futures.k_2
import capture.CaptureResult

/**
 * The screen-flash answer; [completer] completes once the flash UI is applied.
 */
class CompleterAction(val kind: Int, val completer: k_2) : CaptureResult
