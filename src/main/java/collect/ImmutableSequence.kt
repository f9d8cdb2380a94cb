/*
 * Entry point that returns a fresh SequenceBuilder on each call.
 */
package collect

object ImmutableSequence {
    @JvmStatic
    fun builder(): SequenceBuilder = SequenceBuilder()
}
