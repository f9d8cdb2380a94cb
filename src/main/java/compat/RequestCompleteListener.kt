package compat

import androidx.concurrent.futures.FutureCompleter

/** Completes [completer] when its capture request is done. */
class RequestCompleteListener {
    var completer: FutureCompleter? = null
}
