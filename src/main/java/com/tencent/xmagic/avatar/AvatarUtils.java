package com.tencent.xmagic.avatar;

import android.text.TextUtils;

import com.tencent.xmagic.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvatarUtils {
    /**
     * Returns the entries that the current avatar asset cannot take: those without a category or
     * id, and those whose resource is missing from the asset's directory.
     */
    public static List<AvatarData> filterValid(List<AvatarData> dataList, String currentAssetPath) {
        File asset = new File(currentAssetPath == null ? "" : currentAssetPath);
        File assetDir = asset.isDirectory() ? asset : asset.getParentFile();
        List<AvatarData> rejected = new ArrayList<>();
        for (AvatarData data : dataList) {
            if (TextUtils.isEmpty(data.category) || TextUtils.isEmpty(data.id)
                    || (!TextUtils.isEmpty(data.path) && (assetDir == null || !new File(assetDir, data.path).exists()))) {
                rejected.add(data);
            }
        }
        return rejected;
    }

    /**
     * The avatar's default parts by category, from default_avatar_config_file.json in dir.
     */
    public static Map<String, List<AvatarData>> loadDefault(String dir) {
        Map<String, List<AvatarData>> defaults = AvatarConfigUtils.parse(
                FileUtil.readFile(dir + File.separator + "default_avatar_config_file.json"));
        return defaults == null ? new HashMap<>() : defaults;
    }
}
