package app.cache;

/**
 * Size limits of a disk cache: the minimum, the one used when disk space is low, and the default.
 */
public final class Loader {
    public final long minimumSizeLimit;
    public final long lowDiskSpaceSizeLimit;
    public final long defaultSizeLimit;

    public Loader(long minimumSizeLimit, long lowDiskSpaceSizeLimit, long defaultSizeLimit) {
        this.minimumSizeLimit = minimumSizeLimit;
        this.lowDiskSpaceSizeLimit = lowDiskSpaceSizeLimit;
        this.defaultSizeLimit = defaultSizeLimit;
    }
}
