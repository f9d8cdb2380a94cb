/*
 * Reads every row of the transport_contexts table into a new list of transport contexts, one per
 * row.
 */
package support

import android.database.sqlite.SQLiteDatabase
import persistence.StoreFunction
import transport.TransportContext

/**
 * Store job. Kind 12 loads every transport context that has events waiting.
 */
class IndexedFunction(val kind: Int) : StoreFunction {
    /**
     * The input must be an open SQLiteDatabase; any other value fails the cast.
     */
    override fun apply(input: Any?): Any? {
        val contexts = ArrayList<TransportContext>()
        (input as SQLiteDatabase).rawQuery("SELECT backend_name, priority, extras FROM transport_contexts", arrayOf<String>()).use { cursor ->
            while (cursor.moveToNext()) {
                // The columns are selected as name, priority, extras, so index 2 feeds extras,
                // which stays null for a SQL NULL.
                contexts.add(TransportContext(cursor.getString(0), if (cursor.isNull(2)) null else cursor.getBlob(2), cursor.getInt(1)))
            }
        }
        return contexts
    }
}
