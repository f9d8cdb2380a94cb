package callbacks

import android.database.Cursor
import metrics.UsageMetrics
import misc.ValueHolder
import persistence.EventDatabase
import persistence.StoreFunction

/**
 * Reads the rows of log_event_dropped (log_source, reason, events_dropped_count) into [map], one
 * list of reason/count pairs per log source.
 */
class MetricsRowReader(val store: EventDatabase, val map: HashMap<Any?, Any?>, val holder: ValueHolder) : StoreFunction {
    override fun apply(input: Any?): Any? {
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            val drops = map.getOrPut(cursor.getString(0)) { ArrayList<Pair<Int, Long>>() } as MutableList<Pair<Int, Long>>
            drops.add(Pair(cursor.getInt(1), cursor.getLong(2)))
        }
        return UsageMetrics(map)
    }
}
