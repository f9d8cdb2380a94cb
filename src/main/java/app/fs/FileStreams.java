package app.fs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileStreams {
    private FileStreams() {
    }

    /** Opens the file at a path or file:// URI; null when it is missing or can't be read. */
    public static InputStream openInput(String path) {
        File file = new File(PathResolver.normalize(path));
        try {
            return file.isFile() ? new FileInputStream(file) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
