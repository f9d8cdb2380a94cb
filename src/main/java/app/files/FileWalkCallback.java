package app.files;

import java.io.File;

// Visits a directory tree: each file, and each directory before (mark) and after (unmark) its contents.
public interface FileWalkCallback {
    void trimFile(File file);

    void markCacheFile(File directory);

    void unmarkCacheFile(File directory);
}
