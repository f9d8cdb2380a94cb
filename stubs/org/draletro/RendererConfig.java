// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro;

public class RendererConfig {
    public boolean enablePerfReport;

    public RendererConfig(String resourceDir) {
    }
}
