/*
 * Exposes CameraX's main-thread executor through one static method; the private constructor keeps
 * the class from being instantiated.
 */
package app.executors;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import java.util.concurrent.Executor;

public final class DefaultKeys {
    private DefaultKeys() {
    }

    public static Executor executor() {
        return CameraXExecutors.mainThreadExecutor();
    }
}
