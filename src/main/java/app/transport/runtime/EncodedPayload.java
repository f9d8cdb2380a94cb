/*
 * Pairs the encoded bytes with their encoding, and refuses a null for either one.
 */
package app.transport.runtime;

import app.transport.Encoding;

/** A payload's bytes and their encoding. */
public class EncodedPayload {
    public final Encoding encoding;
    public final byte[] bytes;

    public EncodedPayload(Encoding encoding, byte[] bytes) {
        if (encoding == null) {
            throw new NullPointerException("Null encoding");
        }
        if (bytes == null) {
            throw new NullPointerException("Null bytes");
        }
        this.encoding = encoding;
        // The array is kept as it is passed, not copied, so later writes by the caller change this
        // payload.
        this.bytes = bytes;
    }
}
