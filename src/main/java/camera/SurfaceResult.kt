/*
 * Pairs an integer result code with the Surface it refers to.
 */
package camera

import android.view.Surface

class SurfaceResult(val code: Int, val surface: Surface)
