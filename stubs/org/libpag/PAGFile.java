// Stand-in for libpag (org.libpag, a native animation renderer that is not here): files load by path, nothing is rendered.
package org.libpag;

import java.io.File;

public class PAGFile {
    private final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    public String path() {
        return path;
    }

    // Null when there is no file at path.
    public static PAGFile Load(String path) {
        return path != null && new File(path).isFile() ? new PAGFile(path) : null;
    }

    // The async load's work: loads path and hands the result to the listener.
    public static void b(String path, LoadListener listener) {
        listener.onLoad(Load(path));
    }

    public interface LoadListener {
        void onLoad(PAGFile file);
    }
}
