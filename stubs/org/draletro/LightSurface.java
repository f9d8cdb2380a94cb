// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro;

/** The texture the engine renders into. */
public class LightSurface {
    public static LightSurface makeFromTexture(int texId, int width, int height, boolean flip) {
        return new LightSurface();
    }

    public void updateSize(int width, int height) {
    }

    public void release() {
    }
}
