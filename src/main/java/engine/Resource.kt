/*
 * Marker interface with no members, declared in the engine package.
 */
package engine

interface Resource
