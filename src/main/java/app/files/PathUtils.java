package app.files;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.facebook.react.bridge.ReactApplicationContext;

public final class PathUtils {
    private PathUtils() {
    }

    /** The path of a file URI, or the display name a content provider gives its URI (null if it gives none). */
    public static String getPath(ReactApplicationContext context, Uri uri, Boolean useInternalStorage) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
