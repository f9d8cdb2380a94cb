/*
 * Creates a new SurfaceControl.Transaction on each call; this needs API 29 or later.
 */
package graphics

import android.view.SurfaceControl

object TransactionFactory {
    @JvmStatic
    fun create(): SurfaceControl.Transaction = SurfaceControl.Transaction()
}
