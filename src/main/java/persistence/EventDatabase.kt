package persistence

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import synchronization.CriticalSection

/**
 * The event store on top of [helper]'s database. [clock] gives the current time and [config] the
 * age after which events are cleaned up.
 */
open class EventDatabase(private val helper: SQLiteOpenHelper, @JvmField val clock: Any?, @JvmField val config: Config) {
    class Config(@JvmField val cleanupAgeMs: Long)

    fun openDatabase(): SQLiteDatabase = helper.writableDatabase

    /**
     * Runs [function] on the database in one transaction, committed only if it returns.
     */
    fun inTransaction(function: StoreFunction): Any? {
        val database = openDatabase()
        database.beginTransaction()
        try {
            val result = function.apply(database)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The store is also the guard: [section] runs in one transaction, so no other writer comes
     * between its reads and writes.
     */
    fun runCriticalSection(section: CriticalSection): Any? = inTransaction(object : StoreFunction {
        override fun apply(input: Any?): Any? = section.execute()
    })

    companion object {
        @JvmStatic
        fun tryWithCursor(cursor: Cursor, function: StoreFunction): Any? {
            try {
                return function.apply(cursor)
            } finally {
                cursor.close()
            }
        }
    }
}
