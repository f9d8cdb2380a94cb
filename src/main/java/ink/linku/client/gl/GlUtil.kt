/*
 * Helpers shared by the camera pipeline's GL code: two direct buffers for a full-screen quad,
 * textures with linear filtering and edge clamping, programs compiled and linked from shader
 * source, and a draw call that binds everything by fixed names. VERTEX_SHADER and
 * FRAGMENT_SHADER_2D declare exactly the names drawQuad looks up (aPosition, aTexCoord,
 * uTexMatrix, uTexture), so PreviewRenderer and TextureTransform build their programs from them.
 * The GL calls need a context current on the calling thread.
 */
package ink.linku.client.gl

import android.opengl.GLES11Ext
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/** Texture and shader helpers for the camera pipeline's GL thread. */
object GlUtil {
    /** Full-screen quad (x, y) as a triangle strip, and its texture coordinates (s, t). */
    val QUAD: FloatBuffer = floatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
    /**
     * Each (s, t) pair matches the QUAD vertex at the same index, so corner (-1, -1) samples (0,
     * 0) and corner (1, 1) samples (1, 1).
     */
    val QUAD_TEX: FloatBuffer = floatBuffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))

    /** A GL_TEXTURE_EXTERNAL_OES texture for a camera SurfaceTexture; the context must be current. */
    fun createOesTexture(): Int = createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)

    /**
     * Only names and configures the texture; it allocates no storage. Unbinding before returning
     * leaves the target's binding as it was.
     */
    fun createTexture(target: Int): Int {
        val tex = IntArray(1)
        GLES20.glGenTextures(1, tex, 0)
        GLES20.glBindTexture(target, tex[0])
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glBindTexture(target, 0)
        return tex[0]
    }

    /** Deletes [textureId]; 0 is no texture. */
    fun deleteTexture(textureId: Int) {
        if (textureId != 0) GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
    }

    fun createProgram(vertexSource: String, fragmentSource: String): Int {
        val program = GLES20.glCreateProgram()
        for ((type, source) in listOf(GLES20.GL_VERTEX_SHADER to vertexSource, GLES20.GL_FRAGMENT_SHADER to fragmentSource)) {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val status = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
            if (status[0] == 0) throw RuntimeException("shader compile failed: ${GLES20.glGetShaderInfoLog(shader)}")
            GLES20.glAttachShader(program, shader)
            // Deleting right after attaching is allowed: GL keeps an attached shader until its
            // program is deleted.
            GLES20.glDeleteShader(shader)
        }
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        if (status[0] == 0) throw RuntimeException("program link failed: ${GLES20.glGetProgramInfoLog(program)}")
        return program
    }

    /** Draws the quad with [program]'s aPosition/aTexCoord attributes, [texMatrix] applied to the coordinates. */
    fun drawQuad(program: Int, target: Int, textureId: Int, texMatrix: FloatArray) {
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(target, textureId)
        // Sampler unit 0 matches the GL_TEXTURE0 unit activated above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val texCoord = GLES20.glGetAttribLocation(program, "aTexCoord")
        GLES20.glEnableVertexAttribArray(position)
        // Two floats per vertex, tightly packed (stride 0), read straight from the direct buffer.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, QUAD)
        GLES20.glEnableVertexAttribArray(texCoord)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, QUAD_TEX)
        // Four strip vertices make the quad's two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
        GLES20.glBindTexture(target, 0)
        GLES20.glUseProgram(0)
    }

    /**
     * aTexCoord gets only two components, so GL fills in z = 0 and w = 1, which lets the matrix's
     * translations take effect; with the identity matrix the coordinates pass through unchanged.
     */
    const val VERTEX_SHADER = """
        attribute vec4 aPosition;
        attribute vec4 aTexCoord;
        uniform mat4 uTexMatrix;
        varying vec2 vTexCoord;
        void main() {
            gl_Position = aPosition;
            vTexCoord = (uTexMatrix * aTexCoord).xy;
        }"""

    /**
     * Samples only GL_TEXTURE_2D; external OES textures need a samplerExternalOES shader.
     */
    const val FRAGMENT_SHADER_2D = """
        precision mediump float;
        varying vec2 vTexCoord;
        uniform sampler2D uTexture;
        void main() {
            gl_FragColor = texture2D(uTexture, vTexCoord);
        }"""

    /**
     * Four bytes per float, so QUAD's 8 values take 32 bytes. Native order is the order GL reads
     * client arrays in. Position 0 makes the draw read from the first value.
     */
    private fun floatBuffer(values: FloatArray): FloatBuffer =
        ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(values)
            position(0)
        }
}
