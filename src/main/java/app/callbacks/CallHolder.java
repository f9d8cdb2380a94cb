/*
 * A future callback that, on success, stores the result as the output of the EntryKey held in
 * second; on failure it only logs under the SurfaceProcessorNode tag, and the output stays unset.
 */
package app.callbacks;

import android.util.Log;

import androidx.camera.core.impl.utils.futures.FutureCallback;

import app.processing.EntryKey;

/** Type 5: hands a linked edge's output to the edge (second) once it is ready. */
public class CallHolder implements FutureCallback<Object> {
    public final int type;
    public final Object first;
    public final Object second;

    public CallHolder(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onSuccess(Object output) {
        ((EntryKey) second).output = output;
    }

    @Override
    public void onFailure(Throwable error) {
        Log.e("SurfaceProcessorNode", "Failed to setup SurfaceProcessor output", error);
    }
}
