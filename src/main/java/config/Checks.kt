package config

object Checks {
    // Fails with a NullPointerException when value is null.
    @JvmStatic
    fun verify(value: Any?): Any = value ?: throw NullPointerException()
}
