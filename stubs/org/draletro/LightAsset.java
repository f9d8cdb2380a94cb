// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro;

import java.io.File;

/** An effect asset loaded from a path; a path that does not exist gives an error code. */
public class LightAsset {
    public static final int ASSETS_TEMPLATE_TYPE_DEFAULT = 0;
    public static final int ASSETS_TEMPLATE_TYPE_MOTION = 1;
    static final int ERROR_NOT_FOUND = 1;

    private final int errorCode;

    public LightAsset(int errorCode) {
        this.errorCode = errorCode;
    }

    public static LightAsset Load(String path, int flags, int templateType, String assetDir, int maxHandCount, int maxFaceCount) {
        return Load(path, null, flags, templateType, assetDir, maxHandCount, maxFaceCount);
    }

    public static LightAsset Load(String path, String configJson, int flags, int templateType, String assetDir,
                                  int maxHandCount, int maxFaceCount) {
        return new LightAsset(path != null && new File(path).exists() ? 0 : ERROR_NOT_FOUND);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void performFinalize() {
    }
}
