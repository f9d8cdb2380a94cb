package camera

import androidx.concurrent.futures.FutureCompleter
import capture.CaptureResult

/**
 * The screen-flash answer; [completer] completes once the flash UI is applied.
 */
class CompleterAction(val kind: Int, val completer: FutureCompleter) : CaptureResult
