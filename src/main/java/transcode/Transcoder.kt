/*
 * Wraps a nullable resource under the given options, returning a resource that may be null.
 */
package transcode

import engine.Resource
import load.Options

interface Transcoder {
    fun wrap(resource: Resource?, options: Options): Resource?
}
