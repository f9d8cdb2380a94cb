/*
 * Holds the licence server URI, a flag forcing its use, and the source factory, plus request
 * properties that setRequestProperty gathers.
 */
package app.drm;

import java.util.HashMap;
import java.util.Map;

import app.data.SourceFactory;

// Asks the licence server for keys, with the request properties set on it.
public class LicenseRequestCallback {
    public final String licenseUri;
    public final boolean forceLicenseUri;
    public final SourceFactory sourceFactory;
    public final Map<String, String> requestProperties = new HashMap<>();

    public LicenseRequestCallback(String licenseUri, boolean forceLicenseUri, SourceFactory sourceFactory) {
        this.licenseUri = licenseUri;
        this.forceLicenseUri = forceLicenseUri;
        this.sourceFactory = sourceFactory;
    }

    /**
     * A plain HashMap put: setting the same name twice keeps only the last value, and the map is
     * not synchronized.
     */
    public void setRequestProperty(String name, String value) {
        requestProperties.put(name, value);
    }
}
