/*
 * Has the attached root apply a SurfaceControl transaction on its next draw.
 */
package analytics

import android.view.AttachedSurfaceControl
import android.view.SurfaceControl

object SurfaceTransactions {
    @JvmStatic
    fun applyOnDraw(root: AttachedSurfaceControl, transaction: SurfaceControl.Transaction): Boolean =
        root.applyTransactionOnDraw(transaction)
}
