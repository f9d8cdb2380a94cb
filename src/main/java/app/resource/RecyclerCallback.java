/*
 * The obj of each message 1 must be a RecyclableResource, or the cast throws.
 */
package app.resource;

import android.os.Handler;
import android.os.Message;

// Recycles the resources posted to its handler (message 1).
public final class RecyclerCallback implements Handler.Callback {
    public RecyclerCallback(int kind) {
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false for any other message lets the Handler's own handleMessage deal with it.
        if (message.what == 1) {
            ((RecyclableResource) message.obj).recycle();
            return true;
        }
        return false;
    }
}
