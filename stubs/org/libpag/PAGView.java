// Stand-in for libpag (org.libpag, a native animation renderer that is not here): files load by path, nothing is rendered.
package org.libpag;

import android.content.Context;
import android.view.View;

public class PAGView extends View {
    private PAGFile composition;

    public PAGView(Context context) {
        super(context);
    }

    public boolean setPath(String path) {
        composition = PAGFile.Load(path);
        return composition != null;
    }

    public PAGFile getComposition() {
        return composition;
    }

    // The async setPath's work: sets the path and hands the loaded file to the listener.
    public static void a(PAGView view, String path, PAGFile.LoadListener listener) {
        view.setPath(path);
        listener.onLoad(view.composition);
    }
}
