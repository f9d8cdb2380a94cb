package camera

import androidx.concurrent.futures.k_2

class ResultListener(val kind: Int) {
    var completer: k_2? = null
}
