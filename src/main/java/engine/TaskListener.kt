/*
 * Marker interface with no members; TaskFactory keeps one as its taskListener.
 */
package engine

interface TaskListener
