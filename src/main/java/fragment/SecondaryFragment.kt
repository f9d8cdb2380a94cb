/*
 * Empty class with no state or behavior.
 */
package fragment

class SecondaryFragment
