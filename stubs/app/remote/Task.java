// Stands in for the Cast receiver, the host that a cast session's remote media client sends requests to: it answers each one.
package app.remote;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.List;

/** A cast session's remote media client: while connected, submitted requests queue for the receiver in order, and it answers each with success. */
public class Task {
    public final List<TaskImpl> submitted = new ArrayList<>();
    public boolean connected;

    public boolean isReady() {
        return connected;
    }

    /** A result already failed with API_NOT_CONNECTED, for a request made while not connected. */
    public static BasePendingResult notReadyResult() {
        TaskImpl result = new TaskImpl(null, null, 0, 0L, null);
        result.setResult(result.createFailedResult(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
        return result;
    }

    public static void submit(TaskImpl request) {
        request.client.submitted.add(request);
        request.setResult(() -> Status.RESULT_SUCCESS);
    }
}
