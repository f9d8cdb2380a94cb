package com.tencent.xmagic;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.xmagic.implement.PromiseResolveTask;

/**
 * The beauty SDK's front. Its effects render with the resources copied to resourceDir; process
 * and onDestroy must run on the thread that holds the GL context.
 */
public class XmagicApi {
    public static final String VERSION_2 = "2.0.0";
    /**
     * The asset loaded first, relative to the resource directory.
     */
    private static final String DEFAULT_ASSET = "/light_assets/template.json";

    private final PromiseResolveTask effectEngine;

    public XmagicApi(Context context, String resourceDir) {
        effectEngine = new PromiseResolveTask(context, resourceDir, resourceDir + DEFAULT_ASSET);
    }

    /**
     * Returns the texture to show for this camera frame.
     */
    public int process(int textureId, int width, int height) {
        return effectEngine.process(textureId, width, height);
    }

    public void onDestroy() {
        effectEngine.release();
    }

    public interface ExportTextureCallback {
        void onCallback(Bitmap bitmap);
    }
}
