package app.core;

/** A surface a camera stream draws into once it is provided. */
public class DeferrableSurface {
}
