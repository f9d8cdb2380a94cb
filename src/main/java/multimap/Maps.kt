package multimap

object Maps {
    /** Keys keep the order they were added in. */
    fun newMap(): MutableMap<String, MutableList<String>> = LinkedHashMap()
}
