package support

/** Told when the surface given for a request is no longer used. */
interface SurfaceSource
