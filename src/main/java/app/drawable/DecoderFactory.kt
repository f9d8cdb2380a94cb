/*
 * Each invocation builds a new BoundedPool(12); INSTANCE is the shared zero-arity instance.
 */
package app.drawable

import pool.BoundedPool
import kotlin.jvm.internal.Lambda

class DecoderFactory(arity: Int) : Lambda<Any>(arity), () -> Any {
    override fun invoke(): Any = BoundedPool(12)

    companion object {
        @JvmField
        val INSTANCE = DecoderFactory(0)
    }
}
