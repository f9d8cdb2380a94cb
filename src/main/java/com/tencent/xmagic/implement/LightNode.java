/*
 * Drives a LightEngine that renders effect assets over camera textures. The constructor runs
 * initEngine, which checks the resource files, builds the engine, CameraConfig and default asset,
 * and records the outcome in ready. initialize then creates the output texture and surface and
 * binds the asset, and it must run before processCameraFrame renders anything. The load methods
 * replace or merge assets through applyAsset, keeping currentAsset, currentAssetPath and
 * usingDefaultAsset in step. release frees the GL and engine objects and clears initialized, so a
 * later initialize rebuilds everything from the stored paths.
 */
package com.tencent.xmagic.implement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.xmagic.GlUtil;
import com.tencent.xmagic.XmagicApi;
import com.tencent.xmagic.XmagicConstant;
import com.tencent.xmagic.XmagicProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.AudioFocusHelper;
import app.share.ShareUtils;
import org.draletro.BeautyController;
import org.draletro.CameraConfig;
import org.draletro.CameraController;
import org.draletro.Config;
import org.draletro.DeviceCameraConfig;
import org.draletro.DeviceSupportUtil;
import org.draletro.LightAsset;
import org.draletro.LightEngine;
import org.draletro.LightSurface;
import org.draletro.RendererConfig;
import org.draletro.VideoOutput;
import org.draletro.device.LightDeviceUtils;
import org.draletro.device.OfflineConfig;
import org.draletro.lightAssetKit.LightAssetDataContext;
import org.draletro.lightAssetKit.LightAssetDataMergeType;
import org.draletro.listener.OnAIDataListener;
import org.draletro.listener.OnLightGameListener;
import org.draletro.listener.OnLoadAssetListener;
import org.draletro.listener.OnTipsStatusListener;
import org.draletro.utils.LightLogUtil;

class LightNode {
    private static final String TAG = "LightNode";
    /**
     * Static, so DeviceSupportUtil.init runs once per process however many nodes are built.
     */
    private static boolean sdkInitialized;
    /**
     * Maps model name to path; initialize passes each entry to setLightAIModelPath and skips the
     * loop while the map is null or empty.
     */
    private static HashMap<String, String> aiModelPaths;
    private LoadErrorCallback loadErrorCallback;
    private Context appContext;
    private String assetDir;
    /**
     * Filled by setAssetConfig and passed as the last two arguments of every motion-template
     * LightAsset.Load here.
     */
    private int height;
    private int width;
    /**
     * Hold the paths initEngine validated so initialize can rebuild after release; assetPath is
     * also the default asset that empty load paths fall back to.
     */
    private String resourceDir;
    private String assetPath;
    private LightEngine engine;
    private LightSurface surface;
    private CameraConfig cameraConfig;
    private BeautyController beautyController;
    private CameraController cameraController;
    private VideoOutput videoOutput;
    private AudioPlayer audioController;
    private LightAsset currentAsset;
    private DeviceCameraConfig deviceCameraConfig;
    private OnAIDataListener aiDataListener;
    private OnLightGameListener lightGameListener;
    private OnTipsStatusListener tipsStatusListener;
    private OnLoadAssetListener loadAssetListener;
    /**
     * Arguments of the last load that was not a camera-move load; a camera-move load re-applies
     * them in front of its own asset.
     */
    private AssetParams assetParams;
    /**
     * Reset whenever an asset is bound; processCameraFrame measures each frame's time from it.
     */
    private long startNanos;
    private String currentAssetPath;
    /**
     * True while the default asset is bound; merging is refused then, so the first real asset
     * replaces the default instead of merging into it.
     */
    private boolean usingDefaultAsset;
    /**
     * Tag of the last overlay load, used to tell a repeat of the same overlay apart from one with
     * a new tag.
     */
    private String overlayTag;
    private int renderHeight;
    private int renderWidth;
    /**
     * textures[0] backs the LightSurface the engine renders into and is what processCameraFrame
     * returns; both ids are generated in initialize and deleted in release.
     */
    int[] textures;
    private int frameIndex;
    /**
     * When set, frame time comes from frameIndex at 80 ms per frame instead of from the clock.
     */
    private boolean useFrameIndex;
    private volatile XmagicApi.ExportTextureCallback textureCallback;
    private boolean initialized;
    private boolean perfReportEnabled;
    private boolean disableRenderer;
    private boolean ready;
    private XmagicConstant.EffectMode effectMode;
    private boolean syncMode;

