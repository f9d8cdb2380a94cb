/*
 * Renders a source texture, either an external OES camera texture or a 2D texture, into one RGBA
 * output texture through a framebuffer, with the flip and rotation held by a Transition.
 * transferTextureToTexture sizes the output, builds one program per source format on first use,
 * and draws the quad. The output texture and framebuffer are kept between calls and replaced only
 * when the output size changes. release deletes all of them. Every step needs the GL context
 * current on the calling thread.
 */
package ink.linku.client.gl.tencent

import android.opengl.GLES20
import android.opengl.Matrix
import ink.linku.client.gl.GlUtil

/**
 * Draws a texture into a 2D texture of its own through a framebuffer, flipped and rotated on the way. A 90 or 270
 * degree rotation swaps width and height, so a landscape camera image comes out portrait.
 */
class TextureTransform {
    /** A flip, then a clockwise rotation by a multiple of 90 degrees. */
    class Transition {
        var flipHorizontal = false
            private set
        var flipVertical = false
            private set
        var rotation = 0
            private set

        fun flip(horizontal: Boolean, vertical: Boolean): Transition = apply {
            flipHorizontal = horizontal
            flipVertical = vertical
        }

        /**
         * Brings any angle into 0..359, so -90 becomes 270 and 450 becomes 90.
         */
        fun rotate(degrees: Int): Transition = apply { rotation = ((degrees % 360) + 360) % 360 }

        /** The texture-coordinate matrix that applies this transition. */
        fun matrix(): FloatArray {
            val m = FloatArray(16)
            Matrix.setIdentityM(m, 0)
            // Read right to left, this moves the centre to the origin, flips, rotates and moves
            // back, so both turn about (0.5, 0.5).
            Matrix.translateM(m, 0, 0.5f, 0.5f, 0f)
            Matrix.rotateM(m, 0, rotation.toFloat(), 0f, 0f, 1f)
            Matrix.scaleM(m, 0, if (flipHorizontal) -1f else 1f, if (flipVertical) -1f else 1f, 1f)
            Matrix.translateM(m, 0, -0.5f, -0.5f, 0f)
            return m
        }
    }

    /**
     * One linked program for each source format.
     */
    private val programs = HashMap<TextureFormat, Int>()
    private var framebuffer = 0
    private var outputTexture = 0
    private var outputWidth = 0
    private var outputHeight = 0

    /**
     * Draws [srcTex] ([width] x [height]) into this transform's [dstFmt] texture with [transition] applied and
     * returns that texture. Needs a current GL context.
     */
    fun transferTextureToTexture(
        srcTex: Int, srcFmt: TextureFormat, dstFmt: TextureFormat, width: Int, height: Int, transition: Transition
    ): Int {
        // A 1280 x 720 source rotated by 90 gives a 720 x 1280 output. At 180 the size stays 1280
        // x 720.
        val swap = transition.rotation % 180 != 0
        val outW = if (swap) height else width
        val outH = if (swap) width else height
        ensureOutput(dstFmt, outW, outH)
        val program = programs.getOrPut(srcFmt) {
            // An external OES texture can't be sampled through sampler2D, so it gets its own
            // fragment shader.
            GlUtil.createProgram(GlUtil.VERTEX_SHADER, if (srcFmt == TextureFormat.Texture_OES) OES_SHADER else GlUtil.FRAGMENT_SHADER_2D)
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glViewport(0, 0, outW, outH)
        GlUtil.drawQuad(program, srcFmt.target, srcTex, transition.matrix())
        // Later draws go back to the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        return outputTexture
    }

    private fun ensureOutput(dstFmt: TextureFormat, width: Int, height: Int) {
        // When the size is the same as last time, the texture and its attachment are used again.
        if (outputTexture != 0 && width == outputWidth && height == outputHeight) return
        GlUtil.deleteTexture(outputTexture)
        outputTexture = GlUtil.createTexture(dstFmt.target)
        GLES20.glBindTexture(dstFmt.target, outputTexture)
        // Allocates width x height RGBA storage with no data. The draw fills it.
        GLES20.glTexImage2D(dstFmt.target, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glBindTexture(dstFmt.target, 0)
        // The framebuffer is made once, and only its colour attachment changes.
        if (framebuffer == 0) {
            val fb = IntArray(1)
            GLES20.glGenFramebuffers(1, fb, 0)
            framebuffer = fb[0]
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, dstFmt.target, outputTexture, 0)
        val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        // The framebuffer is unbound before the throw. The stored size isn't updated, so the next
        // call with this size tries again.
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) throw RuntimeException("framebuffer incomplete: $status")
        outputWidth = width
        outputHeight = height
    }

    /**
     * Every id is set back to 0, so the next transfer builds everything again.
     */
    fun release() {
        for (program in programs.values) GLES20.glDeleteProgram(program)
        programs.clear()
        if (framebuffer != 0) GLES20.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
        framebuffer = 0
        GlUtil.deleteTexture(outputTexture)
        outputTexture = 0
    }

    private companion object {
        const val OES_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 vTexCoord;
            uniform samplerExternalOES uTexture;
            void main() {
                gl_FragColor = texture2D(uTexture, vTexCoord);
            }"""
    }
}
