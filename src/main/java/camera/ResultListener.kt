/*
 * Holds a kind code and a settable completer, which stays null until assigned.
 */
package camera

import androidx.concurrent.futures.FutureCompleter

class ResultListener(val kind: Int) {
    var completer: FutureCompleter? = null
}
