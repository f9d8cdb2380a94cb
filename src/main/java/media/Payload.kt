/*
 * Gives the player's video size type a second name in this package.
 */
package media

typealias Payload = player.VideoSize