    private void releaseAudio() {
        if (audioController != null) {
            audioController.release();
            audioController = null;
        }
    }

    /**
     * Only stores the size; initialize reads it for the surface and config, while resize also
     * pushes it to a live config and surface.
     */
    public void setRenderSize(int width, int height) {
        renderWidth = width;
        renderHeight = height;
    }

    public String getCurrentAssetPath() {
        return this.currentAssetPath;
    }

    /**
     * Synchronized with the frame loop's take, which clears it after one use, while the caller may
     * set it from another thread.
     */
    public synchronized void setTextureCallback(XmagicApi.ExportTextureCallback callback) {
        this.textureCallback = callback;
    }

    public void resize(int renderWidth, int renderHeight) {
        setRenderSize(renderWidth, renderHeight);
        if (cameraConfig != null) {
            cameraConfig.setRenderSize(renderWidth, renderHeight);
        }
        if (surface != null) {
            surface.updateSize(renderWidth, renderHeight);
        }
    }

    /**
     * A null value is passed through in the map, but a null key or a missing config makes the call
     * do nothing.
     */
    public void setConfigValue(String key, String value) {
        if (key == null || cameraConfig == null) {
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(key, value);
        cameraConfig.setConfigData(hashMap);
    }

    public void setLoadErrorCallback(LoadErrorCallback loadErrorCallback) {
        this.loadErrorCallback = loadErrorCallback;
    }

    public void setAssetConfig(String assetsDir, int maxHandCount, int maxFaceCount) {
        this.assetDir = assetsDir;
        this.width = maxHandCount;
        this.height = maxFaceCount;
    }

    /**
     * Returns false before changing any field when a path is missing, so a failed check leaves the
     * earlier paths and engine untouched.
     */
    private boolean initEngine(String resourceDir, String assetPath) {
        if (!ShareUtils.fileExists(resourceDir)) {
            return false;
        }

        if (!ShareUtils.fileExists(assetPath)) {
            return false;
        }

        String faceModel = AudioFocusHelper.concat(resourceDir, "/models/LightFaceModel.bundle");
        if (!ShareUtils.fileExists(faceModel)) {
            LightLogUtil.e(TAG, "configLightEngine fail, LightFaceModel is not exists path = " + faceModel);
            return false;
        }

        // Stored only after all three checks pass; initialize retries with these after release.
        this.resourceDir = resourceDir;
        this.assetPath = assetPath;

        if (!sdkInitialized) {
            sdkInitialized = true;

            // one-time global initialisation with the resource directory
            DeviceSupportUtil.init(this.resourceDir);
        }
        beautyController = new BeautyController();

        RendererConfig rendererConfig = new RendererConfig(this.resourceDir);
        rendererConfig.enablePerfReport = this.perfReportEnabled;

        engine = LightEngine.make(null, null, rendererConfig);

        cameraConfig = CameraConfig.make();
        engine.setConfig(cameraConfig);

        // Default listener that forwards load error codes to loadErrorCallback and logs them.
        cameraConfig.setLoadAssetListener(new OnLoadAssetListener() {
            @Override
            public void OnAssetProcessing(HashMap<String, String> params) {

            }

            @Override
            public void OnAssetDurationChange(long duration) {

            }

            @Override
            public void OnLoadAssetError(int errorCode) {
                if (loadErrorCallback != null) {
                    loadErrorCallback.onError(errorCode);
                }
                LightLogUtil.e(TAG, "load assets error, code=" + errorCode);
            }
        });

        // Listeners set before this config existed, including before a release, are attached again
        // to the new config here.
        if (aiDataListener != null) {
            cameraConfig.setAIDataListener(aiDataListener);
        }

        if (tipsStatusListener != null) {
            cameraConfig.setTipsStatusListener(tipsStatusListener);
        }

        // A held loadAssetListener replaces the default one above, so error codes then go to it
        // instead of to loadErrorCallback.
        if (loadAssetListener != null) {
            cameraConfig.setLoadAssetListener(loadAssetListener);
        }

        if (lightGameListener != null) {
            cameraConfig.setLightGameListener(lightGameListener);
        }

        // The default asset uses the default template type with no asset dir and zero sizes,
        // unlike the motion loads elsewhere.
        currentAsset = LightAsset.Load(assetPath, 0, LightAsset.ASSETS_TEMPLATE_TYPE_DEFAULT, null, 0, 0);
        if (currentAsset == null) {
            LightLogUtil.e(TAG, "configLightEngine load assets null");
            return false;
        }

        int errorCode = currentAsset.getErrorCode();
        // A non-zero error code fails init even though the asset stays in currentAsset.
        if (errorCode != 0) {
            LightLogUtil.e(TAG, "configLightEngine load assets error, errorCode = " + errorCode);
            return false;
        }

        return true;
    }

    /**
     * Does nothing until the config exists or when the mode is unchanged; after a change,
     * cameraSwitched is sent again with the stored camera index.
     */
    public void setSyncMode(boolean sync) {
        if (cameraConfig != null) {
            if (sync == syncMode) {
                return;
            }
            syncMode = sync;
            cameraConfig.setSyncMode(sync);

            if (deviceCameraConfig != null) {
                cameraConfig.cameraSwitched(deviceCameraConfig.cameraIndex);
            }
        }
    }

    /**
     * Calls the engine directly, so it needs a non-null engine, which is not the case after
     * release or a failed initEngine.
     */
    public void updateAssetConfig(String configJson) {
        engine.updateAssetConfig(configJson);
    }

    public void setConfigData(Map<String, String> configData) {
        if (configData != null && cameraConfig != null) {
            cameraConfig.setConfigData(configData);
        }
    }

    /**
     * cameraController exists only after initialize or after applyAsset has bound an asset.
     */
    public void setAssetData(String key, String value) {
        if (key == null || cameraController == null) {
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(key, value);
        cameraController.setAssetData(hashMap);
    }

    public void playAvatarAnimation(String jsonStr) {
        engine.nativePlayAvatarAnimation(jsonStr);
    }

    /**
     * NORMAL sets perf level 1 and PRO sets -1; the mode also picks the default beauty file, but
     * only when initialize runs.
     */
    public void setEffectMode(XmagicConstant.EffectMode mode) {
        this.effectMode = mode;

        if (this.effectMode == XmagicConstant.EffectMode.NORMAL) {
            OfflineConfig.setPhonePerfLevel(1);
        } else if (this.effectMode == XmagicConstant.EffectMode.PRO) {
            OfflineConfig.setPhonePerfLevel(-1);
        }
    }

    /**
     * Unmuting creates and starts the player on the engine's audio output the first time; muting
     * with no player is a no-op.
     */
    public void setAudioMuted(boolean muted) {
        if (!muted && audioController == null) {
            audioController = new AudioPlayer(engine.audioOutput());
            audioController.start();
        }

        if (audioController != null) {
            audioController.setMuted(muted);
        }
    }

    public static LoadErrorCallback getLoadErrorCallback(LightNode thizz) {
        return thizz.loadErrorCallback;
    }

    /**
     * Snapshot of one load's arguments, kept so a camera-move load can replay it.
     */
    static public class AssetParams {
        private String assetName;
        private int strength;
        private String path;
        private Map<String, String> configMap;
        private String configJson;
        private boolean overlay;
        private String extraTag;
    }

    /**
     * Gives texId to the engine and renders into textures[0], returning that id; without a config
     * or video output, as before initialize, it returns texId unchanged. The width and height
     * arguments only size the bitmap read back for a pending export, while the camera texture is
     * described with renderWidth and renderHeight.
     */
    public int processCameraFrame(int texId, int width, int height) {
        if (cameraConfig == null) {
            return texId;
        }

        cameraConfig.setCameraTexture(texId, renderWidth, renderHeight, CameraConfig.DeviceCameraOrientation.ROTATION_0,
                CameraConfig.ImageOrigin.TopLeft);

        // Microseconds since the asset was bound; with useFrameIndex, frameIndex 3 gives 3 * 80000
        // = 240000 us.
        long frameOffsetUs = (System.nanoTime() - startNanos) / 1000;
        if (useFrameIndex) {
            frameOffsetUs = frameIndex * 80000;
        }

        if (cameraController != null) {
            // Nanoseconds divided by 1,000,000 gives milliseconds, e.g. 5,000,000,000 ns becomes
            // 5000.
            cameraController.updateCameraTextureTimestamp(SystemClock.elapsedRealtimeNanos() / (1000 * 1000));
        }

        if (videoOutput == null) {
            return texId;
        }
        videoOutput.readSample(frameOffsetUs);

        // Leaves no vertex array object bound after the engine's render, so the caller's next GL
        // calls start from the default binding.
        GLES30.glBindVertexArray(0);

        XmagicApi.ExportTextureCallback callback;
        // Taken and cleared under the same lock as setTextureCallback, so each callback fires
        // once, for the next rendered frame.
        synchronized (this) {
            callback = textureCallback;
            textureCallback = null;
        }
        if (callback != null) {
            // Reads the freshly rendered textures[0] into a bitmap before handing it to the
            // callback.
            Bitmap bitmap = GlUtil.readTexture(textures[0], width, height);
            callback.onCallback(bitmap);
        }

        return textures[0];
    }

    /**
     * Deletes the GL textures first, then frees the parts that use them, with the current asset
     * and cameraConfig finalized last. Clearing initialized lets initialize run again, which
     * builds the engine and config again.
     */
    public void release() {
        GLES20.glDeleteTextures(textures.length, textures, 0);

        if (videoOutput != null) {
            videoOutput.release();
            videoOutput = null;
        }

        releaseAudio();

        if (cameraController != null) {
            cameraController.release();
            cameraController = null;
        }

        if (engine != null) {
            engine.release();
            engine = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (currentAsset != null) {
            currentAsset.performFinalize();
            currentAsset = null;
            // Clearing the path lets the next load of the same path get past the already-loaded
            // check.
            currentAssetPath = "";
            usingDefaultAsset = true;
        }

        if (cameraConfig != null) {
            cameraConfig.performFinalize();
            cameraConfig = null;
        }

        initialized = false;
    }

    /**
     * Only orientation is compared; with no cameraConfig the stored orientation stays as it was,
     * so the same change is picked up on a later call.
     */
    public void setDeviceCameraConfig(DeviceCameraConfig newConfig) {
        if (newConfig == null) {
            return;
        }
        if (this.deviceCameraConfig == null) {
            this.deviceCameraConfig = new DeviceCameraConfig();
        }

        CameraConfig.DeviceCameraOrientation orientation = newConfig.deviceCameraOrientation;
        if (orientation != deviceCameraConfig.deviceCameraOrientation) {

            if (cameraConfig != null) {
                cameraConfig.sensorOrientationChanged(orientation);
                this.deviceCameraConfig.deviceCameraOrientation = newConfig.deviceCameraOrientation;

                if (this.engine != null && cameraConfig != null) {
                    this.engine.setConfig(cameraConfig);
                }
            }
        }
    }

    public void onTouchEvent(int clickX, long clickY, long action,
                             ArrayList<PointF> facePoints, int width, int height) {
        if (cameraController != null) {
            cameraController.updateTouchEvent(clickX, clickY, action, facePoints, width, height);
        }
    }

    /**
     * Needs a non-null cameraConfig.
     */
    public void setPreInitAgents(String[] arr) {
        cameraConfig.setPreInitAgents(arr);
    }

    /**
     * Plain load: no overlay, no tag, and any merge puts the new asset at the back.
     */
    public int loadAsset(String assetPath, boolean updateCurrentMotion) {
        return loadAssetWithTag(assetPath, updateCurrentMotion, false, null);
    }

    public int loadAssetWithTag(String assetPath, boolean updateCurrentMotion, boolean enableOverlayLoad, String tag) {
        return loadAssetInternal(null, 0, assetPath, null,
                null, updateCurrentMotion,
                LightAssetDataMergeType.Back,
                enableOverlayLoad, tag);
    }

    /**
     * assetName, strength and configMap are only recorded in assetParams; a later camera-move load
     * reads them to restore makeup strengths.
     */
    public int loadAssetWithConfig(String assetName, int strength,
                                   String assetPath, Map<String, String> configMap,
                                   boolean updateCurrentMotion) {
        return loadAssetInternal(assetName, strength, assetPath, configMap,
                null, updateCurrentMotion, LightAssetDataMergeType.Back,
                false, null);
    }

    /**
     * Returns 0 on success, 1 when loading or applying fails, 2 when the asset is already current,
     * 3 when no data context can be made, 4 when the merge is rejected and 5 when no merged asset
     * comes out. Camera-move paths with updateCurrentMotion take a separate branch and return
     * before assetParams is touched.
     */
    private int loadAssetInternal(String aAssetName, int aStrength,
                                  String aIn_assetPath, Map<String,
                                  String> aIn_configMap, String aIn_configJson,
                                  boolean updateCurrentMotion,
                                  LightAssetDataMergeType mergeType,
                                  boolean enableOverlayLoad, String tag) {

        int makeupLutStrength = -1;
        // camera-move assets replace the current asset, then the previous parameters are re-applied in front
        if (aIn_assetPath != null && aIn_assetPath.contains("video_camera_move_") && updateCurrentMotion) {
            // Loaded with no config, no asset dir and zero sizes, then bound outright with no
            // merge.
            LightAsset newAsset = LightAsset.Load(aIn_assetPath, null, 0, LightAsset.ASSETS_TEMPLATE_TYPE_MOTION, null, 0, 0);
            if (newAsset == null) {
                LightLogUtil.d(TAG, "updateAssetYunjing: newAsset is null");
                return 1;
            }

            int errorCode = newAsset.getErrorCode();
            if (errorCode != 0) {
                LightLogUtil.e(TAG, "updateAssetYunjing: LightAsset ErrorCode is " + errorCode);
                return 1;
            }

            if (!applyAsset(newAsset)) {
                return 1;
            }

            currentAssetPath = aIn_assetPath;
            usingDefaultAsset = false;

            // Default makeup strength 100, sent below as "1.0".
            int strengthToDefault = 100;

            // Re-applies the previous load only when there was one and its path is not the default
            // assetPath.
            if (this.assetParams != null && this.assetParams.path != null && !this.assetParams.path.equals(assetPath)) {
                // For a makeup load of strength 80, strengthToDefault becomes 80 and is sent as
                // "0.8".
                if (!TextUtils.isEmpty(this.assetParams.assetName) && this.assetParams.assetName.equals("makeup")) {
                    strengthToDefault = this.assetParams.strength;
                    if (this.assetParams.configMap != null) {
                        String lutStrengthStr = this.assetParams.configMap.get("makeupLutStrength");
                        if (!TextUtils.isEmpty(lutStrengthStr)) {
                            try {
                                makeupLutStrength = Integer.parseInt(lutStrengthStr);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                // Replays the previous load with updateCurrentMotion true and Front, so it merges
                // ahead of the camera-move asset just bound; this also rebuilds assetParams with
                // the same values.
                loadAssetInternal(this.assetParams.assetName, this.assetParams.strength,
                        this.assetParams.path, this.assetParams.configMap,
                        this.assetParams.configJson, true,
                        LightAssetDataMergeType.Front,
                        this.assetParams.overlay, this.assetParams.extraTag);

                if (makeupLutStrength != -1) {
                    // A stored "makeupLutStrength" of "60" is sent as "0.6"; a missing or
                    // unparsable value leaves it at -1 and skips this.
                    setAssetData("makeup.lutStrength", Float.toString(makeupLutStrength / 100.0f));
                }
            }
            setAssetData("makeup.strength", Float.toString(strengthToDefault / 100f));

            return 0;
        }

        // An empty path or the default path itself both mean the default asset.
        boolean isAssetPathDefault = TextUtils.isEmpty(aIn_assetPath) || aIn_assetPath.equals(assetPath);
        if (isAssetPathDefault) {
            aIn_assetPath = assetPath;
        }
        // Recorded before the duplicate checks, so a rejected repeat load still replaces
        // assetParams.
        assetParams = new AssetParams();
        assetParams.assetName = aAssetName;
        assetParams.strength = aStrength;
        assetParams.path = aIn_assetPath;
        assetParams.configMap = aIn_configMap;
        assetParams.configJson = aIn_configJson;
        assetParams.overlay = enableOverlayLoad;
        assetParams.extraTag = tag;

        // Without overlay, loading the current path again is a no-op returning 2.
        if (!enableOverlayLoad && aIn_assetPath.equals(currentAssetPath)) {
            return 2;
        }

        // With overlay on the same path, it returns 2 when both the stored and new tags are empty
        // or when they are equal; stored "a" with new "b" goes on to reload.
        if (enableOverlayLoad && aIn_assetPath.equals(currentAssetPath)) {
            if (TextUtils.isEmpty(overlayTag)) {
                if (TextUtils.isEmpty(tag)) {
                    return 2;
                }
            } else if (overlayTag.equals(tag)) {
                return 2;
            }
        }
        // Set before the load, so the tag is kept even if the load below fails.
        overlayTag = tag;

        LightAsset newAsset = LightAsset.Load(aIn_assetPath, aIn_configJson, 0,
                LightAsset.ASSETS_TEMPLATE_TYPE_MOTION, assetDir, width, height);
        if (newAsset == null) {
            LightLogUtil.d(TAG, "updateAssetOverlay: newAsset is null");
            return 1;
        }

        int errorCode = newAsset.getErrorCode();
        if (errorCode != 0) {
            LightLogUtil.e(TAG, "updateAssetOverlay: LightAsset ErrorCode is " + errorCode);
            return 1;
        }

        final boolean hasCurrentAsset = (currentAsset != null);
        // Merges only into a bound, non-default asset, with a non-default new path and
        // updateCurrentMotion set; otherwise the new asset replaces the current one.
        final boolean canMergeMotion = hasCurrentAsset && !usingDefaultAsset && !isAssetPathDefault && updateCurrentMotion;

        if (!canMergeMotion) {
            currentAssetPath = aIn_assetPath;
            usingDefaultAsset = isAssetPathDefault;
            if (applyAsset(newAsset)) {
                return 0;
            }
            return 1;
        }

        // The merge builds a data context from the current asset, adds the new one at mergeType
        // and exports a combined asset.
        LightAssetDataContext dataContext = LightAssetDataContext.make(currentAsset);
        if (dataContext == null) {
            return 3;
        }

        boolean addResult = dataContext.addLightAsset(newAsset, mergeType);
        LightLogUtil.d(TAG, "updateAssetOverlay: addResult=" + addResult);

        if (!addResult) {
            return 4;
        }

        LightAsset mergedAsset = dataContext.exportLightAsset();
        if (mergedAsset == null) {
            LightLogUtil.d(TAG, "updateAssetOverlay: mergedAsset is null");
            return 5;
        }

        // Path and default flag change only after the merged asset exists.
        currentAssetPath = aIn_assetPath;
        usingDefaultAsset = isAssetPathDefault;

        if (applyAsset(mergedAsset)) {
            return 0;
        }

        return 1;
    }

    /**
     * Unlike loadAssetInternal, the duplicate check applies only when updateCurrentMotion is
     * false, merging follows the property's mergeWithCurrentMotion, the new asset always goes to
     * the back and an id of "ID_NONE" marks the default asset.
     */
    @Deprecated
    public int loadProperty(XmagicProperty<?> aProperty, boolean updateCurrentMotion) {
        if (aProperty == null || aProperty.resPath == null) {
            return 1;
        }

        if (!updateCurrentMotion) {
            if (aProperty.resPath.equals(currentAssetPath)) {
                return 2;
            }
        }

        LightAsset newAsset = LightAsset.Load(aProperty.resPath, aProperty.customConfigs, 0,
                LightAsset.ASSETS_TEMPLATE_TYPE_MOTION, assetDir, width, this.height);
        if (newAsset == null) {
            LightLogUtil.d(TAG, "updateAssetOverlay: newAsset is null");
            return 1;
        }

        int errorCode = newAsset.getErrorCode();
        if (errorCode != 0) {
            LightLogUtil.e(TAG, "updateAssetOverlay: LightAsset ErrorCode is " + errorCode);
            return 1;
        }

        final boolean hasCurrentAsset = (currentAsset != null);
        final boolean canMergeMotion = hasCurrentAsset &&
                !usingDefaultAsset &&
                !aProperty.id.equals("ID_NONE") &&
                aProperty.mergeWithCurrentMotion;

        if (!canMergeMotion) {
            currentAssetPath = aProperty.resPath;
            usingDefaultAsset = aProperty.id.equals("ID_NONE");

            if (applyAsset(newAsset)) {
                return 0;
            }

            return 1;
        }

        LightAssetDataContext dataContext = LightAssetDataContext.make(currentAsset);
        if (dataContext == null) {
            return 3;
        }

        boolean addResult = dataContext.addLightAsset(newAsset, LightAssetDataMergeType.Back);
        LightLogUtil.d(TAG, "updateAssetOverlay: addResult=" + addResult);

        if (!addResult) {
            return 4;
        }

        LightAsset mergedAsset = dataContext.exportLightAsset();
        if (mergedAsset == null) {
            LightLogUtil.d(TAG, "updateAssetOverlay: mergedAsset is null");
            return 5;
        }

        currentAssetPath = aProperty.resPath;
        usingDefaultAsset = aProperty.id.equals("ID_NONE");

        if (applyAsset(mergedAsset)) {
            return 0;
        }

        return 1;
    }

    /**
     * Returns false for null or for the asset already bound, so a caller cannot finalize the asset
     * it is applying.
     */
    private boolean applyAsset(LightAsset newAsset) {
        if (newAsset == null || newAsset == currentAsset) {
            return false;
        }

        if (currentAsset != null) {
            // The old asset is finalized once it is replaced; a merge has already exported its
            // data into the new asset.
            currentAsset.performFinalize();
        }

        currentAsset = newAsset;
        // Binding returns a new controller, so touch and asset data go to the asset just applied.
        cameraController = engine.setAssetForCamera(newAsset);
        cameraConfig.setBGMusicHidden(false);
        // Restarts frame timing, so the new asset's frame offsets begin at 0.
        startNanos = System.nanoTime();

        return true;
    }

    public void updateAvatarExpression(float[] data) {
        engine.updateAvatarByExpression(data);
    }


    public void setAIDataListener(OnAIDataListener listener) {
        this.aiDataListener = listener;

        if (cameraConfig != null) {
            cameraConfig.setAIDataListener(listener);
        }
    }

    public void setLightGameListener(OnLightGameListener listener) {
        this.lightGameListener = listener;

        if (cameraConfig != null) {
            cameraConfig.setLightGameListener(listener);
        }
    }

    public void setTipsStatusListener(OnTipsStatusListener listener) {
        this.tipsStatusListener = listener;

        if (cameraConfig != null) {
            cameraConfig.setTipsStatusListener(listener);
        }
    }

    /**
     * Applies only to the current config; with no config the paths are dropped, and they are not
     * stored for a rebuild.
     */
    public void setAIModelPaths(Map<String, String> modelPaths) {
        if (modelPaths == null || modelPaths.size() <= 0) {
            return;
        }

        if (this.cameraConfig != null) {
            for (Map.Entry<String, String> entry : modelPaths.entrySet()) {
                // Passes the path first and the model name second.
                cameraConfig.setLightAIModelPath(entry.getValue(), entry.getKey());
            }
        }
    }

    /**
     * Loads a motion asset without binding it or finalizing anything.
     */
    public LightAsset loadLightAsset(String assetPath) {
        return LightAsset.Load(assetPath, 0, LightAsset.ASSETS_TEMPLATE_TYPE_MOTION, assetDir, width, height);
    }

    /**
     * The effect mode starts as PRO; initEngine runs here and its result becomes ready.
     */
    public LightNode(Context context, String resourceDir, String assetPath) {
        this.startNanos = 0;
        this.currentAssetPath = "";
        this.usingDefaultAsset = true;
        this.renderWidth = 0;
        this.renderHeight = 0;
        this.surface = null;
        this.textures = new int[2];
        this.frameIndex = 0;
        this.useFrameIndex = false;
        this.initialized = false;
        this.perfReportEnabled = false;
        this.audioController = null;
        this.ready = false;
        this.effectMode = XmagicConstant.EffectMode.PRO;
        this.syncMode = false;

        // Holds the application context so the node does not keep the caller's context alive.
        this.appContext = context.getApplicationContext();
        this.ready = initEngine(resourceDir, assetPath);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Fills a fresh map from DeviceSupportUtil on each call.
     */
    public Map<String, Boolean> getDeviceAbilities() {
        HashMap<String, Boolean> abilities = new HashMap<>();
        DeviceSupportUtil.getDeviceSupportAbilities(abilities);
        return abilities;
    }

    public XmagicConstant.EffectMode getEffectMode() {
        return effectMode;
    }

    public String getReportData() {
        String reportData = null;
        if (cameraConfig != null) {
            reportData = cameraConfig.getReportData();
        }

        return reportData;
    }

    public BeautyController getBeautyController() {
        return beautyController;
    }

    /**
     * Returns early when already initialized, so repeat calls don't generate extra textures or
     * surfaces.
     */
    public void initialize() {
        if (initialized) {
            return;
        }
        // After release, the engine, config and default asset are built again from the stored
        // paths.
        if (engine == null) {
            ready = initEngine(resourceDir, assetPath);
            if (!ready) {
                return;
            }
        }
        long time = System.currentTimeMillis();

        // Both texture ids are generated, but only textures[0] gets linear filters here and backs
        // the surface.
        GLES20.glGenTextures(textures.length, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Sized from renderWidth and renderHeight, which start at 0, so setRenderSize or resize
        // should come before initialize.
        surface = LightSurface.makeFromTexture(textures[0], renderWidth, renderHeight, false);
        engine.setSurface(surface);

        // NORMAL uses defaultBeautyV8.json; PRO and any other mode use defaultBeautyV7.json.
        if (this.effectMode == XmagicConstant.EffectMode.NORMAL) {
            cameraConfig.setDefaultBeautyVersion("defaultBeautyV8.json");
        } else {
            cameraConfig.setDefaultBeautyVersion("defaultBeautyV7.json");
        }

        videoOutput = engine.videoOutput();

        beautyController.setCameraConfig(cameraConfig);

        HashMap<String, String> configData = new HashMap<String, String>();

        configData.put(Config.ConfigKeys.ResourceDir.value(), resourceDir);
        cameraConfig.setConfigData(configData);
        cameraConfig.setRenderSize(renderWidth, renderHeight);

        cameraConfig.setDowngradeStrategy("smooth", LightDeviceUtils.getPhonePerfLevel(appContext));

        // Binds whatever currentAsset holds, which is the default asset after initEngine.
        cameraController = engine.setAssetForCamera(currentAsset);
        this.startNanos = System.nanoTime();

        cameraConfig.setDisableRendererFlag(disableRenderer);

        if (aiModelPaths != null && aiModelPaths.size() > 0) {
            for (Map.Entry<String, String> entry : aiModelPaths.entrySet()) {
                cameraConfig.setLightAIModelPath(entry.getValue(), entry.getKey());
            }
        }

        // Levels of 4 and up enable skin segmentation and 5 and up also face-block segmentation,
        // both only in PRO mode.
        int level = OfflineConfig.getPhonePerfLevel(appContext);
        if (effectMode == XmagicConstant.EffectMode.PRO && level >= 4) {
            LightLogUtil.d(TAG, "phone level=" + level + ", >= middle, open skin segmentation");
            setConfigValue("ai.segmentation.skin.enable", String.valueOf(true));
        }
        if (effectMode == XmagicConstant.EffectMode.PRO && level >= 5) {
            LightLogUtil.d(TAG, "phone level=" + level + ", >= high, open face block segmentation");
            setConfigValue("ai.segmentation.faceBlock.enable", String.valueOf(true));
        }

        initialized = true;
        LightLogUtil.i("[launchTime]", "LightNode time:" + (System.currentTimeMillis() - time));
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Stops the player without releasing it, so resumeAudio can start it again; both do nothing
     * until unmuting has made a player.
     */
    public void pauseAudio() {
        if (audioController != null) {
            audioController.stop();
        }
    }

    public void resumeAudio() {
        if (audioController != null) {
            audioController.start();
        }
    }

    /**
     * Receives the error code passed to the default listener's OnLoadAssetError.
     */
    public interface LoadErrorCallback {
        void onError(int type);
    }
}
