package ink.linku.client.gl.tencent

import android.opengl.GLES11Ext
import android.opengl.GLES20

/** The kind of texture a frame is held in, with its GL target. */
enum class TextureFormat(val target: Int) {
    Texture_OES(GLES11Ext.GL_TEXTURE_EXTERNAL_OES),
    Texture_2D(GLES20.GL_TEXTURE_2D)
}
