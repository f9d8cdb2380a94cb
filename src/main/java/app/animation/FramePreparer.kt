package app.animation

/**
 * Prepares animation frames ahead of drawing.
 */
interface FramePreparer
