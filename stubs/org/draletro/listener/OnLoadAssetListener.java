// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro.listener;

import java.util.HashMap;

public interface OnLoadAssetListener {
    void OnAssetProcessing(HashMap<String, String> params);

    void OnAssetDurationChange(long duration);

    void OnLoadAssetError(int errorCode);
}
