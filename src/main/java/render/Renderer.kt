package render

/** Renders animation frames at a quality level. */
class Renderer {
    var quality = 0
}
