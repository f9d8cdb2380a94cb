/*
 * Empty marker interface that call types implement; it declares nothing.
 */
package calls

interface Call
