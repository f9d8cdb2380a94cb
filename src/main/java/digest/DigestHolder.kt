/*
 * Wraps one MessageDigest so it can be passed around as a single value.
 */
package digest

import java.security.MessageDigest

class DigestHolder(val digest: MessageDigest)
