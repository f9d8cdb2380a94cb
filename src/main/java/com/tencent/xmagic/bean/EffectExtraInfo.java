package com.tencent.xmagic.bean;

import java.util.Map;

public class EffectExtraInfo {
    /**
     * The makeup LUT strength from an effect's extra info, or defaultValue when it is missing or
     * not a number.
     */
    public static int getLutStrength(Map<String, String> extraInfo, int defaultValue) {
        if (extraInfo == null || extraInfo.get("makeupLutStrength") == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(extraInfo.get("makeupLutStrength"));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
