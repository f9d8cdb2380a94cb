package persistence

import android.database.sqlite.SQLiteDatabase

/**
 * Store job. Kind 0 clears the dropped-event counts.
 */
class StoreTask(val store: EventDatabase, val kind: Int) : StoreFunction {
    override fun apply(input: Any?): Any? {
        (input as SQLiteDatabase).delete("log_event_dropped", null, null)
        return null
    }
}
