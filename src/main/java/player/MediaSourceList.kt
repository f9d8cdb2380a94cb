/*
 * Aliases app.dispatch3.PlayerSurfaceListener under the player package.
 */
package player

typealias MediaSourceList = app.dispatch3.PlayerSurfaceListener
