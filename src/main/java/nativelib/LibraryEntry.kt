package nativelib

/** A native library listed in a manifest: its file name and content hash. */
class LibraryEntry(val name: String, val hash: String, val flags: Int)
