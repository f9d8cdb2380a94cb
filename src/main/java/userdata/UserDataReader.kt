/*
 * Holds the sample outputs this reader writes to, as an array field visible to Java.
 */
package userdata

import extractor.SampleOutput

class UserDataReader(@JvmField val outputs: Array<SampleOutput>)
