/*
 * Marker interface with no members.
 */
package fragment

interface FragmentCallback
