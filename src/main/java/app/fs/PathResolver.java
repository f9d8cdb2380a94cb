package app.fs;

/** Turns a file:// URI into a plain path; plain paths and other schemes are returned as given. */
public final class PathResolver {
    private PathResolver() {
    }

    public static String normalize(String path) {
        if (path != null && path.startsWith("file://")) {
            return path.substring("file://".length());
        }
        return path;
    }
}
