package compat

import androidx.concurrent.futures.k_2

/** Completes [completer] when its capture request is done. */
class RequestCompleteListener {
    var completer: k_2? = null
}
