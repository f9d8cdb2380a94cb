/*
 * Holds the array of sample outputs named ceaOutputs, exposed as a Java field.
 */
package mp4

import extractor.SampleOutput

class FragmentedExtractor(@JvmField val ceaOutputs: Array<SampleOutput>)
