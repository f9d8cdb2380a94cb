/*
 * A key and value string pair with value-based equality and hashing.
 */
package persistence

data class MetadataEntry(val key: String, val value: String)
