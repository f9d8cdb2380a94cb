// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro;

import org.draletro.listener.OnAIDataListener;
import org.draletro.listener.OnLightGameListener;
import org.draletro.listener.OnLoadAssetListener;
import org.draletro.listener.OnTipsStatusListener;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The camera-side settings of one engine; the config data set on it is what it reports. */
public class CameraConfig {
    public enum DeviceCameraOrientation { ROTATION_0, ROTATION_90, ROTATION_180, ROTATION_270 }

    public enum ImageOrigin { TopLeft, BottomLeft }

    private final Map<String, String> configData = new HashMap<>();

    public static CameraConfig make() {
        return new CameraConfig();
    }

    public void setConfigData(Map<String, String> data) {
        configData.putAll(data);
    }

    public String getReportData() {
        return new JSONObject(configData).toString();
    }

    public void setRenderSize(int width, int height) {
    }

    public void setLoadAssetListener(OnLoadAssetListener listener) {
    }

    public void setAIDataListener(OnAIDataListener listener) {
    }

    public void setTipsStatusListener(OnTipsStatusListener listener) {
    }

    public void setLightGameListener(OnLightGameListener listener) {
    }

    public void setSyncMode(boolean sync) {
    }

    public void cameraSwitched(int cameraIndex) {
    }

    public void setCameraTexture(int texId, int width, int height, DeviceCameraOrientation orientation, ImageOrigin origin) {
    }

    public void sensorOrientationChanged(DeviceCameraOrientation orientation) {
    }

    public void setPreInitAgents(String[] agents) {
    }

    public void setBGMusicHidden(boolean hidden) {
    }

    public void setLightAIModelPath(String path, String key) {
    }

    public void setDefaultBeautyVersion(String version) {
    }

    public void setDowngradeStrategy(String name, int perfLevel) {
    }

    public void setDisableRendererFlag(boolean disable) {
    }

    public void performFinalize() {
        configData.clear();
    }
}
