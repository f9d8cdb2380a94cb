/*
 * A pending result for inserting one queue item before a given item id and playing it from a
 * position. It keeps the client, the item and the custom data for the request. It is built on the
 * main looper, so its result callbacks are delivered there.
 */
package app.remote;

import android.os.Looper;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import org.json.JSONObject;

import app.media.ApiOptions;

/** A queue-insert-and-play request: the item goes before beforeItemId and plays from playPosition. */
public class TaskImpl extends BasePendingResult<Result> {
    public final Task client;
    public final ApiOptions item;
    public final int beforeItemId;
    public final long playPosition;
    public final JSONObject customData;

    public TaskImpl(Task client, ApiOptions item, int beforeItemId, long playPosition, JSONObject customData) {
        super(Looper.getMainLooper());
        this.client = client;
        this.item = item;
        this.beforeItemId = beforeItemId;
        this.playPosition = playPosition;
        this.customData = customData;
    }

    @Override
    protected Result createFailedResult(Status status) {
        // Result has only getStatus, so a lambda that returns the failing status is a complete
        // failed result.
        return () -> status;
    }
}
