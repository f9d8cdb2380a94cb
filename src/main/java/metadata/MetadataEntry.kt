package metadata

/**
 * One timed-metadata item of a video stream.
 */
class MetadataEntry(val identifier: String?, val value: String?)
