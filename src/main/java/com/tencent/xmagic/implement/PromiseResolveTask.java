package com.tencent.xmagic.implement;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * The effect engine behind XmagicApi: one LightNode, initialized on the first frame, and again on
 * the first frame after a release.
 */
public class PromiseResolveTask {
    final LightNode node;

    public PromiseResolveTask(Context context, String resourceDir, String assetPath) {
        node = new LightNode(context, resourceDir, assetPath);
    }

    /**
     * Frames pass through unchanged while the node's resources are missing.
     */
    public int process(int textureId, int width, int height) {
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
    }
}
