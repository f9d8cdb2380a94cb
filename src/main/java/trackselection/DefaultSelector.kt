package trackselection

import collect.SortOrder

object DefaultSelector {
    @JvmField
    val formatOrdering = SortOrder(Comparator { a, b -> (a as Comparable<Any?>).compareTo(b) })
}
