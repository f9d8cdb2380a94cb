// Stand-in for Agora's video frame (io.agora.base.VideoFrame): a 2D texture frame of a given size.
package io.agora.base;

public class VideoFrame {
    private int textureId;
    private final int width;
    private final int height;

    public VideoFrame(int textureId, int width, int height) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
    }

    public int getTextureId() { return textureId; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** Hands the frame on with another texture, as a frame observer that processes it does. */
    public void replaceTexture(int textureId) { this.textureId = textureId; }
}
