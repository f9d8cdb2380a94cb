/*
 * Makes DrmEventListener another name for PendingResult, the per-window DRM event dispatcher.
 */
package drm

typealias DrmEventListener = PendingResult
