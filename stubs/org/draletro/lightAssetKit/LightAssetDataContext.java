// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro.lightAssetKit;

import org.draletro.LightAsset;

/** Merges assets onto a base asset and exports the result as a new asset. */
public class LightAssetDataContext {
    private int added;

    public static LightAssetDataContext make(LightAsset base) {
        return base == null ? null : new LightAssetDataContext();
    }

    /** Only an asset that loaded can be merged. */
    public boolean addLightAsset(LightAsset asset, LightAssetDataMergeType mergeType) {
        if (asset == null || asset.getErrorCode() != 0) {
            return false;
        }
        added++;
        return true;
    }

    public LightAsset exportLightAsset() {
        return added == 0 ? null : new LightAsset(0);
    }
}
