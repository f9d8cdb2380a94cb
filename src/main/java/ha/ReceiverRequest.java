/*
 * A pending request to the receiver that holds its client, its track ids and its request type, and
 * resolves with a Status.
 */
package ha;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

// A request to the receiver (carrying trackIds), pending until the receiver answers.
public class ReceiverRequest extends BasePendingResult<Status> {
    public final RemoteMediaClient client;
    public final long[] trackIds;
    public final int requestType;

    public ReceiverRequest(RemoteMediaClient client, long[] ids, int kind) {
        // Results are delivered through the main looper, whichever thread created the request.
        super(Looper.getMainLooper());
        this.client = client;
        this.trackIds = ids;
        this.requestType = kind;
    }

    @Override
    protected Status createFailedResult(Status status) {
        // The failure result is the given status itself, so callers see its code unchanged.
        return status;
    }
}
