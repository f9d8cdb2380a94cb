package com.tencent.xmagic.avatar;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class AvatarConfigUtils {
    /**
     * The config string the engine takes for a list of parts.
     */
    public static String toConfigString(List<AvatarData> dataList) {
        return new Gson().toJson(dataList);
    }

    /**
     * Parts by category from a JSON object of category to part list; null for an empty string.
     */
    public static Map<String, List<AvatarData>> parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<Map<String, List<AvatarData>>>() {
        }.getType());
    }

    /**
     * Each category in from replaces the same category in into.
     */
    public static void merge(Map<String, List<AvatarData>> into, Map<String, List<AvatarData>> from) {
        if (into != null && from != null) {
            into.putAll(from);
        }
    }
}
