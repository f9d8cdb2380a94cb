package ink.linku.client.gl

import android.opengl.GLES20
import android.opengl.Matrix

/**
 * Draws a 2D texture into the current EGL surface, scaled to fill the viewport with its aspect kept (centre crop),
 * mirrored horizontally when asked.
 */
class PreviewRenderer {
    private var program = 0
    private var viewWidth = 0
    private var viewHeight = 0
    private var mirror = false

    /** Needs a current GL context. */
    fun init() {
        program = GlUtil.createProgram(GlUtil.VERTEX_SHADER, GlUtil.FRAGMENT_SHADER_2D)
    }

    fun setMirror(mirror: Boolean) {
        this.mirror = mirror
    }

    fun setViewportSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    fun render(textureId: Int, frameWidth: Int, frameHeight: Int) {
        if (program == 0 || textureId <= 0) return
        GLES20.glViewport(0, 0, viewWidth, viewHeight)
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GlUtil.drawQuad(program, GLES20.GL_TEXTURE_2D, textureId, cropMatrix(frameWidth, frameHeight))
    }

    /** Texture-coordinate transform that centre-crops the frame to the view's aspect and mirrors it. */
    fun cropMatrix(frameWidth: Int, frameHeight: Int): FloatArray {
        val m = FloatArray(16)
        Matrix.setIdentityM(m, 0)
        var sx = 1f
        var sy = 1f
        if (viewWidth > 0 && viewHeight > 0 && frameWidth > 0 && frameHeight > 0) {
            val frameAspect = frameWidth.toFloat() / frameHeight
            val viewAspect = viewWidth.toFloat() / viewHeight
            if (frameAspect > viewAspect) sx = viewAspect / frameAspect else sy = frameAspect / viewAspect
        }
        Matrix.translateM(m, 0, 0.5f, 0.5f, 0f)
        Matrix.scaleM(m, 0, if (mirror) -sx else sx, sy, 1f)
        Matrix.translateM(m, 0, -0.5f, -0.5f, 0f)
        return m
    }

    fun release() {
        if (program != 0) GLES20.glDeleteProgram(program)
        program = 0
    }
}
