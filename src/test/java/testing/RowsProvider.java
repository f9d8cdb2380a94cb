/*
 * Each query increments a static counter and passes a fresh two-column cursor, along with the
 * selection arguments, to the static rows callback. rows must be set before any query, or the call
 * throws a NullPointerException. Writes and getType do nothing.
 */
package testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** A provider whose query answers key/value rows made by {@link #rows} from the selection arguments. */
public class RowsProvider extends ContentProvider {
    public interface Rows {
        void add(MatrixCursor cursor, String[] args);
    }

    /**
     * Static, so a test sets it before the resolver reaches whatever provider instance Android
     * created.
     */
    public static Rows rows;
    /**
     * Static, so it counts queries across every instance until a test sets it back.
     */
    public static int queries;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        queries++;
        MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
        // Only the selection arguments reach the callback; the uri, projection, selection and sort
        // order are ignored.
        rows.add(cursor, args);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
