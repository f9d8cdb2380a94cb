package app.backend

/**
 * The backend that draws the frames of an animation.
 */
interface FrameBackend
