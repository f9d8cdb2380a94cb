// Stand-in for the beauty engine (org.draletro, a native renderer that is not here): it renders nothing, so the project's code runs.
package org.draletro;

import java.nio.ByteBuffer;

public class AudioFrame {
    public ByteBuffer data;
    public long length;
}
