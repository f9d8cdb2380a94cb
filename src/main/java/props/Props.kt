/*
 * Empty properties type with no fields or methods.
 */
package props

class Props
