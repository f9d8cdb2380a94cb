/*
 * Holds one renderer, whose only operation is refresh.
 */
package app.tasks;

public class RendererHolder {
    public final Renderer renderer;

    public RendererHolder(Renderer renderer) {
        this.renderer = renderer;
    }

    public interface Renderer {
        void refresh();
    }
}
