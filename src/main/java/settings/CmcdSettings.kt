/*
 * Holds one integer CMCD mode, exposed as a Java field.
 */
package settings

class CmcdSettings(@JvmField val mode: Int)
