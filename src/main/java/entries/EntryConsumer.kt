package entries

import support.EntryKey

/** Takes one map entry that belongs to a processing edge. */
interface EntryConsumer {
    fun consume(key: EntryKey, entry: Map.Entry<*, *>)
}
