package surface

import androidx.concurrent.futures.FutureCompleter

/** A surface future completed through [completer] once its surface is set. */
class SettableSurface {
    var completer: FutureCompleter? = null
}
