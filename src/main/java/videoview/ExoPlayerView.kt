/*
 * Makes videoview.ExoPlayerView another name for video.ExoPlayerView.
 */
package videoview

typealias ExoPlayerView = video.ExoPlayerView
