/*
 * One shared Random instance, exposed as a static field for Java callers.
 */
package castclient

import java.util.Random

object RequestIds {
    @JvmField
    val RANDOM = Random()
}
