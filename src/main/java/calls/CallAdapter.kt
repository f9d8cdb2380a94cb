package calls

import java.lang.reflect.Type

/** Turns a call into the type a service method returns. */
interface CallAdapter {
    fun responseType(): Type

    fun adapt(call: Call): Any
}
