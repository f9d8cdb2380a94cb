/*
 * Immutable transport context made of a backend name, optional extras bytes and an integer
 * priority.
 */
package transport

class TransportContext(@JvmField val backendName: String, @JvmField val extras: ByteArray?, @JvmField val priority: Int)
