package drm;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a DRM session value and the handles taken on it.
 */
public class DrmSessionHolder {
    public Object value;
    public final List<ReleasableHandle> handles = new ArrayList<>();

    public void setValue(Object value) {
        this.value = value;
    }
}
