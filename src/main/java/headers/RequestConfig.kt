/*
 * Holds the streaming options given at construction and adds no behavior.
 */
package headers

import playback.StreamingOptions

class RequestConfig(val options: StreamingOptions)
