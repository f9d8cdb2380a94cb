/*
 * Alias that exposes app.dispatch3.ExoPlayerImpl here under the name PlayerImpl.
 */
package exoplayer

typealias PlayerImpl = app.dispatch3.ExoPlayerImpl
