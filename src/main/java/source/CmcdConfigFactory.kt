/*
 * Creates a CMCD configuration for a given media entry.
 */
package source

import cmcd.CmcdConfig
import media.MediaEntry

interface CmcdConfigFactory {
    fun createConfig(item: MediaEntry): CmcdConfig
}
