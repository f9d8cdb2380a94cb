package com.tencent.xmagic.implement;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * The effect engine behind XmagicApi: one LightNode, initialized on the first frame. The first
 * frame after a release builds the node again, as the released one has no engine.
 */
public class PromiseResolveTask {
    LightNode node;
    private final Context context;
    private final String resourceDir;
    private final String assetPath;
    private boolean released;

    public PromiseResolveTask(Context context, String resourceDir, String assetPath) {
        this.context = context;
        this.resourceDir = resourceDir;
        this.assetPath = assetPath;
        node = new LightNode(context, resourceDir, assetPath);
    }

    /**
     * Frames pass through unchanged while the node's resources are missing.
     */
    public int process(int textureId, int width, int height) {
        if (released) {
            node = new LightNode(context, resourceDir, assetPath);
            released = false;
        }
        if (!node.isReady()) {
            return textureId;
        }
        if (!node.isInitialized()) {
            node.setRenderSize(width, height);
            node.initialize();
        }
        return node.processCameraFrame(textureId, width, height);
    }

    /**
     * Loads the effect's resource, if it names one, then sets its strength (0 to 100).
     */
    public void applyEffect(String effectName, int strength, String resourcePath, Map<String, String> extraInfo) {
        if (!TextUtils.isEmpty(resourcePath)) {
            node.loadAssetWithConfig(effectName, strength, resourcePath, extraInfo, true);
        }
        node.setAssetData(effectName, Float.toString(strength / 100f));
    }

    public void release() {
        node.release();
        released = true;
    }
}
