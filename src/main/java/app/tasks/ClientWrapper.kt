/*
 * Makes ClientWrapper another name for PlayerSurfaceListener, usable wherever that type is.
 */
package app.tasks

typealias ClientWrapper = app.dispatch3.PlayerSurfaceListener
