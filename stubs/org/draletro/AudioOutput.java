// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro;

/** An asset's sound as PCM frames; null when no frame is left. */
public class AudioOutput {
    public AudioFrame copyNextSample() {
        return null;
    }

    public void release() {
    }
}
