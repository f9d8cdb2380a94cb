/*
 * Holds a width, a height and a kind as plain integers.
 */
package app.layout

class Dimensions(val width: Int, val height: Int, val kind: Int)
