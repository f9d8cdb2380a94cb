/*
 * Declares an empty class, which Encoder takes as its options argument.
 */
package load

class Options
