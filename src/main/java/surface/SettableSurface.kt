package surface

import androidx.concurrent.futures.k_2

/** A surface future completed through [completer] once its surface is set. */
class SettableSurface {
    var completer: k_2? = null
}
