package lru

/** A node of a doubly linked recency list. */
open class LinkedEntry {
    var prev: LinkedEntry? = null
    var next: LinkedEntry? = null
}
