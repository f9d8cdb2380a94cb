// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Map;

/** Controls the asset bound to the camera. */
public class CameraController {
    public void setAssetData(Map<String, String> data) {
    }

    public void updateCameraTextureTimestamp(long timestampMs) {
    }

    public void updateTouchEvent(int x, long y, long action, ArrayList<PointF> points, int width, int height) {
    }

    public void release() {
    }
}
