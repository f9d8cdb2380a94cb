/*
 * Marker interface with no members; TaskFactory keeps one as its resourceListener.
 */
package engine

interface ResourceListener
