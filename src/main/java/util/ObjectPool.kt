/*
 * Marker interface with no members.
 */
package util

interface ObjectPool
