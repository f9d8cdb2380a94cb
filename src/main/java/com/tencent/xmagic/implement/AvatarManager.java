/*
 * Queues avatar data and animation requests and forwards them to a LightNode engine as JSON config
 * strings. updateAvatars adds entries to a pending list; commitAvatars turns the whole list into
 * one config string, sends it and clears it, then sends any animation that arrived before the
 * engine was initialized. A transform is held until applyTransform pushes it as an expression
 * update. loadAvatarConfig is a static helper that builds the avatar map from a directory plus a
 * custom config.
 */
package com.tencent.xmagic.implement;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.xmagic.avatar.AnimationPlayConfig;
import com.tencent.xmagic.avatar.AvatarConfigUtils;
import com.tencent.xmagic.avatar.AvatarData;
import com.tencent.xmagic.avatar.AvatarUtils;
import com.tencent.xmagic.listener.UpdateAvatarListener;
import com.tencent.xmagic.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.draletro.utils.LightLogUtil;

public class AvatarManager {
    public static final String TAG = "b";

    private LightNode engine;

    /**
     * Entries collect here until commitAvatars sends and clears them.
     */
    private List<AvatarData> avatarDataList = new CopyOnWriteArrayList<>();
    private AnimationPlayConfig pendingAnimationConfig = null;
    private float[] pendingTransform = null;


    /**
     * The transform is kept, not consumed: each applyTransform call resends the latest one until
     * another replaces it.
     */
    public void setTransform(float[] transform) {
        pendingTransform = transform;
    }

    public void applyTransform() {
        if (pendingTransform != null) {
            engine.updateAvatarExpression(pendingTransform);
        }
    }

    public void playAnimation(AnimationPlayConfig animationConfig) {
        if (animationConfig == null) {
            return;
        }
        // Before the engine is initialized only the latest config is kept; an earlier pending one
        // is overwritten and never played.
        if (engine.isInitialized()) {
            String configStr = new Gson().toJson(animationConfig);
            LightLogUtil.d(TAG, "playAvatarAnimation,configStr=" + configStr);
            engine.playAvatarAnimation(configStr);
        } else {
            pendingAnimationConfig = animationConfig;
        }
    }

    public void updateAvatars(List<AvatarData> avatarDataList, UpdateAvatarListener listener) {
        if (avatarDataList == null || avatarDataList.isEmpty()) {
            return;
        }
        // Entries that filterValid returns for the current asset path go to the listener and are
        // left out of the queue, and the remaining entries are queued. When filterValid returns
        // null or an empty list, the whole input is queued.
        List<AvatarData> validDataList = AvatarUtils.filterValid(avatarDataList, engine.getCurrentAssetPath());
        if (validDataList != null && validDataList.size() > 0) {
            List<AvatarData> newInvalidDataList = new ArrayList<>();
            for (AvatarData avatarData : avatarDataList) {
                if(validDataList.contains(avatarData)){
                    continue;
                }
                newInvalidDataList.add(avatarData);
            }

            if (listener != null) {
                listener.onAvatarDataInvalid(validDataList);
            }
            // This reassigns only the parameter, which shadows the field; the field is filled by
            // the addAll below.
            avatarDataList = newInvalidDataList;
        }
        Log.e("updateAvatar",new Gson().toJson(validDataList));
        Log.e("updateAvatar",new Gson().toJson(avatarDataList));
        this.avatarDataList.addAll(avatarDataList);
    }

    public void commitAvatars() {
        // With an empty queue no config is sent, but a pending animation still goes out.
        if (!avatarDataList.isEmpty()) {
            String configStr = AvatarConfigUtils.toConfigString(avatarDataList);
            LightLogUtil.d(TAG, "updateAvatarConfig: configStr = " + configStr);
            engine.updateAssetConfig(configStr);
            avatarDataList.clear();
        }
        sendPendingAnimation();
    }

    private void sendPendingAnimation() {
        if (pendingAnimationConfig != null) {
            String configStr1 = new Gson().toJson(pendingAnimationConfig);
            engine.playAvatarAnimation(configStr1);
            pendingAnimationConfig = null;
        }
    }

    public static Map<String,List<AvatarData>> loadAvatarConfig(String defaultAvatarDir, String defaultAvatarConfigString) {
        Map<String, List<AvatarData>> defaultAvatarData = AvatarUtils.loadDefault(defaultAvatarDir);
        // An empty config string makes this read the custom config file from the same directory
        // instead.
        Map<String, List<AvatarData>> customAvatarData = AvatarConfigUtils.parse(TextUtils.isEmpty(defaultAvatarConfigString)?
                FileUtil.readFile(defaultAvatarDir + File.separator + "default_avatar_custom_config_file.json") : defaultAvatarConfigString
        );
        // The custom entries are merged into the default map, and that map is returned.
        AvatarConfigUtils.merge(defaultAvatarData,customAvatarData);
        return defaultAvatarData;
    }

    public AvatarManager(LightNode engine) {
        this.engine = engine;
    }

}
