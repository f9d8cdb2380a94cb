/*
 * Applies a makeup preset stored as a directory holding a makeup.json file, passing each listed
 * effect to PromiseResolveTask.applyEffect with a scaled strength and a resource path inside that
 * directory. Parsed lists are cached per json path, so each file is read only the first time. An
 * empty path instead resets a fixed set of makeup effects and the lut.
 */
package com.tencent.xmagic.implement;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.xmagic.bean.EffectExtraInfo;
import com.tencent.xmagic.util.FileUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.share.ShareUtils;

/**
 * 兼容 TE 的美妆配置文件
 */
public class TEMakeupHelper {

    /**
     * Keyed by the full makeup.json path; entries are never removed, so a file changed on disk is
     * not read again.
     */
    private final Map<String, List<SDKParam>> paramCache = new ArrayMap<>();
    private PromiseResolveTask effectEngine;

    /**
     * Gson fills these from makeup.json; alpha scales the caller's strength and resourcePath is
     * relative to the preset directory.
     */
    public static class SDKParam {
        public String effectName;
        public float alpha = 0.0f;
        public float glossStrength = 0.0f;
        public String resourcePath;
        public Map<String, String> extraInfo;

        @Override
        public String toString() {
            return "TEParam{" +
                    "effectName='" + effectName + '\'' +
                    ", alpha=" + alpha +
                    ", glossStrength=" + glossStrength +
                    ", resourcePath='" + resourcePath + '\'' +
                    ", extraInfo=" + extraInfo +
                    '}';
        }

    }

    private void clearMakeup(){
        if (effectEngine == null) {
            return;
        }
        // Each name gets strength 0 with no resource, the same call applyMakeupFile makes for an
        // effect whose scaled strength truncates to zero.
        String[] effectNames = {
                "beauty.faceFeatureLipsLut",
                "beauty.faceFeatureRedCheek",
                "beauty.faceFeatureSoftlight",
                "beauty.faceFeatureEyesMakeup.eyeShadow",
                "beauty.faceFeatureEyesMakeup.eyeLiner",
                "beauty.faceFeatureEyesMakeup.eyelash",
                "beauty.faceFeatureEyesMakeup.eyeSequins",
                "beauty.faceFeatureEyesMakeup.eyebrow",
                "beauty.faceFeatureEyesMakeup.eyeball",
                "beauty.faceFeatureEyesMakeup.eyelids",
                "beauty.faceFeatureEyesMakeup.eyewocan",
                "lut"
        };
        for (String effectName : effectNames) {
            effectEngine.applyEffect(effectName, 0, null, null);
        }
    }

    public void applyMakeup(int strength, String path, Map<String,String> extraInfo) {
        if(TextUtils.isEmpty(path)){
            clearMakeup();
        }else {
            // The lut uses its own strength read from extraInfo, while every other effect uses
            // strength.
            applyMakeupFile(path, strength, EffectExtraInfo.getLutStrength(extraInfo, 0));
        }
    }

    private void applyMakeupFile(String makeupConfigFile, int strength, int lutStrength) {
        if(effectEngine == null || makeupConfigFile == null){return;}
        String makeupPath = makeupConfigFile + File.separator + "makeup.json";
        // A directory without makeup.json is ignored, and the effects already applied stay as they
        // are.
        if (!ShareUtils.fileExists(makeupPath)) {
            return;
        }
        List<SDKParam> paramList;
        if (paramCache.containsKey(makeupPath)) {
            paramList = paramCache.get(makeupPath);
        } else {
            String json = FileUtil.readFile(makeupPath);
            Type type = new TypeToken<List<SDKParam>>() {
            }.getType();
            paramList = new Gson().fromJson(json.trim(), type);
            paramCache.put(makeupPath, paramList);
        }
        if (paramList == null) {
            return;
        }
        for (SDKParam param : paramList) {
            if (param == null) {
                continue;
            }
            if ("lut".equals(param.effectName)) {
                // The lut is scaled by lutStrength, not strength, and the cast truncates:
                // lutStrength 50 with alpha 0.5 gives 25, while alpha 0.01 gives 0 and resets the
                // lut.
                if (TextUtils.isEmpty(param.resourcePath) || (int) (lutStrength * param.alpha) == 0) {
                    effectEngine.applyEffect("lut", 0, null, null);
                } else {
                    effectEngine.applyEffect("lut", (int) (lutStrength * param.alpha), makeupConfigFile + File.separator + param.resourcePath, param.extraInfo);
                }
                continue;
            } else if ("beauty.faceFeatureLipsLut".equals(param.effectName)) {
                HashMap<String, String> extraInfo = new HashMap<>();
                // The lips effect gets a fresh map holding only glossStrength as a string, e.g.
                // 0.5 becomes "0.5", replacing any map from the file; the change is kept in the
                // cached param.
                extraInfo.put("beauty.makeupLip.glossStrength", param.glossStrength + "");
                param.extraInfo = extraInfo;
            }

            // For example strength 80 with alpha 0.5 applies 40; an empty resourcePath or a
            // product that truncates to 0 sends 0 with no resource.
            if (TextUtils.isEmpty(param.resourcePath) || (int) (strength * param.alpha) == 0) {
                effectEngine.applyEffect(param.effectName, 0, null, null);
            } else {
                effectEngine.applyEffect(param.effectName, (int) (strength * param.alpha), makeupConfigFile + File.separator + param.resourcePath, param.extraInfo);
            }
        }
    }

    public TEMakeupHelper(PromiseResolveTask engine) {
        this.effectEngine = engine;
    }
}
