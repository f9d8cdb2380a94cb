package multimap

/** Collects values under keys; the map is made on the first value, each list with [listCapacity]. */
class ValuesBuilder(val listCapacity: Int) {
    var values: MutableMap<String, MutableList<String>>? = null
}
