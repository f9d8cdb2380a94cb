/*
 * Static helpers that each pass their argument straight to one platform method: ImageDecoder
 * allocator and memory policy, SQLite open-params journal mode, Person builder creation and
 * marking, and an image source type check.
 */
package ink.linku.client;

import android.app.Person;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ImageDecoder;

// Thin wrappers around newer platform builder and decoder calls.
public abstract class PlatformBuilders {
    public static void setHardwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(3 /* ImageDecoder.ALLOCATOR_HARDWARE */);
    }

    public static void setDefaultMemoryPolicy(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(0 /* ImageDecoder.MEMORY_POLICY_LOW_RAM */);
    }

    /**
     * SQLite's journal_mode OFF disables the rollback journal for databases opened with these
     * params.
     */
    public static void setJournalModeOff(SQLiteDatabase.OpenParams.Builder builder) {
        builder.setJournalMode("off");
    }

    public static void setSoftwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(1 /* ImageDecoder.ALLOCATOR_SOFTWARE */);
    }

    public static Person.Builder newPersonBuilder() {
        return new Person.Builder();
    }

    public static Person.Builder setImportant(Person.Builder builder) {
        return builder.setImportant(true);
    }

    // Throws ClassCastException if the object is not an ImageDecoder.Source
    public static void requireSource(Object obj) {
        // The cast result is never read, so the method's only effect is the type check.
        ImageDecoder.Source source = (ImageDecoder.Source) obj;
    }
}
