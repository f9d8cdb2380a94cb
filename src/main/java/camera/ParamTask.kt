package camera

import android.database.sqlite.SQLiteDatabase
import persistence.EventDatabase
import persistence.StoreFunction

/**
 * Store job with a long parameter. Kind 2 deletes the events stored before [value] and returns
 * how many rows went.
 */
class ParamTask(val kind: Int, val value: Long, val store: EventDatabase) : StoreFunction {
    override fun apply(input: Any?): Any? {
        val database = input as SQLiteDatabase
        return database.delete("events", "timestamp_ms < ?", arrayOf(value.toString()))
    }
}
