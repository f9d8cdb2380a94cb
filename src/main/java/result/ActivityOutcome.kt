/*
 * An activity's result code together with its optional returned intent.
 */
package result

import android.content.Intent

class ActivityOutcome(@JvmField val resultCode: Int, @JvmField val data: Intent?)
